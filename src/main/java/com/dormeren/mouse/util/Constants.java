/*
 * Picks the directory used for cached files: the app's external cache directory when external
 * storage is mounted, otherwise the internal files directory, logging which one was chosen.
 */
package com.dormeren.mouse.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Constants {

    public static File saveCacheFilePath(Context context) {
        File filesDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            filesDir = context.getExternalCacheDir();
            System.out.println("有卡文件路径:"+filesDir);

        }else{
            //没有SD卡的文件路径
            filesDir = context.getFilesDir();
            System.out.println("无卡文件路径:"+filesDir);
        }
        return  filesDir;
    }


}
