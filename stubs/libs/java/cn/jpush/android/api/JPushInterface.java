// Stand-in for the JPush push service (cn.jpush.android.api): it records what the app asked of it (whether
// push is on or was stopped, the alias and tags, the notification builders) and sends nothing out. The alias is taken at
// once and reported to the callback with code 0.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static boolean pushOn;
    private static boolean pushStopped;
    private static boolean debugMode;
    private static String alias;
    private static Set<String> tags;
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<Integer, BasicPushNotificationBuilder>();

    public static void init(Context context) {
        pushOn = true;
        pushStopped = false;
    }

    public static void stopPush(Context context) {
        pushOn = false;
        pushStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static boolean isPushOn() {
        return pushOn;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static String getAlias() {
        return alias;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        if (callback != null) {
            // This runs on the caller's thread before setAliasAndTags returns, whereas JPush
            // answers later, once its server has replied.
            callback.gotResult(0, newAlias, newTags);
        }
    }

    public static void setPushNotificationBuilder(int id, BasicPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    public static void reportNotificationOpened(Context context, String messageId) {
    }
}
