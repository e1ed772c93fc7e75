// Stand-in for the app's HTTP server (the real one can't be had): a small server on 127.0.0.1 that answers the
// paths HttpInvoke posts to, keeps what it is sent (users, SMS codes, devices, uploads, DPI choices, feedback,
// messages) and computes each reply from what it holds. Catalogues come from catalogue.json beside it. Replies
// are JSON in the app's own form: ret_num 0 for success, an error number and ret_msg otherwise.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each request under BASE_PATH goes through serve: it parses the url-encoded or multipart body and
 * records the path and field names in requests. It then answers 500 for a path in failing, 404 for
 * a path with no handler, error 102 when key is not "android", and otherwise runs the handler the
 * constructor registered for that path. The handlers read and change the public collections, keyed
 * by phone or openid, which tests can also fill through addUser, bind, knowDevice and addMessage.
 * The constructor binds port 18080 and starts serving at once, and serve and serveFile are
 * synchronized, so requests touch that state one at a time.
 */
public class ServerStandIn {
    public static final String BASE_PATH = "/api_new/website/api.php";
    public static final int PORT = 18080;

    public static final int ERROR_PARAMS = 101;
    public static final int ERROR_KEY = 102;
    public static final int ERROR_NO_USER = 201;
    public static final int ERROR_PASSWORD = 202;
    public static final int ERROR_PHONE_TAKEN = 203;
    public static final int ERROR_CODE = 204;
    public static final int ERROR_OPEN_ID = 205;
    public static final int NO_NEW_VERSION = 306;

    /** One account. */
    public static class User {
        public String phone, password, openid, memberid, username = "", header = "", birthday = "", level = "1";
        public int sex = 1, game = 4;
        public byte[] avatar;
        /** the older version's profile: profession id, 1 single / 2 married, body figures, "gameId,level;..." */
        public String professionId, marriedType, address = "", height, weight, vision, interest, gameInfo = "";
        public long regtime = System.currentTimeMillis() / 1000;
        /** messages to the user: message_id, title, message, send_username, created_time, is_read */
        public final List<JSONObject> messages = new ArrayList<JSONObject>();

        JSONObject toJson() {
            JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
            json.put("openid", openid);
            json.put("memberid", memberid);
            json.put("username", username);
            json.put("header", header);
            json.put("birthday", birthday);
            json.put("sex", sex);
            json.put("game", game);
            json.put("level", level);
            return json;
        }
    }

    interface Handler {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    private final HttpServer server;
    private final JSONObject catalogue;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Random random = new Random();
    /** phone → user */
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** phone + ":" + type → the last SMS code issued */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** openid → bound devices (device_code, device_name, device_type, device_state) */
    public final Map<String, List<JSONObject>> devices = new HashMap<String, List<JSONObject>>();
    /** device code → the name and type (1 mouse, 2 keyboard) the server keeps for a device it knows */
    public final Map<String, JSONObject> knownDevices = new HashMap<String, JSONObject>();
    /** openid → synchronized totals (lClickNumAll, rClickNumAll, distanceAll) */
    public final Map<String, JSONObject> syncTotals = new HashMap<String, JSONObject>();
    /** every uploaded test result, with its openId and createdTime (s) */
    public final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
    /** openid → the star DPI ids the user keeps (the first three of the catalogue at first) */
    public final Map<String, List<String>> selectedStars = new HashMap<String, List<String>>();
    /** openid → custom DPIs by userDpiId (dpiName, dpiValue) */
    public final Map<String, Map<String, JSONObject>> customDpis = new HashMap<String, Map<String, JSONObject>>();
    /** phone + ":" + type of the codes that option/checkverificationcode has accepted */
    public final java.util.Set<String> verified = new java.util.HashSet<String>();
    /** every request, path and params, in order */
    public final List<String> requests = new ArrayList<String>();
    public final List<Map<String, String>> userActions = new ArrayList<Map<String, String>>();
    /** the error lines record/log was sent (section, message and the sender's details) */
    public final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
    /** the older version's feedback: openId, question, created_time, image1-3 */
    public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    private final Map<String, byte[]> feedbackImages = new HashMap<String, byte[]>();
    /** openid → the keyboard's saved remap projects: id, project_name, project_content (hex) */
    public final Map<String, List<JSONObject>> remapProjects = new HashMap<String, List<JSONObject>>();
    /** openid → the key presses the keyboard's statistics last reported */
    public final Map<String, Integer> knockCounters = new HashMap<String, Integer>();
    /** "openId:activityId" of the events a user is reminded of */
    public final java.util.Set<String> alarms = new java.util.HashSet<String>();
    /** the version the server offers; the catalogue's newest by default */
    public String latestVersion;
    /** Paths that fail for now, answered 500 as a server in trouble would. */
    public final java.util.Set<String> failing = new java.util.HashSet<String>();

