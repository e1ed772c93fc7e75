/*
 * Gathers the app's server calls into static methods grouped by feature area. Each method either
 * builds a RequestParams or takes one from the caller, then passes it with a fixed endpoint
 * address to the private httpPost. httpPost stamps every request with key=android, swaps the
 * built-in server prefix for the one chosen at class load, and hands off to the inherited post.
 * Several wrappers read shared state from the MyApplication singleton (openId, the login flag, the
 * user record) at the moment they are called, so they reflect whoever is logged in then. Results
 * reach the caller only through the HttpCallback, because nearly every wrapper drops the client
 * that post returns.
 */
package com.dormeren.mouse.net;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lanvarel.library.net.HttpCallback;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.util.NetUtils;

/**
 * Holds no instance state; every member is static, and the nested classes only group endpoints by
 * area, sharing nothing but httpPost and SERVER.
 */
public class HttpInvoke extends BaseHttpInvoke {
    /**
     * Every endpoint literal below begins with exactly this prefix, and httpPost relies on that to
     * redirect requests. An endpoint written with any other prefix would be sent unchanged,
     * whatever server.base.url says.
     */
    private static final String DEFAULT_SERVER = "http://api.mouse-service.example/api_new/website/api.php";
    /** The server's base URL: the system property server.base.url, or the default above. */
    private static final String SERVER = System.getProperty("server.base.url", DEFAULT_SERVER);

    /**
     * Every request passes through here. It writes into the caller's RequestParams, so a params
     * object reused across calls already carries the key entry, and a null params throws
     * NullPointerException before any request is made.
     */
    private static AsyncHttpClient httpPost(String url, RequestParams params,
                                            HttpCallback httpCallback) {
        params.put("key", "android");
        // If server.base.url is set to S, the default prefix is cut from the front of the address
        // and S is put in its place, keeping the rest of the path. If the property is unset,
        // SERVER equals DEFAULT_SERVER and the replace changes nothing. SERVER is read once at
        // class initialisation, so setting the property later has no effect.
        return post(url.replace(DEFAULT_SERVER, SERVER), params, httpCallback);
    }

    /**
     * 活动相关接口
     */
    public static class Activity {
        /**
         * 得到活动列表
         *
         * @param rp
         * @param callback
         */
        public static void GetActivityList(RequestParams rp, HttpCallback callback) {
            // The caller builds rp completely; the only entry added on the way out is key.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/activity/GetActivityList", rp, callback);
        }

        /**
         * 得到活动详情
         *
         * @param rp
         * @param callback
         */
        public static void GetActivityDetail(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/activity/GetActivityDetail", rp, callback);
        }

        /**
         * 设置活动提醒
         *
         * @param rp
         * @param callback
         */
        public static void SetActivityAlarm(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/activity/SetActivityAlarm", rp, callback);
        }
    }

    /**
     * 统计统计，DPI 等
     */
    public static class Count {

        /**
         * 星标dpi
         *
         * @param userId   用户id
         * @param callback
         */
        public static void starDpi(String userId, HttpCallback callback) {
            // A fresh params object carries the userId argument under the name openId, plus the
            // key entry that httpPost adds.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/stardpi", params, callback);
        }

        /**
         * Sends caller-built params to the same rank endpoint as the int overload below, but drops
         * the client returned by post.
         */
        public static void Rank(RequestParams params, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/rank", params, callback);
        }

        /**
         * The leaderboard: orderType 1-3 (what is ranked), rangeType 1-2, gameType 0 all, 1-3 one genre.
         */
        public static AsyncHttpClient rank(int orderType, int rangeType, int gameType, HttpCallback callback) {
            RequestParams params = new RequestParams();
            // openId is read from the application singleton at call time, and nothing here checks
            // that a user is logged in, unlike the Record methods.
            params.put("openId", MyApplication.getInstance().openId);
            // The three codes are passed through without range checks. For example, rank(2, 1, 0,
            // cb) sends orderType=2, rangeType=1 and gameType=0, along with openId and key.
            params.put("orderType", orderType);
            params.put("rangeType", rangeType);
            params.put("gameType", gameType);
            // This is the only wrapper that hands the client returned by post back to its caller.
            return httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/rank", params, callback);
        }

        /**
         * Posts to the same fogpwd endpoint as Option.forgetPassword with the same handling, so
         * the two calls send identical requests.
         */
        public static void forgetPassword(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/option/fogpwd", rp, callback);
        }

	    /**
	     * Every field comes from the caller; nothing is added here except key.
	     */
	    public static void getTabulateData(RequestParams rp, HttpCallback callback) {
		    httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/TabulateData", rp, callback);
	    }

