/*
 * Opens a chooser for any image type as soon as the activity is created, so the activity itself
 * shows nothing. onActivityResult copies the chosen content into a new cache file. Every path ends
 * in finish(), with RESULT_CANCELED when the user backs out, no Uri comes back, or the copy
 * throws.
 */
package com.lanvarel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a picture from the gallery and answers RESULT_OK with its local file under
 * "path" (a copy in the cache folder).
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also checks the Uri itself, since a RESULT_OK intent without data would otherwise fail
        // at openInputStream.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The millisecond timestamp gives each pick its own file, so earlier copies stay
                // in the cache. The name always ends in .jpg, whatever the picked format.
                File file = new File(getCacheDir(), "picked_image_" + System.currentTimeMillis() + ".jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream. The loop copies up to 8192 bytes per pass
                // until then.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
