/*
 * Builds and shows a OnekeyShare share dialog with a fixed title, text, link, local image path and
 * custom logo entry. The caller chooses the platform and whether the edit page appears.
 */
package com.dormeren.mouse.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.dormeren.mouse.R;

public class Share {

    public static void showShare(Context context, String platform, boolean showContentEdit) {
        final String TEXT = "我的操作又变犀利了！\n" +
                "小伙伴们快来围观我的大神般操作!";
        final String IMAGE_PATH = "/sdcard/AndyDemo/ScreenImage/Screen_1.png";
        final String URL = "http://www.vendor-site.example";
        OnekeyShare oks = new OnekeyShare();
        //不显示编辑页时直接分享
        oks.setSilent(!showContentEdit);
        // When platform is null, no platform is fixed on the share object.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        //授权时不使用SSO
        oks.disableSSOWhenAuthorize();
        oks.setTitle("极光电竞-为电竞而生");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(URL);
        // text是分享文本
        oks.setText(TEXT);
        // imagePath是图片的本地路径
        oks.setImagePath(IMAGE_PATH);//确保SDcard下面存在此张图片
        oks.setUrl(URL);
        // comment是我对这条分享的评论
        oks.setComment("分享");
        // site是分享此内容的网站名称
        oks.setSite("分享成功");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(URL);
        oks.setVenueName("极光官方");
        oks.setVenueDescription("");
        oks.setShareFromQQAuthSupport(false);
        // Both logo states decode the same drawable, so the custom entry looks the same enabled or
        // disabled.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic);
        Bitmap disableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic);
        String label = "极光官方APP分享";
        // Clicking the custom entry does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        oks.setCustomerLogo(enableLogo, disableLogo, label, listener);
        // Every setting above is made before show, which presents the dialog with them.
        oks.show(context);
    }
}