        /**
         * 已选中的dpi
         *
         * @param userId
         * @param callback
         */
        public static void selectedDpi(String userId, HttpCallback callback) {
            // Same shape as starDpi: only openId and key are sent.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/selecteddpis", params, callback);
        }

        /**
         * 替换星标DPI对应关系
         *
         * @param userId
         * @param oldDpiId
         * @param newDpiId
         */
        public static void replaceStarDpi(String userId, String oldDpiId, String newDpiId, HttpCallback callback) {
            // The user id goes out as openId, and both DPI ids are sent as strings exactly as
            // given. Nothing here checks that they differ or are non-empty.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            params.put("oldDpiId", oldDpiId);
            params.put("newDpiId", newDpiId);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/replacestardpi", params, callback);
        }

        /**
         * 替换星标dpi对应的数值
         *
         * @param userId
         * @param userDpiId
         * @param dpiName
         * @param dpiValue
         * @param callback
         */
        public static void replaceCustomDpi(String userId, String userDpiId, String dpiName, int dpiValue, HttpCallback callback) {
            // dpiValue is an int and goes out as its decimal text, so 1600 is sent as
            // dpiValue=1600.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            params.put("userDpiId", userDpiId);
            params.put("dpiName", dpiName);
            params.put("dpiValue", dpiValue);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/replacecustomdpi", params, callback);
        }

        /**
         * 获取系统推荐DPI
         *
         * @param params
         * @param callback
         */
        public static void getrecommendeddpi(RequestParams params, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/getrecommendeddpi", params, callback);
        }

        /**
         * 上传自定义DPI
         *
         * @param userId
         * @param dpiindex
         * @param dpiName
         * @param dpiValue
         * @param callback
         */
        public static void uploadCustomDpi(String userId, int dpiindex, String dpiName, int dpiValue, HttpCallback callback) {
            // The argument dpiindex is sent under the parameter name dpiIndex, which is the only
            // spelling the server receives.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            params.put("dpiIndex", dpiindex);
            params.put("dpiName", dpiName);
            params.put("dpiValue", dpiValue);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/uploadcustomdpi", params, callback);
        }

        /**
         * 获取自定义dpi
         *
         * @param userId
         * @param callback
         */
        public static void getCustomDpi(String userId, HttpCallback callback) {
            // The custom DPI list is requested for the userId argument, not for the singleton's
            // openId.
            RequestParams params = new RequestParams();
            params.put("openId", userId);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/getcustomdpis", params, callback);
        }

        /**
         * 历史记录
         *
         * @param rp
         * @param callback
         */
        public static void countHistory(RequestParams rp, HttpCallback callback) {
            // Unlike its neighbours, this posts under the upload path, to getTrainingList, not
            // under count.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/getTrainingList", rp, callback);
        }

        /**
         * 详细历史记录
         *
         * @param rp
         * @param callback
         */
        public static void countHistoryDetails(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/historydetail", rp, callback);
        }

        /**
         * 上传测试数据的统计
         *
         * @param rp
         * @param callback
         */
        public static void testDataCount(RequestParams rp, HttpCallback callback) {
            // The caller's params are sent as given; no test data is gathered here.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/count/testdatacount", rp, callback);
        }

    }

    /**
     * 设置中的个人信息
     */
    public static class Option {
        /**
         * 修改用户信息
         *
         * @param rp
         * @param callback
         */
        public static void changeUserInfo(RequestParams rp, HttpCallback callback) {
            // Option wrappers add nothing of their own, so the caller decides every field,
            // including any user id.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/option/changeuser", rp, callback);
        }

        /**
         * 验证验证码
         *
         * @param rp
         * @param callback
         */
        public static void Checkverificationcode(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/option/checkverificationcode", rp, callback);
        }

        /**
         * 修改密码
         *
         * @param rp
         * @param callback
         */
        public static void changePassword(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/option/changepwd", rp, callback);
        }

        /**
         * 忘记密码
         *
         * @param rp
         * @param callback
         */
        public static void forgetPassword(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/option/fogpwd", rp, callback);
        }
    }

    /**
     * 上传用户操作记录
     */
    public static class Record {
        /**
         * Context is used only for the network checks. When no user is logged in or no connection
         * exists, the method returns quietly: nothing is sent and the callback is never called, so
         * callers cannot count on it firing.
         */
        public static void getUserAction(RequestParams rp, HttpCallback callback, Context context) {
            if (MyApplication.getInstance().isLogin()) {
                // The id comes from the stored user record, not from openId. It is written into
                // the caller's rp even when the connection check below then stops the send.
                rp.put("userId", MyApplication.getInstance().userInfoBean.getMemberid());
                // softType and deviceType are always sent as 1 by both Record methods.
                rp.put("softType", 1);
                rp.put("deviceType", 1);
                boolean isNet = NetUtils.isConnected(context);
                if (isNet) {
                    boolean isWifi = NetUtils.isWifi(context);
                    // Any connection for which NetUtils.isWifi returns false is labelled 4G,
                    // whatever its actual type.
                    if (isWifi) {
                        rp.put("networkType", "WIFI");
                    } else {
                        rp.put("networkType", "4G");
                    }
                    // The send happens only inside both checks, so it runs when the user is logged
                    // in and a connection exists.
                    httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/record/userAction", rp, callback);
                }
            }
        }

