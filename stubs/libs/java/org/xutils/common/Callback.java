// Stand-in for xUtils 3 (org.xutils), written from this app's calls.
package org.xutils.common;

public interface Callback {
    /** A task that was cancelled before it ended. */
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
