package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/** Endpoints of messages, push reports, the legacy home, user centre, teaching-hours notice and selfie authentication; data from the seed (seed.json and seed/*.json). */
final class MessageApi {
    private MessageApi() {
    }

    static void register(BackendServer server) {
        server.on("/teacherMsg/getMessageList", (params, uid) -> {
            // Newest first; messageId "0" starts from the top, otherwise the page goes on below that id.
            String type = type(params.getString("messageType"));
            long cursor = params.getLongValue("messageId");
            int limit = params.getIntValue("limit");
            JSONArray rows = new JSONArray();
            JSONArray messages = server.list("messages");
            for (int i = messages.size() - 1; i >= 0 && rows.size() < limit; i--) {
                JSONObject message = messages.getJSONObject(i);
                if (type.equals(message.getString("type")) && (cursor == 0 || message.getLongValue("id") < cursor)) {
                    rows.add(row(message));
                }
            }
            JSONObject page = new JSONObject();
            page.put("rows", rows);
            return BackendServer.ok(page);
        });
        server.on("/teacherMsg/msgRead", (params, uid) -> {
            // type 1: the whole tab; type 0: the one messageId; a ReadMsg body: its msgId list.
            JSONArray ids = params.getJSONArray("msgId");
            String type = type(params.getString("messageType"));
            boolean all = "1".equals(params.getString("type"));
            int marked = 0;
            for (Object o : server.list("messages")) {
                JSONObject message = (JSONObject) o;
                String id = message.getString("id");
                if (ids != null ? ids.contains(message.getInteger("id"))
                        : all ? type.equals(message.getString("type")) : id.equals(params.getString("messageId"))) {
                    message.put("read", true);
                    marked++;
                }
            }
            return marked == 0 && !all ? BackendServer.fail(400, "消息不存在") : BackendServer.ok(new JSONObject());
        });
        server.on("/teacherMsg/jumpCheck", (params, uid) -> {
            for (Object o : server.list("messages")) {
                JSONObject message = (JSONObject) o;
                if (type(params.getString("messageType")).equals(message.getString("type"))
                        && params.getString("jumpUrl") != null && params.getString("jumpUrl").equals(message.getString("jumpUrl"))) {
                    JSONObject check = new JSONObject();
                    check.put("status", message.getIntValue("jumpStatus"));
                    check.put("msg", message.getString("jumpMsg"));
                    check.put("jumpType", message.getIntValue("jumpType"));
                    JSONObject jump = new JSONObject();
                    jump.put("jumpUrl", server.root() + message.getString("jumpUrl"));
                    jump.put("classId", message.getLongValue("classId"));
                    jump.put("dayTime", dayOfLesson(server, message.getLongValue("classId")));
                    check.put("params", jump);
                    return BackendServer.ok(check);
                }
            }
            return BackendServer.fail(400, "消息不存在");
        });
        registerHome(server);
    }

