/*
 * Checks whether any of a set of runtime permissions is denied by calling
 * ContextCompat.checkSelfPermission on each one.
 */
package com.dormeren.mouse.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测工具类
 */
public class PermissionsChecker {
    /**
     * 判断是否缺少权限
     * @param context
     * @param permissions
     * @return true表示有没有被授权的, false 表示已经全部授权
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first denied permission. An empty list returns false, so it counts as fully
        // granted.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as missing; PERMISSION_GRANTED passes.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
