// Stand-in for xUtils 3 (org.xutils), written from this app's calls: a failure of its database.
package org.xutils.ex;

/**
 * Extends Exception here; in xUtils it is an IOException.
 */
public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }
}
