// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Endpoints of the many-people class; data from the seed (seed.json and seed/*.json). */
final class ManyClassApi {
    private ManyClassApi() {
    }

    static void register(BackendServer server) {
        server.on("/course/getClassData", (params, uid) -> {
            JSONObject lesson = manyClass(server, params.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            long start = start(lesson);
            JSONObject details = new JSONObject();
            details.put("className", lesson.getString("className"));
            details.put("courseTime", lesson.getString("courseTime"));
            details.put("startTime", start);
            details.put("endTime", end(lesson));
            details.put("endClassTime", lesson.getLongValue("endClassTime") > 0 ? end(lesson) : 0);
            details.put("timeNow", System.currentTimeMillis() / 1000);
            details.put("notEditTime", lesson.getLongValue("notEditTime"));
            details.put("recordStatus", lesson.getIntValue("recordStatus"));
            details.put("isExclass", lesson.getString("isExclass"));
            JSONArray students = new JSONArray();
            for (JSONObject student : students(server, lesson)) {
                JSONObject row = new JSONObject();
                JSONObject more = server.data().getJSONObject("manyClassStudents").getJSONObject(student.getString("studentId"));
                row.putAll(more);
                row.put("studentName", student.getString("studentName"));
                row.put("headIcon", student.getString("studentHeadIcon"));
                row.put("artAgeIntStr", student.getIntValue("artAge") + "年");
                students.add(row);
            }
            details.put("studentList", students);
            details.put("wareList", served(server, lesson.getJSONArray("wareList")));
            details.put("musicScore", scores(server, lesson));
            return BackendServer.ok(details);
        });
        server.on("/home/classTeacherIn", (params, uid) -> {
            JSONObject lesson = manyClass(server, params.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            long now = System.currentTimeMillis() / 1000;
            if (lesson.getLongValue("endClassTime") > 0 || now > end(lesson) + 1800) {
                return BackendServer.fail(1002, "课程已结束");
            }
            if (start(lesson) - now > 300) {
                return BackendServer.fail(1003, "课程尚未开始");
            }
            JSONObject teacher = server.data().getJSONObject("teacher");
            JSONObject room = new JSONObject();
            room.put("className", lesson.getString("className"));
            room.put("classId", lesson.getIntValue("classId"));
            room.put("classStart", start(lesson));
            room.put("classEnd", end(lesson));
            room.put("classTeacherId", teacher.getIntValue("uid"));
            room.put("teacherMobile", teacher.getString("phone"));
            room.put("timeNow", now);
            room.put("waitTime", 600);
            room.put("delayMsecond", 0);
            JSONArray students = new JSONArray();
            for (JSONObject student : students(server, lesson)) {
                JSONObject row = new JSONObject();
                row.put("studentId", student.getString("studentId"));
                row.put("studentName", student.getString("studentName"));
                row.put("studentHeadIcon", student.getString("studentHeadIcon"));
                row.put("studentMobile", student.getString("userMobile"));
                row.put("studentVersion", "3.0.0");
                // The likes this class has kept for the student (see like).
                row.put("scheduleCount", lesson.containsKey("likes") ? lesson.getJSONObject("likes").getIntValue(student.getString("studentId")) : 0);
                students.add(row);
            }
            room.put("studentList", students);
            return BackendServer.ok(room);
        });
        server.on("/courseware/addLastCourseware", (params, uid) -> {
            JSONObject lesson = manyClass(server, params.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            JSONArray wares = lesson.getJSONArray("wareList");
            int added = 0;
            for (Object o : lesson.getJSONArray("lastLessonWareList")) {
                if (find(wares, ((JSONObject) o).getIntValue("id")) < 0) {
                    wares.add(((JSONObject) o).clone());
                    added++;
                }
            }
            if (lesson.getJSONArray("lastLessonWareList").isEmpty()) {
                return BackendServer.fail(1004, "上节课还没有课件");
            }
            return added == 0 ? BackendServer.fail(1005, "已包含上节课课件") : BackendServer.ok("同步成功");
        });
        server.on("/courseware/delClassCourseware", (params, uid) -> {
            int id = params.getIntValue("classCoursewareId");
            for (Object o : server.list("manyClasses")) {
                JSONArray wares = ((JSONObject) o).getJSONArray("wareList");
                int at = find(wares, id);
                if (at >= 0) {
                    wares.remove(at);
                    return BackendServer.ok("删除成功");
                }
            }
            return BackendServer.fail(1006, "课件不存在");
        });
        server.on("/courseware/getClassCourseware", (params, uid) -> {
            JSONObject lesson = manyClass(server, params.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            JSONObject reply = new JSONObject();
            reply.put("rows", served(server, lesson.getJSONArray("wareList")));
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/getBlackInfo", (params, uid) -> {
            if (manyClass(server, params.getString("classId")) == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            // The blackboard's screenshots are those the class keeps under "recordImages" (the room's screenshot list).
            int count = 0;
            for (Object o : server.list("recordImages")) {
                if (params.getString("classId").equals(((JSONObject) o).getString("classId"))) {
                    count++;
                }
            }
            JSONObject info = new JSONObject();
            info.put("recordImageCount", count);
            return BackendServer.ok(info);
        });
    }

    /** /log/add-laud for a many-people class: one more like kept for the student in the class ("likes", by student id). */
    static JSONObject like(BackendServer server, JSONObject params) {
        JSONObject likes = (JSONObject) manyClass(server, params.getString("classId")).computeIfAbsent("likes", key -> new JSONObject());
        likes.put(params.getString("studentId"), likes.getIntValue(params.getString("studentId")) + 1);
        return BackendServer.ok(null);
    }

    /** The many-people class with this id, or null. */
    static JSONObject manyClass(BackendServer server, String classId) {
        for (Object o : server.list("manyClasses")) {
            if (((JSONObject) o).getString("classId").equals(classId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The class's scores, with their page images served by this server. */
    static JSONArray scores(BackendServer server, JSONObject lesson) {
        JSONArray scores = new JSONArray();
        for (Object o : lesson.getJSONArray("musicScore")) {
            JSONObject score = (JSONObject) ((JSONObject) o).clone();
            score.put("courseImage", served(server, score.getJSONArray("courseImage")));
            scores.add(score);
        }
        return scores;
    }

    /** /course/classCourseList for a many-people class (the room's score list): the scores its details show. */
    static JSONObject scoreList(BackendServer server, String classId) {
        JSONObject list = new JSONObject();
        list.put("rows", scores(server, manyClass(server, classId)));
        list.put("total", list.getJSONArray("rows").size());
        return BackendServer.ok(list);
    }

    /** /record/near-record for a many-people class: the report of the group's lesson before ("lastClassId"), or null. */
    static JSONObject nearRecord(BackendServer server, JSONObject lesson) {
        JSONObject last = manyClass(server, lesson.getString("lastClassId"));
        if (last == null) {
            return BackendServer.ok(null);
        }
        JSONObject record = new JSONObject();
        record.put("classId", last.getString("classId"));
        record.put("recordId", last.getIntValue("classId"));
        record.put("useNewData", 1);
        record.put("classStart", start(last));
        record.put("classEnd", end(last));
        record.put("className", last.getString("className"));
        return BackendServer.ok(record);
    }

    /** Class times are seconds since the epoch, laid out from the server's start as the seed says. */
    private static long start(JSONObject lesson) {
        if (!lesson.containsKey("startTime")) {
            lesson.put("startTime", System.currentTimeMillis() / 1000 + lesson.getLongValue("startsInMinutes") * 60);
        }
        return lesson.getLongValue("startTime");
    }

    private static long end(JSONObject lesson) {
        return start(lesson) + lesson.getLongValue("lengthMinutes") * 60;
    }

    private static java.util.List<JSONObject> students(BackendServer server, JSONObject lesson) {
        java.util.List<JSONObject> students = new java.util.ArrayList<>();
        for (Object id : lesson.getJSONArray("studentIds")) {
            for (Object o : server.list("students")) {
                if (((JSONObject) o).getString("studentId").equals(id.toString())) {
                    students.add((JSONObject) o);
                }
            }
        }
        return students;
    }

    private static int find(JSONArray wares, int id) {
        for (int i = 0; i < wares.size(); i++) {
            if (wares.getJSONObject(i).getIntValue("id") == id) {
                return i;
            }
        }
        return -1;
    }

    /** Copies of the rows with their paths ("/h5/...") made into URLs of this server. */
    static JSONArray served(BackendServer server, JSONArray rows) {
        JSONArray copies = new JSONArray();
        for (Object o : rows) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            for (String key : new String[]{"filePath", "courseImageUrl"}) {
                if (row.getString(key) != null && row.getString(key).startsWith("/")) {
                    row.put(key, server.root() + row.getString(key));
                }
            }
            copies.add(row);
        }
        return copies;
    }
}