    /** The legacy home, its tabs, the user centre and the teaching-hours notice. */
    private static void registerHome(BackendServer server) {
        server.on("/user/is-login", (params, uid) -> {
            // The device the teacher last signed in on; another device asking is told the account is in use there.
            JSONObject home = server.data().getJSONObject("legacyHome");
            String device = home.getString("signedInDevice");
            if (params.getString("udid") == null || params.getString("udid").isEmpty()) {
                return BackendServer.fail(400, "缺少设备号");
            }
            JSONObject status = new JSONObject();
            status.put("status", device != null && !device.equals(params.getString("udid")) ? 3 : 1);
            if (device == null) {
                home.put("signedInDevice", params.getString("udid"));
            }
            return BackendServer.ok(status);
        });
        server.on("/push/teacher-execute", (params, uid) -> {
            // The pending change of teaching hours; none (executeTime 0) once it has been read.
            JSONObject change = server.data().getJSONObject("teachingHoursChange");
            JSONObject reply = (JSONObject) change.clone();
            if (change.getBooleanValue("read")) {
                reply = new JSONObject();
                reply.put("executeTime", 0);
            }
            reply.remove("read");
            return BackendServer.ok(reply);
        });
        server.on("/push/execute-read", (params, uid) -> {
            JSONObject change = server.data().getJSONObject("teachingHoursChange");
            if (!change.getString("executeTime").equals(params.getString("executeTime"))) {
                return BackendServer.fail(400, "通知不存在");
            }
            change.put("read", true);
            return BackendServer.ok(null);
        });
        server.on("/homePage/getPadActivityInfo", (params, uid) -> {
            JSONObject activity = (JSONObject) server.data().getJSONObject("legacyHome").getJSONObject("padActivity").clone();
            activity.put("activityUrl", server.root() + activity.getString("activityUrl"));
            activity.put("activityPicUrl", server.root() + activity.getString("activityPicUrl"));
            return BackendServer.ok(activity);
        });
        server.on("/homePage/getActivity", (params, uid) -> {
            // The poster shows until the teacher has opened or closed it once.
            JSONObject poster = (JSONObject) server.data().getJSONObject("legacyHome").getJSONObject("poster").clone();
            for (Object o : server.list("activityRecords")) {
                if (poster.getString("activityId").equals(((JSONObject) o).getString("activityId"))) {
                    return BackendServer.ok(new JSONObject());
                }
            }
            poster.put("activityImg", server.root() + poster.getString("activityImg"));
            poster.put("referUrl", server.root() + poster.getString("referUrl"));
            return BackendServer.ok(poster);
        });
        server.on("/homePage/addUserActivityRecord", (params, uid) -> {
            if (!"1".equals(params.getString("operateType")) && !"2".equals(params.getString("operateType"))) {
                return BackendServer.fail(400, "操作类型错误");
            }
            server.list("activityRecords").add(params);
            return BackendServer.ok(null);
        });
        server.on("/teacher/other/getService", (params, uid) -> {
            JSONObject service = (JSONObject) server.data().getJSONObject("otherService").clone();
            service.put("messageNum", unread(server));
            service.put("moreNewsH5Url", server.root() + service.getString("moreNewsH5Url"));
            JSONArray news = new JSONArray();
            for (Object o : service.getJSONArray("news")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("url", server.root() + item.getString("url"));
                news.add(item);
            }
            service.put("news", news);
            JSONArray banners = new JSONArray();
            for (Object o : server.data().getJSONObject("service").getJSONArray("banner")) {
                JSONObject banner = (JSONObject) ((JSONObject) o).clone();
                banner.put("bannerActUrl", server.root() + banner.getString("bannerActUrl"));
                banner.put("bannerImageUrl", server.root() + banner.getString("bannerImageUrl"));
                banners.add(banner);
            }
            service.put("banner", banners);
            return BackendServer.ok(service);
        });
        server.on("/userTeacher/userCenter", (params, uid) -> {
            JSONObject teacher = server.data().getJSONObject("teacher");
            JSONObject centre = (JSONObject) server.data().getJSONObject("userCenter").clone();
            centre.put("uid", teacher.getString("uid"));
            centre.put("nickName", teacher.getString("nickName"));
            centre.put("headIcon", teacher.getString("headIcon"));
            for (String menus : new String[]{"mainMenus", "commonMenus"}) {
                for (Object o : centre.getJSONObject(menus).getJSONArray("menuList")) {
                    JSONObject menu = (JSONObject) o;
                    if (menu.getString("referUrl").startsWith("/")) {
                        menu.put("referUrl", server.root() + menu.getString("referUrl"));
                    }
                }
            }
            return BackendServer.ok(centre);
        });
        server.on("/teacher/other/getMoreMenus", (params, uid) -> {
            JSONArray sections = new JSONArray();
            for (Object o : server.list("moreMenus")) {
                JSONObject section = (JSONObject) ((JSONObject) o).clone();
                JSONArray menuList = new JSONArray();
                for (Object m : section.getJSONArray("menuList")) {
                    JSONObject menu = (JSONObject) ((JSONObject) m).clone();
                    if (menu.getString("referUrl").startsWith("/")) {
                        menu.put("referUrl", server.root() + menu.getString("referUrl"));
                    }
                    menuList.add(menu);
                }
                section.put("menuList", menuList);
                sections.add(section);
            }
            JSONObject more = new JSONObject();
            more.put("moreMenus", sections);
            return BackendServer.ok(more);
        });
    }

    private static int unread(BackendServer server) {
        int count = 0;
        for (Object o : server.list("messages")) {
            count += ((JSONObject) o).getBooleanValue("read") ? 0 : 1;
        }
        return count;
    }

    /** The message centre's tab keys as the seed's message types. */
    private static String type(String tab) {
        return "edu".equals(tab) ? "jw" : "course".equals(tab) ? "class" : String.valueOf(tab);
    }

    private static JSONObject row(JSONObject message) {
        JSONObject row = new JSONObject();
        row.put("messageId", message.getLongValue("id"));
        row.put("title", message.getString("title"));
        row.put("content", message.getString("content"));
        row.put("btnLabel", message.getString("btnLabel"));
        row.put("createTime", message.getLongValue("createTime"));
        row.put("isRead", message.getBooleanValue("read") ? 1 : 2);
        row.put("jumpSup", message.getString("jumpUrl") == null ? 0 : 1);
        row.put("jumpUrl", message.getString("jumpUrl"));
        JSONObject extra = new JSONObject();
        extra.put("id", message.getString("id"));
        extra.put("classId", message.getLongValue("classId"));
        extra.put("sendTime", message.getLongValue("createTime"));
        extra.put("grabId", message.getString("grabId"));
        row.put("extra", extra);
        return row;
    }

    /** The first second of the day of a seeded lesson (laid out from now, as the lesson list does), as text. */
    private static String dayOfLesson(BackendServer server, long classId) {
        for (Object o : server.list("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getLongValue("classId") == classId) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.MINUTE, lesson.getIntValue("startsInMinutes"));
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                return String.valueOf(day.getTimeInMillis() / 1000);
            }
        }
        return "";
    }
}
