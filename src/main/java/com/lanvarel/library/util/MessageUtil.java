package com.lanvarel.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

    public static void toastPrint(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A message the user confirms. */
    public static void showMessage(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).show();
    }
}
