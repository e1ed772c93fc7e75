/*
 * Holds app-wide state in one object that any code can reach through getInstance: the logged-in
 * user, the Bluetooth service and older device fields. onCreate restores the login from the stored
 * preferences and the local database, and isLogin reads the result.
 */
package com.dormeren.mouse.base;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.base.MyBaseApplication;

import java.util.List;

/**
 * The one application object; the older code reaches the same instance as MyApplication.
 */
public class Application extends MyBaseApplication {
    /**
     * Set in onCreate, and null until the application object has been created.
     */
    private static Application instance;

    public String openId = "";
    public UserInfoBaseBean.UserInfoBean userInfoBean;
    public BlueToothConnectService blueToothConnectService;

    // the older version's device state
    public boolean isConnect;
    public String deviceBean;
    public List<BindDeviceBaseBean.BindDeviceBean> deviceBeans;
    public List<BindDeviceBaseBean.BindDeviceBean> deviceBeans_Six;
    public int deviceType;
    public String Hardware_version = "";
    public String version_name;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance already returns this object during the
        // library's setup.
        instance = this;
        super.onCreate();
        // the stored login: open_id in the preferences and the user's row in the local database
        String storedOpenId = SpUtil.readString(this, SpUtil.OPEN_ID);
        if (!TextUtils.isEmpty(storedOpenId)) {
            // open_id is adopted only when its database row exists, so a stored id without a row
            // leaves the user logged out.
            userInfoBean = Dbutil.getFinalDb(this).findById(storedOpenId, UserInfoBaseBean.UserInfoBean.class);
            if (userInfoBean != null) {
                openId = storedOpenId;
            }
        }
    }

    public boolean isLogin() {
        // Example: openId "u1" with a null userInfoBean still counts as logged out.
        return !TextUtils.isEmpty(openId) && userInfoBean != null;
    }

    public String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean ismusic() {
        // True only for the stored string "1"; a missing value gives false.
        return "1".equals(SpUtil.readString(this, SpUtil.MUSIC));
    }
}
