/*
 * Adds to the library's MessageUtil a check of whether an activity is on top of the most recent
 * task.
 */
package com.dormeren.mouse.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * The library's messages, and whether an activity is the one on top.
 */
public class MessageUtil extends com.lanvarel.library.util.MessageUtil {

    public static boolean isTaskTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // When the system reports no task or no top activity, the answer falls back to whether the
        // activity is not finishing.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return !activity.isFinishing();
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compares class names only, so any instance of the same activity class on top counts as a
        // match.
        return top.getClassName().equals(activity.getClass().getName());
    }
}