        /**
         * 上传log
         *
         * @param rp
         * @param callback
         */
        public static void sendlog(RequestParams rp, HttpCallback callback, Context context) {
            // This needs a login but, unlike getUserAction, does not check connectivity, so the
            // context argument is never read.
            if (MyApplication.getInstance().isLogin()) {
                rp.put("userId", MyApplication.getInstance().userInfoBean.getMemberid());
                // The version name, device model and OS release are read fresh on each call, so
                // they match the installed build and the running system.
                rp.put("softVersion", MyApplication.getInstance().getAppVersionName());
                rp.put("softType", 1);
                rp.put("deviceType", 1);
                String phoneModel = Build.MODEL;
                String androidVersion = Build.VERSION.RELEASE;
                rp.put("model", phoneModel);
                rp.put("os", androidVersion);
                httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/record/log", rp, callback);
            }
        }
    }

    /**
     * 获取led灯文件
     */
    public static class led {

        public static void getLed(RequestParams rp, HttpCallback callback) {
            // The caller's params are forwarded unchanged apart from key.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/led/GetLedFileList", rp, callback);
        }
    }

    /**
     * keyboard
     */
    public static class keyboard {
        /**
         * 得到所有氛围灯
         *
         * @param callback
         */
        public static void FindAtmosphereLights(HttpCallback callback) {
            // Builds its own params from the singleton's openId and the fixed device_code literal.
            // All three parameterless keyboard queries send that same code, and callers cannot
            // choose another.
            RequestParams rp = new RequestParams();
            rp.put("openId", MyApplication.getInstance().openId);
            rp.put("device_code", "TKM600");
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/FindAtmosphereLights", rp, callback);
        }

        /**
         * 查询keycaplight表
         *
         * @param callback
         */
        public static void FindKeyCapLights(HttpCallback callback) {
            RequestParams rp = new RequestParams();
            rp.put("openId", MyApplication.getInstance().openId);
            rp.put("device_code", "TKM600");
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/FindKeyCapLights", rp, callback);
        }

        public static void findKeyBoardStatistics(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/findKeyBoardStatistics", rp, callback);
        }

        /**
         * 查询所有键盘的个性化布局
         */

        public static void FindAllResconstructproject(HttpCallback callback) {
            // Uses the same openId and device_code pair as FindAtmosphereLights.
            RequestParams rp = new RequestParams();
            rp.put("openId", MyApplication.getInstance().openId);
            rp.put("device_code", "TKM600");
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/FindAllResconstructproject", rp, callback);

        }

        /**
         * 查询某个键盘的个性化布局
         *
         * @param rp
         * @param callback
         */
        public static void FindResconstructproject(RequestParams rp, HttpCallback callback) {
            // Unlike the list query above, this takes caller params and adds only key. Any openId
            // or device_code the server needs must already be in rp.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/FindResconstructproject", rp, callback);

        }

        /**
         * 删除某个键盘的个性化布局
         *
         * @param rp
         * @param callback
         */
        public static void DeleteResconstructproject(RequestParams rp, HttpCallback callback) {
            // Deletion is an ordinary POST like the queries; only the contents of rp tell the
            // server what to remove.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/DeleteResconstructproject", rp, callback);

        }

        /**
         * 删除氛围灯的涉及记录
         *
         * @param rp
         * @param callback
         */
        public static void DeleteSetAtmosphereLight(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/DeleteSetAtmosphereLight", rp, callback);

        }

        /**
         * 删除某个键的彩色按键记录
         *
         * @param rp
         * @param callback
         */
        public static void DeleteSetKeyCapLight(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/DeleteSetKeyCapLight", rp, callback);

        }

        /**
         * 删除万能设置的自定义参数
         *
         * @param rp
         * @param callback
         */
        public static void DeleteUserGameMode(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/DeleteUserGameMode", rp, callback);

        }

        /**
         * The game-mode calls forward caller params unchanged apart from key.
         */
        public static void GetGameModeByType(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/GetGameModeByType", rp, callback);

        }

        public static void GetGameModeDetail(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/GetGameModeDetail", rp, callback);

        }

        public static void ResetRecommendedGameMode(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/keyboard/ResetRecommendedGameMode", rp, callback);

        }

    }

