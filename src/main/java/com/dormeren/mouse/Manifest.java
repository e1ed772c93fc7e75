/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.dormeren.mouse;

public final class Manifest {
	
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dormeren.mouse.permission.JPUSH_MESSAGE";
    }
    
}
