/*
 * Shows user messages as a toast from any thread, or as a dialog with a single confirm button.
 */
package com.lanvarel.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MessageUtil {

    /** Shows the toast on the main thread, whichever thread asks (device replies come on a binder thread). */
    public static void toastPrint(final Context context, final String text, final int duration) {
        // Comparing loopers picks the path. On the main thread the toast shows at once. Otherwise
        // it is posted, and shows only when the main looper runs it, after this method has
        // returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    /** A message the user confirms. */
    public static void showMessage(Context context, String text) {
        // The null listener means the button only dismisses the dialog. The context must be able
        // to show a window, such as an Activity.
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).show();
    }
}