    /**
     * 升级相关接口
     */
    public static class Version {
        /**
         * 获取新的版本
         */
        public static void getNewVersion(RequestParams params, HttpCallback callback) {
            // softType is forced to 1, replacing any softType the caller put in params; this is
            // the same value the Record methods send.
            params.put("softType", 1);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/version/getnewversion", params, callback);
        }
    }

    /**
     * 用户与设备相关接口
     */
    public static class User {
        /**
         * 登录
         *
         * @param rp
         * @param callback
         */
        public static void login(RequestParams rp, HttpCallback callback) {
            // Login goes through the same path as every other call; no credentials are added or
            // stored here.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/login", rp, callback);
        }

        public static void getuserinfo(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetUserInfo", rp, callback);

        }

        public static void Get_Messagecount(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetNonReadMessagesCount", rp, callback);

        }

        public static void getgamesinfo(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetGames", rp, callback);

        }

        public static void getProfession(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetProfessions", rp, callback);

        }

        /**
         * 注册
         *
         * @param rp
         * @param callback
         */
        public static void register(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/register", rp, callback);

        }

        /**
         * 核对验证码
         *
         * @param rp
         * @param callback
         */
        public static void verify(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/verify", rp, callback);

        }

        /**
         * 反馈列表
         *
         * @param callback
         */
        public static void GetFeedbackList(HttpCallback callback) {
            // The feedback list is fetched for whichever openId the singleton holds at call time.
            RequestParams rp = new RequestParams();
            rp.put("openId", MyApplication.getInstance().openId);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetFeedbackList", rp, callback);

        }

        /**
         * 提交问题反馈
         *
         * @param rp
         * @param callback
         */
        public static void QuestionFeedback(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/QuestionFeedback", rp, callback);

        }

        /**
         * 绑定设备
         *
         * @param rp
         * @param callback
         */
        public static void bindDevice(RequestParams rp, HttpCallback callback) {
            // The device binding, removal, listing, lookup and renaming calls use v2 paths, while
            // the rest of the class uses v1_1. All of them share the same redirected prefix.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v2/device/bindDevice", rp, callback);
        }

        /**
         * 解绑设备
         *
         * @param rp
         * @param callback
         */
        public static void unbindDevice(RequestParams rp, HttpCallback callback) {
            // The path this call hits is removeDevice.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v2/device/removeDevice", rp, callback);
        }

        /**
         * 得到所有绑定的设备
         *
         * @param rp
         * @param callback
         */
        public static void getAllBindDevice(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v2/device/getUserDeviceList", rp, callback);
        }

        /**
         * 获得设备名称
         *
         * @param rp
         * @param callback
         */
        public static void getDeviceName(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v2/device/getDeviceInfo", rp, callback);
        }

        /**
         * 问答列表
         *
         * @param rp
         * @param callback
         */
        public static void GetQAList(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetQAList", rp, callback);
        }

        /**
         * 消息列表
         *
         * @param callback
         */
        public static void GetMessageList(HttpCallback callback) {
            RequestParams rp = new RequestParams();
            rp.put("openId", MyApplication.getInstance().openId);
            // Like GetFeedbackList, this takes no params from the caller and sends only the
            // singleton's openId and key.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetMessageList", rp, callback);
        }

        /**
         * 消息详情
         *
         * @param rp
         * @param callback
         */
        public static void GetMessageDetail(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/user/GetMessageDetail", rp, callback);
        }

        /**
         * Also a v2 device path, unlike the v1_1 user calls around it.
         */
        public static void updatedevicename(RequestParams rp, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v2/device/updateDeviceName",rp,callback);
        }
    }

    /**
     * 上传硬件数据相关接口
     */
    public static class Upload {
        /**
         * 上传测试数据
         */
        public static void uploadTestData(RequestParams params, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/uploadData", params, callback);
        }

        /**
         * 清除测试数据
         */
        public static void ClearData(RequestParams params, HttpCallback callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/ClearData", params, callback);
        }

        /**
         * 上传统计数据
         */
        public static void statisticsData(RequestParams params, HttpCallback Callback) {
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/statistics", params, Callback);
        }

        /**
         * 上传心跳报
         */
        public static void uploadHeart(RequestParams params, HttpCallback callback) {
            // isCount=1 is set on every heartbeat, replacing any value the caller put in params.
            params.put("isCount", 1);
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/heart", params, callback);
        }

        /**
         * 返回所有键盘的计数器
         */
        public static void getKeyboardCounters(RequestParams params, HttpCallback callback) {
            // The caller's params are forwarded unchanged apart from key.
            httpPost("http://api.mouse-service.example/api_new/website/api.php/v1_1/upload/getKeyboardCounters", params, callback);
        }

    }

}
