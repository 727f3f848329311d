package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Endpoints of lessons and reports: timetable, cancel, reminders, lesson detail, reports, score-screenshot annotation, homework; data from the seed (seed.json and seed/*.json). */
final class LessonApi {
    /** Hours after a lesson's end during which its report may be written. */
    private static final int REPORT_HOURS = 72;

    private LessonApi() {
    }

    static void register(BackendServer server) {
        server.on("/course/getCourseDetail", (params, uid) -> {
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            if (lesson == null) {
                return BackendServer.fail(210005050, "课程不存在");
            }
            if (lesson.getBooleanValue("cancelled")) {
                return BackendServer.fail(210005015, "该课程已取消");
            }
            JSONObject student = lesson.getJSONArray("studentList").getJSONObject(0);
            // The Flutter route opens the detail by the lesson alone (studentId 0).
            int studentId = params.getIntValue("studentId");
            if (studentId != 0 && studentId != student.getIntValue("studentId")) {
                return BackendServer.fail(210005001, "学生不在这节课中");
            }
            JSONObject detail = new JSONObject();
            detail.put("classType", lesson.getString("classType"));
            detail.put("className", lesson.getString("className"));
            detail.put("instrumentId", lesson.getString("instrumentId"));
            detail.put("instrumentName", lesson.getString("instrumentName"));
            detail.put("studentId", student.getString("studentId"));
            detail.put("studentNick", student.getString("studentName"));
            detail.put("headIcon", student.getString("studentHeadIcon"));
            detail.put("startTime", lesson.getLongValue("classStart"));
            detail.put("endTime", lesson.getLongValue("classEnd"));
            detail.put("timeNow", lesson.getLongValue("timeNow"));
            detail.put("courseTime", lesson.getIntValue("lengthMinutes") + "分钟");
            detail.put("recordStatus", lesson.getIntValue("recordStatus"));
            detail.put("endClassTime", lesson.getIntValue("endClassTime"));
            detail.put("notEditTime", REPORT_HOURS);
            detail.put("isTeacherIn", lesson.getIntValue("endClassTime") > 0 ? "1" : "0");
            detail.put("isStudentIn", "0");
            JSONObject info = new JSONObject();
            info.put("classPre", lesson.getJSONArray("classPre"));
            info.put("infos", lesson.getJSONArray("infos"));
            detail.put("student", info);
            JSONObject requirement = new JSONObject();
            requirement.put("requirementText", text(lesson.getString("voiceText")));
            requirement.put("images", new JSONArray());
            detail.put("requirement", requirement);
            detail.put("musicScore", lesson.getJSONArray("musicScore") == null ? new JSONArray() : lesson.getJSONArray("musicScore"));
            JSONObject switches = new JSONObject();
            JSONObject teacher = server.data().getJSONObject("teacher");
            switches.put("agoraOpen", teacher.getString("agoraOpen"));
            switches.put("liteavOpen", teacher.getString("liteavOpen"));
            switches.put("yunxinOpen", teacher.getString("yunxinOpen"));
            switches.put("justalkOpen", "0");
            detail.put("classSwitch", switches);
            return BackendServer.ok(detail);
        });
        server.on("/class/voice-text", (params, uid) -> {
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            if (lesson == null) {
                return BackendServer.fail(210005050, "课程不存在");
            }
            JSONObject voice = new JSONObject();
            voice.put("text", lesson.getString("voiceText"));
            return BackendServer.ok(voice);
        });
    }

    /** A lesson's requirement text as the lines the detail shows. */
    private static JSONArray text(String text) {
        JSONArray lines = new JSONArray();
        if (text != null && !text.isEmpty()) {
            lines.add(text);
        }
        return lines;
    }

    /** Every lesson (today's and other days'), timed from now: classStart, classEnd and timeNow in seconds. */
    static List<JSONObject> lessons(BackendServer server) {
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> lessons = new ArrayList<>();
        for (String key : new String[]{"lessons", "lessonsOtherDays"}) {
            for (Object o : server.list(key)) {
                JSONObject lesson = (JSONObject) o;
                long start = now + lesson.getLongValue("startsInMinutes") * 60;
                lesson.put("timeNow", now);
                lesson.put("classStart", start);
                lesson.put("classEnd", start + lesson.getLongValue("lengthMinutes") * 60);
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    /** One lesson by its id, timed as {@link #lessons}, or null. */
    static JSONObject lesson(BackendServer server, int classId) {
        for (JSONObject lesson : lessons(server)) {
            if (lesson.getIntValue("classId") == classId) {
                return lesson;
            }
        }
        return null;
    }
}
