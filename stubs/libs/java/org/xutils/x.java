// Stand-in for xUtils 3 (org.xutils), written from this app's calls: its set-up.
package org.xutils;

import android.app.Application;

public final class x {
    private x() {
    }

    public static class Ext {
        private static Application app;
        private static boolean debug;

        public static void init(Application application) {
            // Replaces on each call; xUtils keeps only the first application.
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }

    public static Application app() {
        return Ext.app;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }
}
