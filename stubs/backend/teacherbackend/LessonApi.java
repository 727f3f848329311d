// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
            detail.put("isStudentIn", lesson.getOrDefault("isStudentIn", "0"));
            JSONObject info = new JSONObject();
            info.put("classPre", lesson.getJSONArray("classPre"));
            info.put("infos", lesson.getJSONArray("infos"));
            detail.put("student", info);
            JSONObject requirement = new JSONObject();
            requirement.put("requirementText", text(lesson.getString("voiceText")));
            requirement.put("images", new JSONArray());
            detail.put("requirement", requirement);
            detail.put("musicScore", ScoreApi.musicScore(server, lesson.getString("classId")));
            JSONObject switches = new JSONObject();
            JSONObject teacher = server.data().getJSONObject("teacher");
            switches.put("agoraOpen", teacher.getString("agoraOpen"));
            switches.put("liteavOpen", teacher.getString("liteavOpen"));
            switches.put("yunxinOpen", teacher.getString("yunxinOpen"));
            switches.put("justalkOpen", teacher.getString("justalkOpen"));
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
        registerTimetable(server);
        registerReports(server);
        registerRecordInfo(server);
        registerH5Report(server);
    }

    private static void registerReports(BackendServer server) {
        server.on("/record/teacherRecordList", (params, uid) -> {
            // recordStatus 0: the ended lessons whose report is not sent (oldest deadline first);
            // 1: the sent reports of the asked time range, newest first.
            boolean sent = params.getIntValue("recordStatus") == 1;
            long from = params.containsKey("startTime") ? params.getLongValue("startTime") : 0;
            long to = params.containsKey("endTime") ? params.getLongValue("endTime") : Long.MAX_VALUE;
            List<JSONObject> lessons = lessons(server);
            lessons.sort((a, b) -> sent ? Long.compare(b.getLongValue("classStart"), a.getLongValue("classStart"))
                    : Long.compare(a.getLongValue("classStart"), b.getLongValue("classStart")));
            JSONArray rows = new JSONArray();
            for (JSONObject lesson : lessons) {
                long start = lesson.getLongValue("classStart");
                if (lesson.getBooleanValue("cancelled") || lesson.getLongValue("classEnd") > lesson.getLongValue("timeNow")
                        || (lesson.getIntValue("recordStatus") == 2) != sent || sent && (start < from || start > to)) {
                    continue;
                }
                JSONObject row = new JSONObject();
                for (String key : new String[]{"classId", "className", "classType", "instrumentId", "instrumentName", "classStart", "classEnd", "recordStatus"}) {
                    row.put(key, lesson.get(key));
                }
                row.put("classId", lesson.getString("classId"));
                row.put("recordId", lesson.getIntValue("classId"));
                row.put("notEditTime", lesson.getLongValue("classEnd") + REPORT_HOURS * 3600L);
                row.put("serverCurrentTime", lesson.getLongValue("timeNow"));
                row.put("editType", lesson.getBooleanValue("teacherAbsent") ? 1 : 0);
                row.put("isEdit", sent ? 0 : 1);
                row.put("classDurationName", lesson.getIntValue("lengthMinutes") + "分钟");
                row.put("useNewData", lesson.containsKey("useNewData") ? lesson.getIntValue("useNewData") : 1);
                JSONArray students = new JSONArray();
                for (Object o : lesson.getJSONArray("studentList")) {
                    JSONObject student = new JSONObject();
                    student.put("studentId", ((JSONObject) o).getIntValue("studentId"));
                    student.put("userNick", ((JSONObject) o).getString("studentName"));
                    student.put("headIcon", ((JSONObject) o).getString("studentHeadIcon"));
                    students.add(student);
                }
                row.put("studentList", students);
                row.put("smallClassIcon", "");
                rows.add(row);
            }
            JSONObject list = new JSONObject();
            list.put("total", rows.size());
            list.put("rows", BackendServer.page(rows, params.getIntValue("page"), params.containsKey("limit") ? params.getIntValue("limit") : 10));
            return BackendServer.ok(list);
        });
        server.on("/record/historyRecordList", (params, uid) -> {
            // A student's lessons with a sent report in the asked time range, newest first, 10 a page.
            int studentId = params.getIntValue("studentId");
            long from = params.getLongValue("startTime");
            long to = params.getLongValue("endTime");
            JSONObject teacher = server.data().getJSONObject("teacher");
            JSONArray records = new JSONArray();
            int used = 0;
            String name = null;
            List<JSONObject> lessons = lessons(server);
            lessons.sort((a, b) -> Long.compare(b.getLongValue("classStart"), a.getLongValue("classStart")));
            for (JSONObject lesson : lessons) {
                JSONObject student = lesson.getJSONArray("studentList").getJSONObject(0);
                if (student.getIntValue("studentId") != studentId || lesson.getLongValue("classEnd") > lesson.getLongValue("timeNow")) {
                    continue;
                }
                name = student.getString("studentName");
                used++;
                long start = lesson.getLongValue("classStart");
                if (lesson.getIntValue("recordStatus") == 2 && start >= from && start <= to) {
                    JSONObject record = new JSONObject();
                    record.put("classId", lesson.getString("classId"));
                    record.put("recordId", lesson.getIntValue("classId"));
                    record.put("useNewData", lesson.containsKey("useNewData") ? lesson.getIntValue("useNewData") : 1);
                    record.put("classStart", start);
                    record.put("classEnd", lesson.getLongValue("classEnd"));
                    record.put("className", lesson.getString("className"));
                    record.put("instrumentName", lesson.getString("instrumentName"));
                    record.put("teacherName", teacher.getString("nickName"));
                    record.put("teacherHeadIcon", teacher.getString("headIcon"));
                    int total = 0;
                    JSONObject report = lesson.getJSONObject("report");
                    for (Object score : report == null ? new JSONArray() : report.getJSONArray("scores")) {
                        total += ((JSONObject) score).getIntValue("score");
                    }
                    record.put("totalScore", total);
                    records.add(record);
                }
            }
            JSONObject user = new JSONObject();
            user.put("userName", name);
            user.put("studentHeadIcon", "");
            user.put("usedClass", used);
            JSONObject history = new JSONObject();
            history.put("userInfo", user);
            history.put("recordList", BackendServer.page(records, params.getIntValue("page"), 10));
            return BackendServer.ok(history);
        });
    }

    private static void registerRecordInfo(BackendServer server) {
        server.on("/record/record-info", (params, uid) -> {
            // A sent report as the native report screens read it: the teacher's text, the scores
            // (by name), the photos and voice notes the seed names (kept as uploads); useNewData 1
            // asks for the new style, whose photos come as works.
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            JSONObject report = lesson == null ? null : lesson.getJSONObject("report");
            if (report == null) {
                return BackendServer.fail(210005050, "课后单不存在");
            }
            JSONObject info = new JSONObject();
            info.put("instrumentName", lesson.getString("instrumentName"));
            info.put("showName", server.data().getJSONObject("teacher").getString("nickName"));
            info.put("headImage", server.data().getJSONObject("teacher").getString("headIcon"));
            info.put("timeClass", lesson.getString("classStart"));
            info.put("timeEnd", lesson.getString("classEnd"));
            JSONObject score = new JSONObject();
            String[][] names = {{"音准", "noteAccuracy"}, {"节奏", "rhythmAccuracy"}, {"连贯", "coherence"}, {"表现力", "performance"}};
            for (String[] name : names) {
                score.put(name[1], "0");
                for (Object o : report.getJSONArray("scores")) {
                    if (name[0].equals(((JSONObject) o).getString("name"))) {
                        score.put(name[1], ((JSONObject) o).getString("score"));
                    }
                }
            }
            score.put("classId", lesson.getString("classId"));
            score.put("recordId", lesson.getString("classId"));
            score.put("process", report.getString("teacherComment"));
            score.put("grade", report.getString("grade") == null ? "" : report.getString("grade"));
            score.put("gradeName", report.getString("gradeName"));
            score.put("beat", report.getString("beat"));
            JSONArray voices = report.getJSONArray("voices");
            score.put("selfAudio", voices == null || voices.isEmpty() ? "" : server.uploadUrl(voices.getString(0)));
            JSONArray images = new JSONArray();
            JSONArray photos = report.getJSONArray("photos");
            if (photos != null && !photos.isEmpty()) {
                JSONArray paths = new JSONArray();
                for (Object key : photos) {
                    paths.add(server.uploadUrl((String) key));
                }
                JSONObject group = new JSONObject();
                if ("1".equals(params.getString("useNewData"))) {
                    // The new style shows works: a score's photos with the teacher's words on it.
                    group.put("courseType", "2");
                    group.put("musicName", report.getString("musicName"));
                    JSONArray words = new JSONArray();
                    words.add(report.getString("teacherComment"));
                    group.put("teacherComment", words);
                } else {
                    group.put("name", "课后乐谱");
                }
                group.put("path", paths);
                images.add(group);
            }
            JSONArray audio = new JSONArray();
            for (int i = 0; voices != null && i < voices.size(); i++) {
                JSONObject voice = new JSONObject();
                voice.put("audioId", String.valueOf(i + 1));
                voice.put("filePath", server.uploadUrl(voices.getString(i)));
                audio.add(voice);
            }
            JSONObject detail = new JSONObject();
            detail.put("classType", lesson.getString("classType"));
            detail.put("classInfo", info);
            detail.put("score", score);
            detail.put("image", images);
            detail.put("audio", audio);
            detail.put("tagCount", 0);
            return BackendServer.ok(detail);
        });
    }

    /** The H5 report pages (stubs/backend/h5/lessons/record-edit.html and record.html) send and read a report here. */
    private static void registerH5Report(BackendServer server) {
        server.open("/h5/lessons/record-submit", (params, uid) -> {
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            if (lesson == null) {
                return BackendServer.fail(210005050, "课程不存在");
            }
            if (lesson.getLongValue("classEnd") > lesson.getLongValue("timeNow")) {
                return BackendServer.fail(210005060, "课程尚未结束");
            }
            if (lesson.getIntValue("recordStatus") == 2) {
                return BackendServer.fail(210005061, "课后单已提交");
            }
            if (params.getString("teacherComment") == null || params.getString("teacherComment").trim().isEmpty()) {
                return BackendServer.fail(210005062, "请填写老师评语");
            }
            JSONObject report = new JSONObject();
            report.put("teacherComment", params.getString("teacherComment"));
            report.put("homework", params.getString("homework"));
            report.put("scores", params.getJSONArray("scores") == null ? new JSONArray() : params.getJSONArray("scores"));
            report.put("voices", params.getJSONArray("voices") == null ? new JSONArray() : params.getJSONArray("voices"));
            lesson.put("report", report);
            lesson.put("recordStatus", 2);
            return BackendServer.ok(null);
        });
        server.open("/h5/lessons/record-report", (params, uid) -> {
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            if (lesson == null || lesson.getJSONObject("report") == null) {
                return BackendServer.fail(210005050, "课后单不存在");
            }
            return BackendServer.ok(lesson.getJSONObject("report"));
        });
    }

    private static void registerTimetable(BackendServer server) {
        server.on("/timetable/teacherCalendar", (params, uid) -> {
            // Days from the first of the month two months back to the end of the month after next, local midnights.
            ZoneOffset zone = zone(params);
            LocalDate today = LocalDate.now(zone);
            LocalDate first = today.withDayOfMonth(1).minusMonths(2);
            LocalDate last = today.withDayOfMonth(1).plusMonths(3).minusDays(1);
            List<JSONObject> lessons = lessons(server);
            JSONArray days = new JSONArray();
            for (LocalDate date = first; !date.isAfter(last); date = date.plusDays(1)) {
                long start = date.atStartOfDay(zone).toEpochSecond();
                JSONObject day = new JSONObject();
                day.put("dateTime", start);
                day.put("classNum", onDay(lessons, start).size());
                day.put("isCurrent", date.equals(today) ? 1 : 0);
                // A day's red dot, grey and make-up marks are those of its lessons (0 when none has them).
                for (String flag : new String[]{"hasRed", "ash", "repair"}) {
                    day.put(flag, onDay(lessons, start).stream().mapToInt(lesson -> lesson.getIntValue(flag)).max().orElse(0));
                }
                days.add(day);
            }
            JSONObject calendar = new JSONObject();
            calendar.put("dayList", days);
            return BackendServer.ok(calendar);
        });
        server.on("/timetable/classList", (params, uid) -> {
            List<JSONObject> lessons = onDay(lessons(server), params.getLongValue("dayTime"));
            lessons.sort((a, b) -> Long.compare(a.getLongValue("classStart"), b.getLongValue("classStart")));
            ZoneOffset zone = zone(params);
            JSONArray cards = new JSONArray();
            for (JSONObject lesson : lessons) {
                JSONObject card = (JSONObject) lesson.clone();
                DateTimeFormatter hours = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
                card.put("duringTime", hours.format(Instant.ofEpochSecond(lesson.getLongValue("classStart"))) + "-"
                        + hours.format(Instant.ofEpochSecond(lesson.getLongValue("classEnd"))));
                card.put("classStatus", lesson.getIntValue("endClassTime") > 0 ? 1 : 0);
                card.put("finishState", lesson.getIntValue("endClassTime") > 0 ? 1 : 0);
                card.put("recordId", lesson.getIntValue("classId"));
                cards.add(card);
            }
            JSONObject list = new JSONObject();
            list.put("classCount", cards.size());
            list.put("hasRed", lessons.stream().mapToInt(lesson -> lesson.getIntValue("hasRed")).max().orElse(0));
            list.put("classList", cards);
            return BackendServer.ok(list);
        });
        server.on("/timetable/classNoteRead", (params, uid) -> BackendServer.ok(null));
        // The app writes "/teacherHome/cancelClass " with a trailing space; the URL parser drops it.
        server.on("/teacherHome/cancelClass", (params, uid) -> {
            JSONObject lesson = lesson(server, params.getIntValue("classId"));
            String reason = params.getString("cancelReason");
            if (lesson == null || lesson.getBooleanValue("cancelled")) {
                return BackendServer.fail(210005015, "该课程已取消");
            }
            if (reason == null || reason.trim().isEmpty() || reason.length() > 20) {
                return BackendServer.fail(400, "请填写不超过20字的取消原因");
            }
            if (lesson.getLongValue("classEnd") < lesson.getLongValue("timeNow")) {
                return BackendServer.fail(400, "课程已结束，不能取消");
            }
            lesson.put("cancelled", true);
            lesson.put("cancelReason", reason);
            return BackendServer.ok(null);
        });
        server.on("/message/msgSwitchStatus", (params, uid) -> BackendServer.ok(switches(server)));
        server.on("/message/msgSwitchOperation", (params, uid) -> {
            JSONObject switches = switches(server);
            if (switches.getBooleanValue("locked")) {
                return BackendServer.fail(400, "课前提醒由教务统一设置，暂不能修改");
            }
            String remind = params.getString("switchRemindType");
            String open = params.getString("switchOpenType");
            if (!("0".equals(remind) || "1".equals(remind)) || !("0".equals(open) || "1".equals(open))) {
                return BackendServer.fail(400, "提醒设置有误");
            }
            switches.put("dayEightOpen", Integer.parseInt(remind));
            switches.put("thirtyBeforeOpen", Integer.parseInt(open));
            return BackendServer.ok(switches);
        });
    }

    /** The teacher's pre-class reminder switches (8 o'clock on the day, 30 minutes before), kept in the data. */
    private static JSONObject switches(BackendServer server) {
        JSONObject switches = server.data().getJSONObject("lessonReminders");
        if (switches == null) {
            switches = new JSONObject();
            switches.put("dayEightOpen", 1);
            switches.put("thirtyBeforeOpen", 1);
            server.data().put("lessonReminders", switches);
        }
        return switches;
    }

    /** The client's time zone ("+8.00", hours), as the app sends it. */
    private static ZoneOffset zone(JSONObject params) {
        String zone = params.getString("timeZone");
        return ZoneOffset.ofTotalSeconds(zone == null ? 0 : Math.round(Float.parseFloat(zone) * 3600));
    }

    /** The lessons (not cancelled) that start on the day beginning at this second. */
    private static List<JSONObject> onDay(List<JSONObject> lessons, long dayStart) {
        List<JSONObject> day = new ArrayList<>();
        for (JSONObject lesson : lessons) {
            long start = lesson.getLongValue("classStart");
            if (!lesson.getBooleanValue("cancelled") && start >= dayStart && start < dayStart + 86400) {
                day.add(lesson);
            }
        }
        return day;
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
