// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Endpoints of courseware: folders, files, uploads, a lesson's courseware, share posters and cards; data from the seed (seed.json and seed/*.json). */
final class CoursewareApi {
    private CoursewareApi() {
    }

    /** Suffixes of the documents that the backend turns into page images (here: marked as converting). */
    private static final String DOCUMENTS = "pdf ppt pptx doc docx dot dotx";

    static void register(BackendServer server) {
        registerClassCourseware(server);
        registerShare(server);
        // Rows are the organisation's (sourceType 1, read-only) or the teacher's own (sourceType 0), folders first.
        server.on("/courseware/coursewareDirectory", (params, uid) -> {
            int parentId = params.getIntValue("parentId");
            int sourceType = params.getIntValue("sourceType");
            JSONArray moveIds = params.getJSONArray("moveIds");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : server.list("courseware")) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("parentId") == parentId && row.getIntValue("sourceType") == sourceType
                        && (moveIds == null || !moveIds.contains(row.getIntValue("id")))) {
                    rows.add(row);
                }
            }
            return BackendServer.ok(rows(server, rows, params));
        });
        // Search by keyword in the names of the organisation's and the teacher's courseware, in any folder.
        server.on("/courseware/coursewareSearch", (params, uid) -> {
            String keyWord = params.getString("keyWord");
            if (keyWord == null || keyWord.trim().isEmpty()) {
                return BackendServer.fail(1001, "请输入关键词");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : server.list("courseware")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("name").contains(keyWord.trim())) {
                    rows.add(row);
                }
            }
            return BackendServer.ok(rows(server, rows, params));
        });
        server.on("/courseware/getCoursewareImage", (params, uid) -> {
            JSONObject courseware = find(server, params.getIntValue("coursewareId"));
            return courseware == null ? BackendServer.fail(1001, "课件不存在") : BackendServer.ok(images(server, courseware));
        });
        server.on("/courseware/getClassCoursewareImage", (params, uid) -> {
            JSONObject classCourseware = null;
            for (Object o : server.list("classCourseware")) {
                if (((JSONObject) o).getIntValue("id") == params.getIntValue("classCoursewareId")) {
                    classCourseware = (JSONObject) o;
                }
            }
            if (classCourseware == null || ("1".equals(params.getString("isInClass"))
                    && !classCourseware.getString("classId").equals(params.getString("classId")))) {
                return BackendServer.fail(1001, "课件不存在");
            }
            JSONObject courseware = find(server, classCourseware.getIntValue("coursewareId"));
            return courseware == null ? BackendServer.fail(1001, "课件已删除") : BackendServer.ok(images(server, courseware));
        });
        server.on("/courseware/addCourseware", (params, uid) -> {
            String name = params.getString("name");
            if (name == null || name.trim().isEmpty() || name.length() > 20) {
                return BackendServer.fail(1001, "请输入20字以内的名称");
            }
            JSONObject parent = find(server, params.getIntValue("parentId"));
            if (params.getIntValue("parentId") != 0 && (parent == null || parent.getIntValue("type") != 1
                    || parent.getIntValue("sourceType") != 0)) {
                return BackendServer.fail(1001, "目标文件夹不存在");
            }
            JSONObject row = new JSONObject();
            row.put("id", nextId(server.list("courseware")));
            row.put("parentId", params.getIntValue("parentId"));
            row.put("sourceType", 0);
            row.put("type", params.getIntValue("type"));
            row.put("name", name.trim());
            row.put("createTime", System.currentTimeMillis() / 1000);
            row.put("fileType", params.getIntValue("type") == 1 ? "folder" : "image");
            if (params.getIntValue("type") == 2) {
                // Images: the uploaded pages in their order.
                JSONArray pages = params.getJSONArray("rows");
                if (pages == null || pages.isEmpty()) {
                    return BackendServer.fail(1001, "请选择图片");
                }
                List<JSONObject> sorted = new ArrayList<>();
                for (Object o : pages) {
                    sorted.add((JSONObject) o);
                }
                sorted.sort(Comparator.comparingInt(page -> page.getIntValue("sorts")));
                JSONArray images = new JSONArray();
                for (JSONObject page : sorted) {
                    if (stored(server, page.getString("filePath")) == null) {
                        return BackendServer.fail(1001, "文件未上传");
                    }
                    JSONObject image = new JSONObject();
                    image.put("filePath", stored(server, page.getString("filePath")));
                    image.put("rotate", page.getIntValue("rotate"));
                    images.add(image);
                }
                row.put("images", images);
            } else if (params.getIntValue("type") == 0) {
                if (stored(server, params.getString("filePath")) == null) {
                    return BackendServer.fail(1001, "文件未上传");
                }
                String suffix = String.valueOf(params.getString("fileSuffix")).toLowerCase();
                row.put("fileType", params.getString("fileType"));
                row.put("fileSuffix", suffix);
                row.put("filePath", stored(server, params.getString("filePath")));
                // Documents wait for the page conversion; audio and video play as they are.
                row.put("convertStatus", DOCUMENTS.contains(suffix) ? 0 : 1);
            } else if (params.getIntValue("type") != 1) {
                return BackendServer.fail(1001, "不支持的课件类型");
            }
            server.list("courseware").add(row);
            return BackendServer.ok(String.valueOf(row.getIntValue("id")));
        });
        server.on("/courseware/renameCourseware", (params, uid) -> {
            JSONObject row = find(server, params.getIntValue("id"));
            String name = params.getString("name");
            if (row == null || row.getIntValue("sourceType") != 0) {
                return BackendServer.fail(1001, "课件不存在或不可修改");
            }
            if (name == null || name.trim().isEmpty() || name.length() > 20) {
                return BackendServer.fail(1001, "请输入20字以内的名称");
            }
            row.put("name", name.trim());
            return BackendServer.ok(null);
        });
        server.on("/courseware/deleteCourseware", (params, uid) -> {
            JSONArray deleteIds = params.getJSONArray("deleteIds");
            if (deleteIds == null || deleteIds.isEmpty()) {
                return BackendServer.fail(1001, "请选择要删除的课件");
            }
            List<Integer> gone = new ArrayList<>();
            for (Object id : deleteIds) {
                JSONObject row = find(server, ((Number) id).intValue());
                if (row == null || row.getIntValue("sourceType") != 0) {
                    return BackendServer.fail(1001, "课件不存在或不可删除");
                }
                gone.add(row.getIntValue("id"));
            }
            // A folder goes with everything in it.
            boolean more = true;
            while (more) {
                more = false;
                for (Object o : server.list("courseware")) {
                    JSONObject row = (JSONObject) o;
                    if (gone.contains(row.getIntValue("parentId")) && !gone.contains(row.getIntValue("id"))) {
                        gone.add(row.getIntValue("id"));
                        more = true;
                    }
                }
            }
            server.list("courseware").removeIf(o -> gone.contains(((JSONObject) o).getIntValue("id")));
            return BackendServer.ok(null);
        });
        server.on("/courseware/moveCourseware", (params, uid) -> {
            JSONArray moveIds = params.getJSONArray("moveIds");
            int parentId = params.getIntValue("parentId");
            if (moveIds == null || moveIds.isEmpty()) {
                return BackendServer.fail(1001, "请选择要移动的课件");
            }
            JSONObject target = find(server, parentId);
            if (parentId != 0 && (target == null || target.getIntValue("type") != 1 || target.getIntValue("sourceType") != 0)) {
                return BackendServer.fail(1001, "目标文件夹不存在");
            }
            // A folder can't go into itself or one of its own folders.
            for (JSONObject up = target; up != null; up = find(server, up.getIntValue("parentId"))) {
                if (moveIds.contains(up.getIntValue("id"))) {
                    return BackendServer.fail(1001, "不能移动到自身或其子文件夹");
                }
            }
            for (Object id : moveIds) {
                JSONObject row = find(server, ((Number) id).intValue());
                if (row == null || row.getIntValue("sourceType") != 0) {
                    return BackendServer.fail(1001, "课件不存在或不可移动");
                }
            }
            for (Object id : moveIds) {
                find(server, ((Number) id).intValue()).put("parentId", parentId);
            }
            return BackendServer.ok(null);
        });
    }

    static void registerClassCourseware(BackendServer server) {
        // Courseware added to a lesson (classId) or, from a record, to its report (isFromRecord 1).
        server.on("/courseware/addCoursewareToClass", (params, uid) -> {
            JSONArray ids = params.getJSONArray("addCoursewareId");
            String classId = params.getString("classId");
            boolean lesson = false;
            for (Object o : server.list("lessons")) {
                lesson |= ((JSONObject) o).getString("classId").equals(classId);
            }
            // A many-people class keeps it in its list too (its details and the room's envelope), by the added row's id.
            JSONObject group = ManyClassApi.manyClass(server, classId);
            if (!lesson && group == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            if (ids == null || ids.isEmpty()) {
                return BackendServer.fail(1001, "请选择课件");
            }
            for (Object id : ids) {
                JSONObject courseware = find(server, ((Number) id).intValue());
                if (courseware == null || courseware.getIntValue("type") == 1) {
                    return BackendServer.fail(1001, "课件不存在");
                }
            }
            JSONArray added = server.list("classCourseware");
            for (Object id : ids) {
                JSONObject row = new JSONObject();
                row.put("id", nextId(added));
                row.put("classId", classId);
                row.put("coursewareId", ((Number) id).intValue());
                row.put("isFromRecord", params.getIntValue("isFromRecord"));
                row.put("createTime", System.currentTimeMillis() / 1000);
                added.add(row);
                if (group != null) {
                    JSONObject courseware = find(server, ((Number) id).intValue());
                    JSONObject ware = new JSONObject();
                    for (String key : new String[]{"type", "fileType", "filePath", "fileSuffix"}) {
                        ware.put(key, courseware.get(key));
                    }
                    ware.put("id", row.getIntValue("id"));
                    ware.put("coursewareName", courseware.getString("name"));
                    ware.put("createTime", row.getLongValue("createTime"));
                    group.getJSONArray("wareList").add(ware);
                }
            }
            return BackendServer.ok(null);
        });
    }

    static void registerShare(BackendServer server) {
        // The organisation's poster and business card, drawn by the app from this data.
        BackendServer.Api share = (params, uid) -> {
            JSONObject organ = server.data().getJSONObject("organShare");
            if (organ == null) {
                return BackendServer.fail(1001, "机构信息未完善");
            }
            JSONObject reply = (JSONObject) organ.clone();
            reply.put("logo", url(server, organ.getString("logo")));
            reply.put("wechatUrl", url(server, organ.getString("wechatUrl")));
            reply.put("courseList", urls(server, organ.getJSONArray("courseList"), "img"));
            reply.put("teaList", urls(server, organ.getJSONArray("teaList"), "headIcon"));
            return BackendServer.ok(reply);
        };
        server.on("/share/businessCard", share);
        server.on("/share/poster", share);
    }

    /** Copies of the rows with the seed's path under this key as a URL of this server. */
    private static JSONArray urls(BackendServer server, JSONArray rows, String key) {
        JSONArray copies = new JSONArray();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject copy = (JSONObject) rows.getJSONObject(i).clone();
            copy.put(key, url(server, copy.getString(key)));
            copies.add(copy);
        }
        return copies;
    }

    /** One page of rows, folders first then the newest, with the file and image paths served by this server. */
    private static JSONObject rows(BackendServer server, List<JSONObject> rows, JSONObject params) {
        rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("type") == 1 ? 0 : 1)
                .thenComparing(row -> -row.getLongValue("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject copy = (JSONObject) row.clone();
            copy.remove("images");
            copy.put("filePath", url(server, row.getString("filePath")));
            list.add(copy);
        }
        JSONObject reply = new JSONObject();
        reply.put("rows", BackendServer.page(list, params.getIntValue("pageNo"),
                params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10));
        reply.put("total", list.size());
        return reply;
    }

    /** The page images of a courseware: an image courseware's pictures, or a converted document's pages. */
    private static JSONObject images(BackendServer server, JSONObject courseware) {
        JSONArray rows = new JSONArray();
        JSONArray images = courseware.getJSONArray("images");
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("id", courseware.getIntValue("id") * 100 + i + 1);
            image.put("filePath", url(server, images.getJSONObject(i).getString("filePath")));
            image.put("rotate", images.getJSONObject(i).getIntValue("rotate"));
            rows.add(image);
        }
        JSONObject reply = new JSONObject();
        reply.put("count", rows.size());
        reply.put("rows", rows);
        return reply;
    }

    /** The URL of a file put on the OSS stand-in under this object key, or null when nothing is there. */
    static String stored(BackendServer server, String key) {
        return key == null || server.upload(key) == null ? null : server.root() + "/oss/" + key;
    }

    static JSONObject find(BackendServer server, int id) {
        for (Object o : server.list("courseware")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int nextId(JSONArray list) {
        int id = 0;
        for (Object o : list) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        return id + 1;
    }

    /** A path of the seed (starting with "/") as a URL of this server; uploaded files keep their URL. */
    static String url(BackendServer server, String path) {
        return path != null && path.startsWith("/") ? server.root() + path : path;
    }
}