    private ServerStandIn() throws IOException {
        InputStream in = ServerStandIn.class.getResourceAsStream("catalogue.json");
        catalogue = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        JSONArray versions = catalogue.getJSONArray("versions");
        latestVersion = versions.getJSONObject(versions.size() - 1).getString("version");
        addAccountPaths();
        addDevicePaths();
        addTestPaths();
        addRankAndDpiPaths();
        addOlderAccountPaths();
        addOlderPagePaths();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(BASE_PATH + "/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    public static ServerStandIn start() throws IOException {
        return new ServerStandIn();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    /** The SMS code last sent to a phone (type 1 register, 2 reset), as the user would read it. */
    public String codeFor(String phone, int type) {
        return codes.get(phone + ":" + type);
    }

    /** A user who has registered already. */
    public User addUser(String phone, String password, String username) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.username = username;
        user.openid = "openid-" + (users.size() + 1) + "-" + Integer.toHexString(random.nextInt(0x10000));
        user.memberid = String.valueOf(1000 + users.size() + 1);
        user.birthday = "1995-06-15";
        user.header = baseUrl() + "/files/header/default.png";
        users.put(phone, user);
        return user;
    }

    public User userByOpenId(String openId) {
        for (User user : users.values()) {
            if (user.openid.equals(openId)) {
                return user;
            }
        }
        return null;
    }

    public User userByMemberId(String memberId) {
        for (User user : users.values()) {
            if (user.memberid.equals(memberId)) {
                return user;
            }
        }
        return null;
    }

    private void addAccountPaths() {
        handlers.put("/v1_1/user/login", p -> {
            User user = users.get(p.get("phone"));
            if (user == null) {
                return error(ERROR_NO_USER, "该手机号未注册");
            }
            if (!user.password.equals(p.get("password"))) {
                return error(ERROR_PASSWORD, "密码错误");
            }
            return ok("登录成功").fluentPut("user", user.toJson());
        });
        handlers.put("/v1_1/user/verify", p -> {
            String phone = p.get("phone");
            String type = p.get("type");
            if (phone == null || phone.isEmpty() || !("1".equals(type) || "2".equals(type))) {
                return error(ERROR_PARAMS, "参数错误");
            }
            if ("1".equals(type) && users.containsKey(phone)) {
                return error(ERROR_PHONE_TAKEN, "该手机号已注册");
            }
            if ("2".equals(type) && !users.containsKey(phone)) {
                return error(ERROR_NO_USER, "该手机号未注册");
            }
            codes.put(phone + ":" + type, String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送");
        });
        handlers.put("/v1_1/user/register", p -> {
            String phone = p.get("phone");
            if (users.containsKey(phone)) {
                return error(ERROR_PHONE_TAKEN, "该手机号已注册");
            }
            // the main version sends the code; the older one had it checked by option/checkverificationcode
            String code = p.containsKey("code") || !verified.contains(phone + ":1") ? p.get("code") : codeFor(phone, 1);
            JSONObject refused = checkCodeAndPasswords(phone, 1, code, p.get("password"), p.get("repassword"));
            if (refused != null) {
                return refused;
            }
            codes.remove(phone + ":1");
            verified.remove(phone + ":1");
            User user = addUser(phone, p.get("password"), p.get("username"));
            updateProfile(user, p);
            return ok("注册成功");
        });
        handlers.put("/v1_1/option/fogpwd", p -> {
            User user = users.get(p.get("phone"));
            if (user == null) {
                return error(ERROR_NO_USER, "该手机号未注册");
            }
            JSONObject refused = checkCodeAndPasswords(user.phone, 2, p.get("code"), p.get("password"), p.get("repassword"));
            if (refused != null) {
                return refused;
            }
            codes.remove(user.phone + ":2");
            user.password = p.get("password");
            return ok("密码已重置");
        });
        handlers.put("/v1_1/option/changepwd", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            if (!user.password.equals(p.get("oldpassword"))) {
                return error(ERROR_PASSWORD, "原密码错误");
            }
            if (p.get("newpassword") == null || !p.get("newpassword").equals(p.get("newrepassword"))) {
                return error(ERROR_PARAMS, "两次输入的密码不一致");
            }
            user.password = p.get("newpassword");
            return ok("密码修改成功");
        });
        handlers.put("/v1_1/option/changeuser", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            updateProfile(user, p);
            return ok("修改成功").fluentPut("user", user.toJson());
        });
        handlers.put("/v1_1/user/GetUserInfo", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONObject json = user.toJson();
            json.put("profession", professionName(user.professionId));
            json.put("married_type", user.marriedType);
            json.put("address", user.address);
            json.put("height", user.height);
            json.put("weight", user.weight);
            json.put("vision", user.vision);
            json.put("interest", user.interest);
            json.put("regtime", String.valueOf(user.regtime));
            JSONArray games = new JSONArray();
            for (String entry : user.gameInfo.split(";")) {
                String[] parts = entry.split(",");
                if (parts.length == 2) {
                    JSONObject game = gameById(parts[0]);
                    games.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("game_id", parts[0])
                            .fluentPut("game_name", game == null ? "" : game.getString("game_name")).fluentPut("proficiency", parts[1]));
                }
            }
            json.put("gameInfo", games);
            return ok("").fluentPut("user", json);
        });
        handlers.put("/v1_1/version/getnewversion", p -> {
            for (Object o : catalogue.getJSONArray("versions")) {
                JSONObject version = (JSONObject) o;
                if (version.getString("version").equals(latestVersion)) {
                    return ok("有新版本").fluentPut("version", latestVersion).fluentPut("desc", version.getString("desc"))
                            .fluentPut("update_time", version.getLongValue("update_time"))
                            .fluentPut("download_path", baseUrl() + "/files/apk/dormeren_" + latestVersion + ".apk");
                }
            }
            return error(NO_NEW_VERSION, "已是最新版本");
        });
        handlers.put("/v1_1/record/userAction", p -> {
            userActions.add(p);
            return ok("");
        });
        handlers.put("/v1_1/record/log", p -> {
            logs.add(p);
            return ok("");
        });
    }

    /** Takes the profile fields a register or changeuser request carries. */
    private void updateProfile(User user, Map<String, String> p) {
        if (p.get("username") != null) {
            user.username = p.get("username");
        }
        user.sex = parseInt(p.get("sex"), user.sex);
        if (p.get("birthday") != null) {
            user.birthday = p.get("birthday");
        }
        user.game = parseInt(p.get("game"), user.game);
        if (p.containsKey("header@file")) {
            user.avatar = p.get("header@file").getBytes(StandardCharsets.ISO_8859_1);
            user.header = baseUrl() + "/files/header/" + user.openid + ".jpg";
        }
        for (String field : new String[]{"professionId", "marriedType", "address", "height", "weight", "vision", "interest", "gameInfo"}) {
            if (p.containsKey(field)) {
                try {
                    // height and weight are numbers: the number that leads the value sent ("180cm" → "180")
                    boolean number = field.equals("height") || field.equals("weight");
                    User.class.getField(field).set(user, number ? p.get(field).replaceAll("^(\\d*(\\.\\d+)?).*$", "$1") : p.get(field));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private String professionName(String id) {
        JSONArray professions = catalogue.getJSONArray("professions");
        int index = parseInt(id, 0) - 1;
        return index >= 0 && index < professions.size() ? professions.getString(index) : "";
    }

    private JSONObject gameById(String id) {
        for (Object o : catalogue.getJSONArray("games")) {
            if (((JSONObject) o).getString("game_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A message sent to the user, unread. */
    public JSONObject addMessage(User user, String title, String message) {
        JSONObject json = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("message_id", String.valueOf(user.messages.size() + 1))
                .fluentPut("title", title).fluentPut("message", message).fluentPut("send_username", "DormeRen")
                .fluentPut("created_time", System.currentTimeMillis() / 1000).fluentPut("is_read", "0");
        user.messages.add(json);
        return json;
    }

    private JSONObject event(String id) {
        for (Object o : catalogue.getJSONArray("events")) {
            if (((JSONObject) o).getString("activity_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The older version's events, FAQ, feedback and test details. */
    private void addOlderPagePaths() {
        handlers.put("/v1_1/activity/GetActivityList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : catalogue.getJSONArray("events")) {
                if (((JSONObject) o).getIntValue("type") == parseInt(p.get("type"), 0)) {
                    list.add(o);
                }
            }
            return ok("").fluentPut("activitys", list);
        });
        handlers.put("/v1_1/activity/GetActivityDetail", p -> {
            JSONObject event = event(p.get("activityId"));
            if (event == null) {
                return error(ERROR_PARAMS, "活动不存在");
            }
            return ok("").fluentPut("activity", new JSONObject(new LinkedHashMap<String, Object>(event))
                    .fluentPut("is_alarm", alarms.contains(p.get("openId") + ":" + p.get("activityId")) ? "1" : "0"));
        });
        handlers.put("/v1_1/activity/SetActivityAlarm", p -> {
            if (userByOpenId(p.get("openId")) == null || event(p.get("activityId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            alarms.add(p.get("openId") + ":" + p.get("activityId"));
            return ok("设置成功");
        });
        handlers.put("/v1_1/upload/getKeyboardCounters", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            if (p.containsKey("knockCounters")) {
                knockCounters.put(p.get("openId"), parseInt(p.get("knockCounters"), 0));
            }
            Integer count = knockCounters.get(p.get("openId"));
            return ok("").fluentPut("knock_counters", count == null ? 0 : count);
        });
        handlers.put("/v1_1/keyboard/FindAllResconstructproject", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            List<JSONObject> projects = remapProjects.get(p.get("openId"));
            return ok("").fluentPut("project", projects == null ? new JSONArray() : projects);
        });
        handlers.put("/v1_1/keyboard/GetGameModeByType", p -> {
            JSONArray modes = new JSONArray();
            for (Object o : catalogue.getJSONArray("gameModes")) {
                if (((JSONObject) o).getIntValue("game_type") == parseInt(p.get("game_type"), -1)) {
                    modes.add(o);
                }
            }
            return ok("").fluentPut("findModeType", modes);
        });
        handlers.put("/v1_1/keyboard/GetGameModeDetail", p -> {
            for (Object o : catalogue.getJSONArray("gameModes")) {
                if (((JSONObject) o).getString("recommend_id").equals(p.get("recommended_game_id"))) {
                    JSONObject detail = ok("");
                    detail.putAll((JSONObject) o);
                    return detail.fluentPut("id", p.get("recommended_game_id")).fluentPut("recommended_game_id", p.get("recommended_game_id"));
                }
            }
            return error(ERROR_PARAMS, "模式不存在");
        });
        handlers.put("/v1_1/user/GetQAList", p -> ok("").fluentPut("qas", catalogue.getJSONArray("faq")));
        handlers.put("/v1_1/user/QuestionFeedback", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONObject feedback = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("openId", p.get("openId"))
                    .fluentPut("question", p.get("question")).fluentPut("created_time", System.currentTimeMillis() / 1000);
            for (int i = 1; i <= 3; i++) {
                feedback.put("image" + i, "");
                if (p.containsKey("image" + i + "@file")) {
                    String path = "/files/feedback/" + (feedbacks.size() + 1) + "-" + i + ".jpg";
                    feedbackImages.put(path, p.get("image" + i + "@file").getBytes(StandardCharsets.ISO_8859_1));
                    feedback.put("image" + i, baseUrl() + path);
                }
            }
            feedbacks.add(feedback);
            return ok("反馈成功");
        });
        handlers.put("/v1_1/user/GetFeedbackList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject feedback : feedbacks) {
                if (feedback.getString("openId").equals(p.get("openId"))) {
                    list.add(0, feedback);
                }
            }
            return ok("").fluentPut("feedbacks", list);
        });
        handlers.put("/v1_1/count/historydetail", p -> {
            for (Map<String, String> test : uploads) {
                if (test.get("id").equals(p.get("testId"))) {
                    JSONObject detail = ok("");
                    String[][] names = {{"move_distance", "moveDistance"}, {"move_num", "moveNum"}, {"avg_apm", "avgApm"},
                            {"avg_heart", "avgHeart"}, {"avg_g", "avgG"}, {"apm_detail", "apmDetail"}, {"g_detail", "gDetail"},
                            {"heart_detail", "heartDetail"}, {"final_score", "finalScore"}, {"game_type", "gameType"},
                            {"time_long", "timeLong"}, {"max_apm", "maxApm"}, {"max_heart", "maxHeart"}, {"max_g", "maxG"}};
                    for (String[] name : names) {
                        detail.put(name[0], test.containsKey(name[1]) ? test.get(name[1]) : "0");
                    }
                    return detail;
                }
            }
            return error(ERROR_PARAMS, "记录不存在");
        });
    }

    private void addOlderAccountPaths() {
        handlers.put("/v1_1/option/checkverificationcode", p -> {
            String key = p.get("phone") + ":" + p.get("type");
            if (p.get("verify") == null || !p.get("verify").equals(codes.get(key))) {
                return error(ERROR_CODE, "验证码错误");
            }
            verified.add(key);
            return ok("验证成功");
        });
        handlers.put("/v1_1/user/GetProfessions", p -> {
            JSONArray professions = new JSONArray();
            JSONArray names = catalogue.getJSONArray("professions");
            for (int i = 0; i < names.size(); i++) {
                professions.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("id", String.valueOf(i + 1)).fluentPut("profession", names.getString(i)));
            }
            return ok("").fluentPut("professions", professions);
        });
        handlers.put("/v1_1/user/GetGames", p -> ok("").fluentPut("games", catalogue.getJSONArray("games")));
        handlers.put("/v1_1/led/GetLedFileList", p -> ok("").fluentPut("leds", catalogue.getJSONArray("leds")));
        handlers.put("/v1_1/count/TabulateData", p -> {
            User user = userByMemberId(p.get("userId"));
            if (user == null) {
                return error(ERROR_NO_USER, "用户不存在");
            }
            int time = 0, sCount = 0, aCount = 0;
            List<Map<String, String>> tests = uploadsOf(user.openid, 0);
            for (Map<String, String> test : tests) {
                time += parseInt(test.get("timeLong"), 0);
                sCount += "S".equals(test.get("heartQuality")) ? 1 : 0;
                aCount += "A".equals(test.get("heartQuality")) ? 1 : 0;
            }
            return ok("").fluentPut("user_name", user.username).fluentPut("username", user.username).fluentPut("header", user.header)
                    .fluentPut("sex", String.valueOf(user.sex)).fluentPut("birthday", user.birthday).fluentPut("memberid", user.memberid)
                    .fluentPut("testCount", tests.size()).fluentPut("testTime", String.valueOf(time))
                    .fluentPut("testSCount", sCount).fluentPut("testACount", aCount);
        });
        handlers.put("/v1_1/user/GetNonReadMessagesCount", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            int unread = 0;
            for (JSONObject message : user.messages) {
                unread += "0".equals(message.getString("is_read")) ? 1 : 0;
            }
            return ok("").fluentPut("message_count", String.valueOf(unread));
        });
        handlers.put("/v1_1/user/GetMessageList", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONArray list = new JSONArray();
            for (int i = user.messages.size() - 1; i >= 0; i--) {
                JSONObject message = new JSONObject(new LinkedHashMap<String, Object>(user.messages.get(i)));
                message.remove("message");
                list.add(message);
            }
            return ok("").fluentPut("messages", list);
        });
        handlers.put("/v1_1/user/GetMessageDetail", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            for (JSONObject message : user.messages) {
                if (message.getString("message_id").equals(p.get("messageId"))) {
                    message.put("is_read", "1");
                    return ok("").fluentPut("message", message);
                }
            }
            return error(ERROR_PARAMS, "消息不存在");
        });
    }

    /** A device bound to the user already: type 1 mouse, 2 keyboard. */
    public JSONObject bind(User user, String code, String name, String type) {
        JSONObject device = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("device_code", code)
                .fluentPut("device_name", name).fluentPut("device_type", type).fluentPut("device_state", "0");
        devicesOf(user.openid).add(device);
        knowDevice(code, name, type);
        return device;
    }

    /** A device the server knows by its code (one the maker made), type 1 mouse, 2 keyboard. */
    public void knowDevice(String code, String name, String type) {
        knownDevices.put(code, new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("device_name", name).fluentPut("device_type", type));
    }

    /** The devices bound to a user. */
    public List<JSONObject> devicesOf(String openId) {
        List<JSONObject> list = devices.get(openId);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            devices.put(openId, list);
        }
        return list;
    }

    private void addDevicePaths() {
        handlers.put("/v2/device/getDeviceInfo", p -> {
            String code = p.get("deviceCode");
            if (userByOpenId(p.get("openId")) == null || code == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONObject known = knownDevices.get(code);
            if (known == null) {
                return error(ERROR_PARAMS, "设备不存在");
            }
            return ok("").fluentPut("device_name", known.getString("device_name")).fluentPut("device_type", known.getString("device_type"));
        });
        handlers.put("/v2/device/bindDevice", p -> {
            User user = userByOpenId(p.get("openId"));
            String code = p.get("deviceCode");
            if (user == null || code == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            List<JSONObject> list = devicesOf(user.openid);
            for (JSONObject bound : list) {
                if (code.equals(bound.getString("device_code"))) {
                    return ok("设备已绑定");
                }
            }
            if (!knownDevices.containsKey(code)) {
                knowDevice(code, deviceName(code, p.get("deviceType")), p.get("deviceType"));
            }
            JSONObject known = knownDevices.get(code);
            list.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("device_code", code)
                    .fluentPut("device_name", known.getString("device_name")).fluentPut("device_type", known.getString("device_type")).fluentPut("device_state", "1"));
            return ok("绑定成功");
        });
        handlers.put("/v2/device/removeDevice", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            for (JSONObject bound : devicesOf(user.openid)) {
                if (bound.getString("device_code").equals(p.get("deviceCode"))) {
                    devicesOf(user.openid).remove(bound);
                    return ok("解绑成功");
                }
            }
            return error(ERROR_PARAMS, "设备未绑定");
        });
        handlers.put("/v2/device/getUserDeviceList", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            return ok("").fluentPut("user_device_list", new JSONArray(new ArrayList<Object>(devicesOf(user.openid))));
        });
        handlers.put("/v2/device/updateDeviceName", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            for (JSONObject bound : devicesOf(user.openid)) {
                if (bound.getString("device_code").equals(p.get("deviceCode"))) {
                    bound.put("device_name", p.get("deviceName"));
                    knowDevice(p.get("deviceCode"), p.get("deviceName"), bound.getString("device_type"));
                    return ok("修改成功");
                }
            }
            return error(ERROR_PARAMS, "设备未绑定");
        });
        handlers.put("/v1_1/upload/heart", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONObject totals = syncTotals.get(user.openid);
            if (totals == null) {
                totals = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("lClickNumAll", 0).fluentPut("rClickNumAll", 0).fluentPut("distanceAll", 0);
                syncTotals.put(user.openid, totals);
            }
            // the main version sends its clicks as one count, the older one left and right apart
            int left = parseInt(p.get("clickNum"), 0) + parseInt(p.get("lClickNum"), 0);
            totals.put("lClickNumAll", totals.getIntValue("lClickNumAll") + left);
            totals.put("rClickNumAll", totals.getIntValue("rClickNumAll") + parseInt(p.get("rClickNum"), 0));
            totals.put("distanceAll", totals.getIntValue("distanceAll") + parseInt(p.get("distance"), 0));
            return ok("同步成功").fluentPut("sync", totals);
        });
    }

    /** The user's uploads, newest first, of one game type (0: all). */
    public List<Map<String, String>> uploadsOf(String openId, int gameType) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = uploads.size() - 1; i >= 0; i--) {
            Map<String, String> upload = uploads.get(i);
            if (upload.get("openId").equals(openId) && (gameType == 0 || parseInt(upload.get("gameType"), 0) == gameType)) {
                list.add(upload);
            }
        }
        return list;
    }

    /** Share of the other uploads of the same game type whose figure is below this one's. */
    private float beaten(Map<String, String> upload, String figure) {
        int others = 0, below = 0;
        for (Map<String, String> other : uploads) {
            if (other != upload && other.get("gameType").equals(upload.get("gameType"))) {
                others++;
                if (parseInt(other.get(figure), 0) < parseInt(upload.get(figure), 0)) {
                    below++;
                }
            }
        }
        return others == 0 ? 1f : (float) below / others;
    }

    private void addTestPaths() {
        handlers.put("/v1_1/upload/uploadData", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            Map<String, String> upload = new LinkedHashMap<String, String>(p);
            upload.put("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
            upload.put("id", String.valueOf(uploads.size() + 1));
            uploads.add(upload);
            return ok("上传成功").fluentPut("winRate", beaten(upload, "professionNum"))
                    .fluentPut("apmWinRate", beaten(upload, "apm")).fluentPut("heartRate", beaten(upload, "heartScore"));
        });
        handlers.put("/v1_1/upload/getTrainingList", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            User player = p.get("userId") == null ? userByOpenId(p.get("openId")) : userByMemberId(p.get("userId"));
            List<Map<String, String>> list = uploadsOf(player == null ? "" : player.openid, parseInt(p.get("gameType"), 0));
            int page = parseInt(p.get("page"), 0);
            JSONArray history = new JSONArray(), trainings = new JSONArray();
            for (int i = page * 10; i < Math.min(list.size(), page * 10 + 10); i++) {
                Map<String, String> upload = list.get(i);
                history.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("createdTime", Long.parseLong(upload.get("createdTime")))
                        .fluentPut("game", upload.get("gameType")).fluentPut("professionNum", upload.get("professionNum"))
                        .fluentPut("apm", upload.get("apm")).fluentPut("heartQuality", upload.get("heartQuality")));
                trainings.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("created_time", Long.parseLong(upload.get("createdTime")))
                        .fluentPut("id", parseInt(upload.get("id"), 0)).fluentPut("final_score", parseInt(upload.get("finalScore"), 0))
                        .fluentPut("avg_apm", parseInt(upload.get("avgApm"), 0)).fluentPut("avg_heart", parseInt(upload.get("avgHeart"), 0))
                        .fluentPut("avg_g", parseInt(upload.get("avgG"), 0)));
            }
            return ok("").fluentPut("history", history).fluentPut("training_list", trainings);
        });
        handlers.put("/v1_1/upload/statistics", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            // an upload carries its clicks as one count; the synced totals keep left and right apart
            long clicks = 0, distance = 0, left = 0, right = 0;
            for (Map<String, String> upload : uploadsOf(user.openid, 0)) {
                clicks += parseInt(upload.get("clickNum"), 0);
                distance += parseInt(upload.get("moveDistance"), 0);
            }
            JSONObject synced = syncTotals.get(user.openid);
            if (synced != null) {
                left = synced.getIntValue("lClickNumAll");
                right = synced.getIntValue("rClickNumAll");
                clicks += left + right;
                distance += synced.getIntValue("distanceAll");
            }
            return ok("").fluentPut("count", new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("clickNumAll", clicks)
                    .fluentPut("distanceAll", distance).fluentPut("lClickNumAll", left).fluentPut("rClickNumAll", right));
        });
        handlers.put("/v1_1/count/testdatacount", p -> {
            User user = userByOpenId(p.get("openId"));
            if (user == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            int[] counts = new int[4];
            for (Map<String, String> upload : uploadsOf(user.openid, 0)) {
                int type = parseInt(upload.get("gameType"), 0);
                counts[type >= 1 && type <= 3 ? type - 1 : 3]++;
            }
            return ok("").fluentPut("rts", counts[0]).fluentPut("moba", counts[1]).fluentPut("fps", counts[2]).fluentPut("other", counts[3]);
        });
    }

    public List<String> selectedStarsOf(String openId) {
        List<String> ids = selectedStars.get(openId);
        if (ids == null) {
            ids = new ArrayList<String>();
            JSONArray stars = catalogue.getJSONArray("starDpis");
            for (int i = 0; i < Math.min(3, stars.size()); i++) {
                ids.add(stars.getJSONObject(i).getString("dpiId"));
            }
            selectedStars.put(openId, ids);
        }
        return ids;
    }

    private JSONObject starDpi(String dpiId) {
        for (Object o : catalogue.getJSONArray("starDpis")) {
            if (((JSONObject) o).getString("dpiId").equals(dpiId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A player's figure for a leaderboard: best professionNum (1), best heart score (2, lower is better) or best apm (3). */
    private Integer figure(List<Map<String, String>> tests, int orderType) {
        Integer best = null;
        for (Map<String, String> test : tests) {
            int value = parseInt(test.get(orderType == 1 ? "professionNum" : orderType == 2 ? "heartScore" : "apm"), 0);
            if (best == null || (orderType == 2 ? value < best : value > best)) {
                best = value;
            }
        }
        return best;
    }

    /**
     * The older version's board: final scores of one game type, orderType 1 each player's newest, 2 their best;
     * the asking player, when ranked, also comes first marked is_myself.
     */
    private JSONObject olderRank(Map<String, String> p) {
        User me = userByOpenId(p.get("openId"));
        List<Object[]> rows = new ArrayList<Object[]>();
        for (User player : users.values()) {
            Integer score = null;
            for (Map<String, String> test : uploadsOf(player.openid, parseInt(p.get("gameType"), 0))) {
                int value = parseInt(test.get("finalScore"), 0);
                if (score == null || "2".equals(p.get("orderType")) && value > score) {
                    score = value;
                }
            }
            if (score != null) {
                rows.add(new Object[]{player, score});
            }
        }
        rows.sort((a, b) -> Integer.compare((Integer) b[1], (Integer) a[1]));
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            User player = (User) rows.get(i)[0];
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("is_myself", "0").fluentPut("rank", String.valueOf(i + 1))
                    .fluentPut("header", player.header).fluentPut("userName", player.username)
                    .fluentPut("target_num", String.valueOf(rows.get(i)[1])).fluentPut("userId", player.memberid);
            data.add(row);
            if (player == me) {
                data.add(0, new JSONObject(new LinkedHashMap<String, Object>(row)).fluentPut("is_myself", "1"));
            }
        }
        // an empty board carries no data, as the older ranking screen reads it
        return data.isEmpty() ? ok("") : ok("").fluentPut("data", data);
    }

    private void addRankAndDpiPaths() {
        handlers.put("/v1_1/count/rank", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            if (!p.containsKey("rangeType")) {
                return olderRank(p);
            }
            final int orderType = parseInt(p.get("orderType"), 1);
            int gameType = parseInt(p.get("gameType"), 0);
            long since = parseInt(p.get("rangeType"), 1) == 2 ? System.currentTimeMillis() / 1000 - 7 * 24 * 3600 : 0;
            List<Object[]> rows = new ArrayList<Object[]>();
            for (User player : users.values()) {
                List<Map<String, String>> tests = new ArrayList<Map<String, String>>();
                for (Map<String, String> test : uploadsOf(player.openid, gameType)) {
                    if (Long.parseLong(test.get("createdTime")) >= since) {
                        tests.add(test);
                    }
                }
                Integer best = figure(tests, orderType);
                if (best != null) {
                    rows.add(new Object[]{player, best});
                }
            }
            rows.sort((a, b) -> orderType == 2 ? Integer.compare((Integer) a[1], (Integer) b[1]) : Integer.compare((Integer) b[1], (Integer) a[1]));
            JSONArray data = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                User player = (User) rows.get(i)[0];
                int[] counts = new int[4];
                for (Map<String, String> test : uploadsOf(player.openid, 0)) {
                    int type = parseInt(test.get("gameType"), 0);
                    counts[type >= 1 && type <= 3 ? type - 1 : 3]++;
                }
                data.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("rank", String.valueOf(i + 1))
                        .fluentPut("username", player.username).fluentPut("header", player.header).fluentPut("openId", player.openid)
                        .fluentPut("target_num", String.valueOf(rows.get(i)[1])).fluentPut("level", parseInt(player.level, 1))
                        .fluentPut("rts", counts[0]).fluentPut("moba", counts[1]).fluentPut("fps", counts[2]).fluentPut("other", counts[3]));
            }
            return ok("").fluentPut("data", data);
        });
        handlers.put("/v1_1/count/selecteddpis", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            JSONArray star = new JSONArray();
            for (String id : selectedStarsOf(p.get("openId"))) {
                star.add(starDpi(id));
            }
            Map<String, JSONObject> custom = customDpis.get(p.get("openId"));
            return ok("").fluentPut("star", star).fluentPut("custom", new JSONArray(custom == null ? new ArrayList<Object>() : new ArrayList<Object>(custom.values())));
        });
        handlers.put("/v1_1/count/stardpi", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            return ok("").fluentPut("dpis", catalogue.getJSONArray("starDpis"));
        });
        handlers.put("/v1_1/count/replacestardpi", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            List<String> ids = selectedStarsOf(p.get("openId"));
            int at = ids.indexOf(p.get("oldDpiId"));
            if (at < 0 || starDpi(p.get("newDpiId")) == null) {
                return error(ERROR_PARAMS, "DPI不存在");
            }
            ids.set(at, p.get("newDpiId"));
            return ok("替换成功");
        });
        handlers.put("/v1_1/count/uploadcustomdpi", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            Map<String, JSONObject> custom = customDpis.get(p.get("openId"));
            if (custom == null) {
                custom = new LinkedHashMap<String, JSONObject>();
                customDpis.put(p.get("openId"), custom);
            }
            custom.put(p.get("dpiIndex"), new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("cdpiindex", p.get("dpiIndex"))
                    .fluentPut("userDpiId", p.get("dpiIndex")).fluentPut("cdpiname", p.get("dpiName")).fluentPut("cdpivalue", parseInt(p.get("dpiValue"), 0)));
            return ok("保存成功");
        });
        handlers.put("/v1_1/count/getcustomdpis", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            Map<String, JSONObject> custom = customDpis.get(p.get("openId"));
            return ok("").fluentPut("dpis", new JSONArray(custom == null ? new ArrayList<Object>() : new ArrayList<Object>(custom.values())));
        });
        handlers.put("/v1_1/count/getrecommendeddpi", p -> {
            // a larger screen and a cloth pad (type 1) call for a higher DPI
            int base = 400 * Math.max(1, parseInt(p.get("screenType"), 1)) * (parseInt(p.get("mousePadType"), 1) == 1 ? 2 : 1);
            return ok("").fluentPut("recommended_dpi", base + "," + (base + 400) + "," + (base + 800));
        });
        handlers.put("/v1_1/count/replacecustomdpi", p -> {
            if (userByOpenId(p.get("openId")) == null) {
                return error(ERROR_OPEN_ID, "请先登录");
            }
            Map<String, JSONObject> custom = customDpis.get(p.get("openId"));
            if (custom == null) {
                custom = new LinkedHashMap<String, JSONObject>();
                customDpis.put(p.get("openId"), custom);
            }
            custom.put(p.get("userDpiId"), new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("userDpiId", p.get("userDpiId"))
                    .fluentPut("cdpiname", p.get("dpiName")).fluentPut("cdpivalue", parseInt(p.get("dpiValue"), 0)));
            return ok("保存成功");
        });
    }

    private static String deviceName(String code, String type) {
        return ("2".equals(type) ? "DormeRen键盘-" : "DormeRen鼠标-") + code.replace(":", "").substring(Math.max(0, code.replace(":", "").length() - 4));
    }

    private JSONObject checkCodeAndPasswords(String phone, int type, String code, String password, String again) {
        if (code == null || !code.equals(codeFor(phone, type))) {
            return error(ERROR_CODE, "验证码错误");
        }
        if (password == null || password.length() < 6) {
            return error(ERROR_PARAMS, "密码至少6位");
        }
        if (!password.equals(again)) {
            return error(ERROR_PARAMS, "两次输入的密码不一致");
        }
        return null;
    }

    static JSONObject ok(String message) {
        return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("ret_num", 0).fluentPut("ret_msg", message);
    }

    static JSONObject error(int number, String message) {
        return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("ret_num", number).fluentPut("ret_msg", message);
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        JSONObject reply;
        int status = 200;
        try {
            Map<String, String> params = parseBody(exchange);
            requests.add(path + " " + params.keySet());
            Handler handler = handlers.get(path);
            if (failing.contains(path)) {
                status = 500;
                reply = error(500, "Internal Server Error");
            } else if (handler == null) {
                status = 404;
                reply = error(404, "Not Found");
            } else if (!"android".equals(params.get("key"))) {
                reply = error(ERROR_KEY, "key错误");
            } else {
                reply = handler.handle(params);
            }
        } catch (Exception e) {
            status = 500;
            reply = error(500, "Internal Server Error");
        }
        send(exchange, status, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private synchronized void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (User user : users.values()) {
            if (user.avatar != null && path.equals("/files/header/" + user.openid + ".jpg")) {
                send(exchange, 200, user.avatar, "image/jpeg");
                return;
            }
        }
        if (path.equals("/files/header/default.png")) {
            // a 1x1 picture, the avatar of a user who has set none
            send(exchange, 200, java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="), "image/png");
            return;
        }
        if (feedbackImages.containsKey(path)) {
            send(exchange, 200, feedbackImages.get(path), "image/jpeg");
            return;
        }
        if (path.startsWith("/files/apk/")) {
            send(exchange, 200, ("APK " + path).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
            return;
        }
        send(exchange, 404, new byte[0], "text/plain");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of a url-encoded or multipart body; a file part's bytes come under "name@file". */
    static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                if (headers.contains("filename=")) {
                    params.put(name.group(1) + "@file", value);
                } else {
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
