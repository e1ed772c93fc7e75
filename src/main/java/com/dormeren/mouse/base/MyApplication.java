/*
 * Casts the shared application object to this subclass, and returns null before the application is
 * created.
 */
package com.dormeren.mouse.base;

/**
 * The older code's name for the one application object (the manifest names this class).
 */
public class MyApplication extends Application {

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }
}
