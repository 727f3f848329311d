// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Endpoints of the 1-to-1 classroom; data from the seed (seed.json and seed/*.json). */
final class ClassroomApi {
    /** The call-student push service, outside the API root; the setting app.push.url points here. */
    static final String PUSH_PATH = "/push/call-student";
    /** The media line's problem report service; the setting app.agora.feedback.url points here. */
    static final String FEEDBACK_PATH = "/agora/feedback/report";

    private ClassroomApi() {
    }

    static void register(BackendServer server) {
        server.on("/home/teacher-detail", (params, uid) -> {
            JSONObject lesson = lesson(server, params);
            return lesson == null ? BackendServer.fail(1002, "课程不存在") : BackendServer.ok(courseDetail(server, lesson));
        });
        server.on("/course/class-line", (params, uid) -> inRoom(server, params, room -> {
            room.put("agoraLogin", params.getIntValue("agoraOpen"));
            room.put("liteavLogin", params.getIntValue("liteavOpen"));
            return BackendServer.ok(null);
        }));
        server.on("/course/save-room", (params, uid) -> inRoom(server, params, room -> {
            room.put("roomId", params.getString("roomId"));
            room.put("roomUrl", params.getString("roomUrl"));
            return BackendServer.ok(null);
        }));
        server.on("/course/class-schedule", (params, uid) -> inRoom(server, params, room -> {
            JSONObject schedule = new JSONObject();
            schedule.put("classStarted", params.getIntValue("classStarted"));
            schedule.put("nowSongId", params.getString("nowSongId"));
            schedule.put("nowSongName", params.getString("nowSongName"));
            room.put("schedule", schedule);
            return BackendServer.ok(null);
        }));
        server.on("/course/get-class-schedule", (params, uid) -> inRoom(server, params, room -> {
            JSONObject schedule = room.getJSONObject("schedule");
            if (schedule == null) {
                schedule = new JSONObject();
                schedule.put("classStarted", 0);
            }
            return BackendServer.ok(schedule);
        }));
        server.on("/course/classCourseList", (params, uid) -> ManyClassApi.manyClass(server, params.getString("classId")) != null
                ? ManyClassApi.scoreList(server, params.getString("classId")) : inRoom(server, params, room -> {
            // The lesson's scores, as the lesson detail and the score library add and delete them.
            JSONArray rows = lessonCourses(server, params.getString("classId"));
            JSONObject list = new JSONObject();
            list.put("rows", rows);
            list.put("total", rows.size());
            return BackendServer.ok(list);
        }));
        server.on("/class/otherSideVersion", (params, uid) -> inRoom(server, params, room -> {
            JSONObject version = new JSONObject();
            version.put("isAhaVersion", room.getString("isAhaVersion"));
            version.put("userVersion", room.getString("userVersion"));
            return BackendServer.ok(version);
        }));
        server.on("/course/class-notice", (params, uid) -> inRoom(server, params, room -> BackendServer.ok(server.data().getJSONObject("classNotice"))));
        server.on("/course/out-class", (params, uid) -> BackendServer.ok(server.list("quitCauses")));
        server.on("/trail/get", (params, uid) -> inRoom(server, params, room -> {
            // isCurrentClass 1: this lesson's marks; 0: those of the student's lesson before.
            JSONArray trails = new JSONArray();
            boolean current = params.getIntValue("isCurrentClass") == 1;
            for (Object o : server.list("trails")) {
                JSONObject trail = (JSONObject) o;
                if (current == params.getString("classId").equals(trail.getString("classId"))
                        && room.getString("studentId") != null && room.getString("studentId").equals(trail.getString("studentId"))) {
                    trails.add(trail);
                }
            }
            JSONObject list = new JSONObject();
            list.put("trailList", trails);
            return BackendServer.ok(list);
        }));
        server.on("/log/add-laud", (params, uid) -> ManyClassApi.manyClass(server, params.getString("classId")) != null
                ? ManyClassApi.like(server, params) : inRoom(server, params, room -> {
            int left = room.getIntValue("laudcount");
            if (left <= 0) {
                return BackendServer.fail(1003, "剩余点赞数不足");
            }
            room.put("laudcount", left - 1);
            return log(server, "/log/add-laud", params);
        }));
        server.on("/record/edit-teacher-lesson-summary", (params, uid) -> inRoom(server, params, room -> {
            if (params.getString("selfAudio") == null || params.getString("selfAudio").isEmpty()) {
                return BackendServer.fail(1005, "缺少录音地址");
            }
            room.put("selfAudio", params.getString("selfAudio"));
            room.put("selfAudioTime", params.getIntValue("selfAudioTime"));
            return BackendServer.ok(null);
        }));
        server.on("/record/delete-teacher-lesson-summary", (params, uid) -> inRoom(server, params, room -> {
            room.put("selfAudio", "");
            room.remove("selfAudioTime");
            return BackendServer.ok(null);
        }));
        for (String path : new String[]{"/log/class-log", "/course/class-net", "/log/timeOutClass", "/book/gps-authentication",
                "/msg-push-db/userInClassReport", "/log/monitor", "/netease/logSdkError", "/course/video-gray-log"}) {
            server.on(path, (params, uid) -> log(server, path, params));
        }
        server.open(FEEDBACK_PATH, (params, uid) -> log(server, FEEDBACK_PATH, params));
        server.open(PUSH_PATH, (params, uid) -> {
            JSONObject room = room(server, params.getString("classId"));
            if (room == null || !String.valueOf(params.get("studentId")).equals(room.getString("studentId"))) {
                // The push service answers a call it cannot deliver with an error status (500).
                throw new IllegalArgumentException("学生不在该课程中");
            }
            return log(server, PUSH_PATH, params);
        });
    }

