// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Endpoints of messages, push reports, the legacy home, More, user centre, teaching-hours notice and selfie authentication (with the stand-in of the outside face-comparison service at /iai, setting app.face.url); data from the seed (seed.json and seed/*.json). */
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
        server.on("/user/tc-auth", (params, uid) -> {
            // Signs the face service's request: the payload's picture URLs, hashed with the time.
            JSONObject payload = params.getString("payload") == null ? null : JSON.parseObject(params.getString("payload"));
            if (payload == null || (payload.getString("Url") == null && payload.getString("UrlA") == null)) {
                return BackendServer.fail(400, "图片地址不能为空");
            }
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject authorization = new JSONObject();
            authorization.put("signStrOnce", time);
            // The signature is the hex form of Java's String.hashCode over the payload text plus
            // the time, a 32-bit value with no secret key, whereas the TC3-HMAC-SHA256 scheme it
            // names signs with HMAC-SHA256 under a secret key; only the shape of the header is
            // kept.
            authorization.put("signStr", "TC3-HMAC-SHA256 Credential=teacher/" + uid + ", Signature=" + Integer.toHexString((payload.toJSONString() + time).hashCode()));
            JSONObject reply = new JSONObject();
            reply.put("authorization", authorization);
            return BackendServer.ok(reply);
        });
        server.on("/user/face-distinguish", (params, uid) -> {
            server.data().getJSONObject("teacher").put("faceDistinguished", params.getString("deviceNumber"));
            return BackendServer.ok(new JSONObject());
        });
        // The face service (setting app.face.url): DetectLiveFace scores the share of skin-coloured pixels of Url,
        // CompareFace how alike UrlA and UrlB are (mean colour difference over an 8x8 grid), both 0..100.
        server.open("/iai", (params, uid) -> {
            JSONObject response = new JSONObject();
            BufferedImage a = picture(server, params.getString(params.containsKey("Url") ? "Url" : "UrlA"));
            BufferedImage b = params.containsKey("Url") ? null : picture(server, params.getString("UrlB"));
            if (a == null || (b == null && !params.containsKey("Url"))) {
                JSONObject error = new JSONObject();
                error.put("Code", "FailedOperation.ImageDecodeFailed");
                error.put("Message", "图片解码失败");
                response.put("Error", error);
            } else {
                response.put("Score", b == null ? skinShare(a) : likeness(a, b));
            }
            response.put("RequestId", String.valueOf(System.nanoTime()));
            JSONObject reply = new JSONObject();
            reply.put("Response", response);
            return reply;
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

    /** A picture kept by the upload stand-in, by its URL; null when there is none or it does not decode. */
    private static BufferedImage picture(BackendServer server, String url) {
        byte[] bytes = url == null || !url.startsWith(server.uploadUrl("")) ? null : server.upload(url.substring(server.uploadUrl("").length()));
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static double skinShare(BufferedImage image) {
        int skin = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                skin += r > 95 && g > 40 && b > 20 && spread > 15 && Math.abs(r - g) > 15 && r > g && r > b ? 1 : 0;
            }
        }
        return 100.0 * skin / (image.getWidth() * image.getHeight());
    }

    private static double likeness(BufferedImage a, BufferedImage b) {
        double difference = 0;
        for (int cell = 0; cell < 64; cell++) {
            int[] ca = mean(a, cell % 8, cell / 8), cb = mean(b, cell % 8, cell / 8);
            for (int c = 0; c < 3; c++) {
                difference += Math.abs(ca[c] - cb[c]);
            }
        }
        return 100 - 100 * difference / (64 * 3 * 255);
    }

    /** The mean colour of one cell of an 8x8 grid laid over the picture. */
    private static int[] mean(BufferedImage image, int column, int row) {
        long[] sum = new long[3];
        int n = 0;
        for (int y = row * image.getHeight() / 8; y < Math.max(row * image.getHeight() / 8 + 1, (row + 1) * image.getHeight() / 8); y++) {
            for (int x = column * image.getWidth() / 8; x < Math.max(column * image.getWidth() / 8 + 1, (column + 1) * image.getWidth() / 8); x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 0xff;
                sum[1] += rgb >> 8 & 0xff;
                sum[2] += rgb & 0xff;
                n++;
            }
        }
        return new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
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
