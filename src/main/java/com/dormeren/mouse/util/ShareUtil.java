/*
 * Builds and shows a one-key share panel for an activity. A screenshot helper is called first, and
 * the panel is set to share a PNG from the external storage root. A custom QQ entry skips the
 * panel's own flow and calls doShare, which checks that the target app is installed. If it is,
 * doShare sends the same image to that app with a plain ACTION_SEND intent.
 */
package com.dormeren.mouse.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dormeren.mouse.R;

import java.io.File;

public class ShareUtil {
    public static void fenXiang(OnekeyShare oks, final Activity context){
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        ScreenPic.shoot(context);
        oks.setSilent(false);
        oks.setCallback(new CallBackUtil());
        // Title and text are set to empty and blank values, so only the image carries content.
        oks.setTitle("");
        oks.setText(" ");

        //设置QQ分享的icon
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo_qq),"QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the custom QQ logo bypasses OnekeyShare and shares directly through an
                // intent aimed at the QQ package.
                doShare(context,"com.tencent.mobileqq","您没有安装手机QQ，无法使用此方式分享");
            }
        });

        // 设置分享文件
        oks.setImagePath(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "xx.png");
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 对于没有安装软件的直接做出提示,直接进行分享
     */
    private static void doShare(Activity context,String share2Platform, String noInstallNotice) {

        try {
            // Only used as an installed-app check: a missing package throws NameNotFoundException,
            // which shows the notice and returns before any intent is built.
            context.getPackageManager().getPackageInfo(share2Platform, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, noInstallNotice, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Restricting the intent to one package skips the system chooser and sends the image
        // straight to that app.
        intent.setPackage(share2Platform);

        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() +  File.separator +"xx.png"));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(intent);
    }
    }