    private interface RoomAnswer {
        JSONObject answer(JSONObject room);
    }

    private static JSONObject inRoom(BackendServer server, JSONObject params, RoomAnswer answer) {
        JSONObject room = room(server, params.getString("classId"));
        return room == null ? BackendServer.fail(1002, "课程不存在") : answer.answer(room);
    }

    /** Kept as sent, with the path, in the list "classLogs"; lists by path are what the tests read. */
    private static JSONObject log(BackendServer server, String path, JSONObject params) {
        // Class log type 16: the room reports that the student came in; the lesson keeps it (isStudentIn).
        JSONObject lesson = "/log/class-log".equals(path) && "16".equals(params.getString("type"))
                ? LessonApi.lesson(server, params.getIntValue("classId")) : null;
        if (lesson != null) {
            lesson.put("isStudentIn", "1");
        }
        JSONObject entry = (JSONObject) params.clone();
        entry.put("path", path);
        server.list("classLogs").add(entry);
        return BackendServer.ok(null);
    }

    private static JSONObject lesson(BackendServer server, JSONObject params) {
        for (Object o : server.list("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getString("classId").equals(params.getString("classId"))) {
                return lesson;
            }
        }
        return null;
    }

    /** A 1-to-1 lesson's scores as CourseListBean rows (the score library's lesson scores): own scores (type 2), then library songs (type 1) as added. */
    private static JSONArray lessonCourses(BackendServer server, String classId) {
        JSONArray rows = new JSONArray();
        JSONObject lesson = ScoreApi.lesson(server, classId);
        for (Object name : lesson.getJSONArray("selfCourse")) {
            JSONObject row = new JSONObject();
            row.put("classId", classId);
            row.put("courseType", 2);
            row.put("courseId", ScoreApi.find(server.list("privateScores"), "courseName", name.toString()).getLongValue("courseId"));
            row.put("name", name);
            row.put("courseName", name);
            rows.add(row);
        }
        for (Object id : lesson.getJSONArray("songIds")) {
            JSONObject song = ScoreApi.find(server.list("scoreSongs"), "songId", id.toString());
            JSONObject row = new JSONObject();
            row.put("classId", classId);
            row.put("courseType", 1);
            row.put("courseId", song.getLongValue("songId"));
            row.put("name", song.getString("songName"));
            row.put("courseName", song.getString("songName"));
            row.put("bookName", ScoreApi.find(server.list("scoreBooks"), "bookId", song.getString("bookId")).getString("bookName"));
            rows.add(row);
        }
        return rows;
    }

    /** The room settings of a lesson, with the lesson's student; null for no such lesson. */
    static JSONObject room(BackendServer server, String classId) {
        JSONObject params = new JSONObject();
        params.put("classId", classId);
        JSONObject lesson = lesson(server, params);
        if (lesson == null) {
            return null;
        }
        for (Object o : server.list("classRooms")) {
            JSONObject room = (JSONObject) o;
            if (room.getString("classId").equals(classId)) {
                JSONArray students = lesson.getJSONArray("studentList");
                if (students != null && !students.isEmpty()) {
                    room.put("studentId", students.getJSONObject(0).getString("studentId"));
                }
                return room;
            }
        }
        return null;
    }

    /** The lesson as CourseBean: times in seconds from now as the seed lays them out, the room's settings and saved room. */
    private static JSONObject courseDetail(BackendServer server, JSONObject lesson) {
        JSONObject room = room(server, lesson.getString("classId"));
        JSONObject course = new JSONObject();
        if (room != null) {
            course.putAll(room);
            course.remove("schedule");
        }
        long now = System.currentTimeMillis() / 1000;
        long start = now + lesson.getLongValue("startsInMinutes") * 60;
        course.put("classId", lesson.getString("classId"));
        course.put("timeNow", now);
        course.put("classStart", start);
        course.put("classEnd", start + lesson.getLongValue("lengthMinutes") * 60);
        JSONArray students = lesson.getJSONArray("studentList");
        if (students != null && !students.isEmpty()) {
            JSONObject student = students.getJSONObject(0);
            course.put("studentId", student.getString("studentId"));
            course.put("studentNick", student.getString("studentName"));
            course.put("headIcon", student.getString("studentHeadIcon"));
        }
        if (room != null && room.getString("roomUrl") != null) {
            // The saved room is entered again on the line it was made on (4 Agora, 5 TRTC).
            course.put("roomUrl", room.getString("roomId"));
            course.put("roomUrlType", "liteav".equals(room.getString("roomUrl")) ? "5" : "4");
        } else {
            course.remove("roomUrl");
        }
        course.put("isStudentIn", lesson.getOrDefault("isStudentIn", "0"));
        course.put("teacherMobile", server.data().getJSONObject("teacher").getString("phone"));
        return course;
    }
}
