/*
 * Draws the activity's whole window into an ARGB_8888 bitmap and writes it as a PNG to one fixed
 * file in external storage. Each call replaces the file left by the previous call.
 */
package com.dormeren.mouse.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what the activity shows as xx.png on external storage, the picture ShareUtil shares.
 */
public class ScreenPic {

    public static void shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, for example before the window is laid
        // out, so each side is at least 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "xx.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Frees the pixel memory once the file is written. The bitmap must not be used after this.
        bitmap.recycle();
    }
}
