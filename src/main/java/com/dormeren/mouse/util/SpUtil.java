/*
 * Reads and writes typed values in one private SharedPreferences file named "option", which every
 * method reaches through getDefaultSp. The key constants name entries that other classes share,
 * such as REMAIN_TIME used by RemainTime. String, float and int writes use apply, which returns at
 * once and writes in the background. Boolean and long saves use commit, which writes synchronously
 * and reports success.
 */
package com.dormeren.mouse.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static final String IS_FIRST_START_APP = "first_start";
    public static final String OPEN_ID = "open_id";
    public static final String NEW_VERSION = "new_version";
    public static final String REMAIN_TIME = "remain_time";//获取验证码冷却时间
    public static final String LIGHT_COLOR_CHECKED = "light_color_checked";//灯光颜色
    public static final String LIGHT_KEYBOARD_DEGREE = "light_keyboard_light_degree";//键盘亮度
    public static final String LIGHT_ROTATE_DEGREE = "light_rotate_degree";//滚轮亮度
    public static final String BLUE_TOOTH_MAC = "blue_tooth_mac";//蓝牙mac
    public static final String MUSIC = "ismusic"; //是否开启音乐

    private static final String PREFERENCE_NAME = "option";

    @SuppressLint("NewApi")
	public static SharedPreferences getDefaultSp(final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
	public static void writeString(final Context context, final String key, final String value) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value).apply();
    }

    public static String readString(final Context context, final String key) {
        SharedPreferences sp = getDefaultSp(context);
        // A key never written returns the empty-string default.
        return sp.getString(key, "");
    }

    @SuppressLint("NewApi")
	public static void writeFloat(final Context context, final String key, final float value) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(key, value).apply();
    }

    public static float readFloat(final Context context, final String key) {
        SharedPreferences sp = getDefaultSp(context);
        // A missing float defaults to 0.0f, so a stored zero and an absent value look alike.
        return sp.getFloat(key, 0.0f);
    }

    @SuppressLint("NewApi")
	public static void writeInt(final Context context, final String key, final int value) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(key, value).apply();
    }

    public static int readInt(final Context context, final String key) {
        SharedPreferences sp = getDefaultSp(context);
        // A missing int returns -1, so callers can treat -1 as unset unless -1 was actually
        // stored.
        return sp.getInt(key, -1);
    }

    public static boolean readBooleanSp(Context context, String key) {
        SharedPreferences sp = getDefaultSp(context);
        // A missing boolean defaults to true, so MUSIC reads as on until it is saved as false.
        return sp.getBoolean(key, true);
    }

    public static boolean saveBooleanSP(Context context, String key, boolean value) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor editor = sp.edit();
        // commit blocks until the write finishes and returns false if it failed.
        return editor.putBoolean(key, value).commit();
    }

    public static boolean saveLongSP(Context context, String key, long value) {
        return getDefaultSp(context).edit().putLong(key, value).commit();
    }

    public static long readLongSP(Context context, String key) {
        // A missing long defaults to 0, the same value RemainTime.onFinish stores.
        return getDefaultSp(context).getLong(key, 0);
    }
}
