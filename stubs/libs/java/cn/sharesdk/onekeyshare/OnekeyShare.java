// Stand-in for the ShareSDK one-key share panel (cn.sharesdk.onekeyshare): it keeps what it was asked to
// share and, on show(), reports it (the log, and lastShown for a test) and sends nothing out.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private final Map<String, Object> content = new LinkedHashMap<String, Object>();
    private PlatformActionListener callback;
    private View.OnClickListener customerLogoListener;

    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    /** The extra button the app adds to the panel, as a user's tap would reach it. */
    public View.OnClickListener getCustomerLogoListener() {
        return customerLogoListener;
    }

    public void show(Context context) {
        lastShown = this;
        Log.i("OnekeyShare", "share asked for, nothing sent: " + content);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // The bitmap is dropped and only the label is kept, and a later call replaces the earlier
        // one, whereas OnekeyShare adds each logo as a further button on its panel.
        content.put("customerLogo", label);
        customerLogoListener = listener;
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        // The disabled-state bitmap is ignored as well.
        setCustomerLogo(enableLogo, label, listener);
    }

    public void disableSSOWhenAuthorize() {
        content.put("disableSSO", true);
    }

    public void setDialogMode() {
        content.put("dialogMode", true);
    }

    public void setSilent(boolean silent) {
        content.put("silent", silent);
    }

    public void setPlatform(String platform) {
        content.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        content.put("theme", theme);
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        content.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        content.put("venueDescription", venueDescription);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        content.put("shareFromQQAuthSupport", support);
    }
}
