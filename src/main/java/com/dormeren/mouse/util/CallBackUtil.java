/*
 * Share-result listener that only prints a message to standard output when a share is cancelled,
 * completes or fails; ShareUtil attaches it to each one-key share.
 */
package com.dormeren.mouse.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class CallBackUtil implements PlatformActionListener {
    @Override
    public void onCancel(Platform platform, int i) {
        System.out.println("取消了分享");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        System.out.println("分享成功了");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        System.out.println("分享失败了");
    }
}
