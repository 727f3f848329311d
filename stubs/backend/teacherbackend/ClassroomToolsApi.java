// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Endpoints of the classroom's tools: demo video, summary recording, more menu, background events, the marks
 * (/trail/*, read back by ClassroomApi's /trail/get from the list "trails") and the score screenshots ("recordImages",
 * also counted by ManyClassApi's /recordImage/getBlackInfo); data from the seed (seed.json and seed/*.json).
 */
final class ClassroomToolsApi {
    private ClassroomToolsApi() {
    }

    static void register(BackendServer server) {
        // The lesson's student's latest report before this lesson; null when there is none.
        server.on("/record/near-record", (params, uid) -> {
            JSONObject many = ManyClassApi.manyClass(server, params.getString("classId"));
            if (many != null) {
                return ManyClassApi.nearRecord(server, many);
            }
            JSONObject room = ClassroomApi.room(server, params.getString("classId"));
            if (room == null) {
                return BackendServer.fail(1002, "课程不存在");
            }
            JSONObject latest = null;
            for (Object o : server.list("pastRecords")) {
                JSONObject record = (JSONObject) o;
                if (record.getString("studentId").equals(room.getString("studentId"))
                        && !record.getString("classId").equals(params.getString("classId"))
                        && (latest == null || record.getLongValue("classStart") > latest.getLongValue("classStart"))) {
                    latest = record;
                }
            }
            return BackendServer.ok(latest);
        });
        registerMarks(server);
        registerScreenshots(server);
    }

    /** A 1-to-1 lesson's room or a many-people class. */
    private static boolean isClass(BackendServer server, String classId) {
        return ClassroomApi.room(server, classId) != null || ManyClassApi.manyClass(server, classId) != null;
    }

    private static void registerMarks(BackendServer server) {
        // data: the marks as JSON records, each followed by '&'; kept as sent.
        server.on("/trail/writeRecord", (params, uid) -> {
            JSONArray records = new JSONArray();
            for (String text : String.valueOf(params.getString("data")).split("&")) {
                if (!text.trim().isEmpty()) {
                    JSONObject record = JSON.parseObject(text);
                    if (!isClass(server, record.getString("classId"))) {
                        return BackendServer.fail(1002, "课程不存在");
                    }
                    records.add(record);
                }
            }
            if (records.isEmpty()) {
                return BackendServer.fail(1005, "缺少标注数据");
            }
            server.list("trails").addAll(records);
            return BackendServer.ok(null);
        });
        server.on("/trail/deleteRecord", (params, uid) -> {
            JSONArray ids = params.getJSONArray("optionIdList");
            if (ids == null || ids.isEmpty()) {
                return BackendServer.fail(1005, "缺少标注id");
            }
            server.list("trails").removeIf(o -> params.getString("classId").equals(((JSONObject) o).getString("classId"))
                    && ids.contains(((JSONObject) o).getString("optionId")));
            return BackendServer.ok(null);
        });
        // The time spent on each score (type 1 start, 0 stop), kept with the path in the list "classLogs".
        server.on("/course/intelligent-classroom", (params, uid) -> {
            if (!isClass(server, params.getString("classId"))) {
                return BackendServer.fail(1002, "课程不存在");
            }
            JSONObject entry = (JSONObject) params.clone();
            entry.put("path", "/course/intelligent-classroom");
            server.list("classLogs").add(entry);
            return BackendServer.ok(null);
        });
    }

    /** Screenshots of a score in class: courseType 1 (and 3) by courseId, others by name. */
    private static void registerScreenshots(BackendServer server) {
        // path: [{path: the Qiniu key, page, classId, songName}]; type 1 by hand, 0 automatic.
        server.on("/recordImage/addRecordImageNew", (params, uid) -> {
            String classId = params.getString("classId");
            if (!isClass(server, classId)) {
                return BackendServer.fail(1002, "课程不存在");
            }
            JSONArray images = JSON.parseArray(params.getString("path"));
            for (Object o : images) {
                if (server.upload(((JSONObject) o).getString("path")) == null) {
                    return BackendServer.fail(1006, "截图未上传");
                }
            }
            JSONArray kept = server.list("recordImages");
            for (Object o : images) {
                JSONObject image = (JSONObject) o;
                JSONObject row = new JSONObject();
                int id = 1;
                for (Object k : kept) {
                    id = Math.max(id, ((JSONObject) k).getIntValue("imageId") + 1);
                }
                row.put("imageId", id);
                row.put("classId", classId);
                row.put("key", image.getString("path"));
                row.put("page", image.getIntValue("page"));
                row.put("type", params.getIntValue("type"));
                row.put("courseType", params.getIntValue("courseType"));
                row.put("courseId", params.getString("courseId"));
                row.put("name", params.getString("name"));
                kept.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("recordImageCount", screenshots(server, classId, null).size());
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/getList", (params, uid) -> {
            if (!isClass(server, params.getString("classId"))) {
                return BackendServer.fail(1002, "课程不存在");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject image : screenshots(server, params.getString("classId"), params)) {
                JSONObject row = new JSONObject();
                row.put("imageId", image.getIntValue("imageId"));
                row.put("imageUrl", server.uploadUrl(image.getString("key")));
                row.put("smallImageUrl", server.uploadUrl(image.getString("key")));
                rows.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("imageList", rows);
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/delImage", (params, uid) -> {
            boolean removed = server.list("recordImages").removeIf(o -> params.getString("classId").equals(((JSONObject) o).getString("classId"))
                    && params.getIntValue("recordImageId") == ((JSONObject) o).getIntValue("imageId"));
            return removed ? BackendServer.ok(null) : BackendServer.fail(1007, "截图不存在");
        });
    }

    /** The class's screenshots; with a query, only those of its score (courseType, courseId or name). */
    private static java.util.List<JSONObject> screenshots(BackendServer server, String classId, JSONObject query) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (Object o : server.list("recordImages")) {
            JSONObject image = (JSONObject) o;
            if (!classId.equals(image.getString("classId"))) {
                continue;
            }
            int type = query == null ? 0 : query.getIntValue("courseType");
            if (query == null || (type == 1 || type == 3 ? String.valueOf(query.getString("courseId")).equals(image.getString("courseId"))
                    : String.valueOf(query.getString("name")).equals(image.getString("name")))) {
                found.add(image);
            }
        }
        return found;
    }
}
