// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/** Endpoints of students, classes of students and evaluations; data from the seed (seed.json and seed/*.json). */
final class StudentApi {
    /** The first character (in pinyin order) of each initial letter; I, U and V start no syllable. */
    private static final String PINYIN_STARTS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private StudentApi() {
    }

    static void register(BackendServer server) {
        server.on("/classTeam/getClassTeamAuth", (params, uid) -> BackendServer.ok(server.data().getJSONObject("classTeamAuth")));
        server.on("/userTeacher/getTeacherStudentList", (params, uid) -> BackendServer.ok(studentsByLetter(server)));
        server.on("/userTeacher/teacherAddStudent", (params, uid) -> addStudent(server, params));
        server.on("/userTeacher/updateStudent", (params, uid) -> updateStudent(server, params));
        server.on("/userTeacher/teacherDelStudent", (params, uid) -> {
            JSONObject student = student(server, params.getIntValue("userId"));
            if (student == null) {
                return BackendServer.fail(1001, "学生不存在");
            }
            server.list("students").remove(student);
            for (Object o : server.list("classTeams")) {
                ((JSONObject) o).getJSONArray("userIdList").remove(student.getInteger("studentId"));
            }
            return BackendServer.ok(null);
        });
        server.on("/classTeam/selectTeacherClassTeam", (params, uid) -> {
            if (params.getString("type") == null) {
                return BackendServer.fail(1001, "缺少参数type");
            }
            JSONArray teams = new JSONArray();
            for (Object o : server.list("classTeams")) {
                JSONObject team = (JSONObject) o;
                JSONArray users = new JSONArray();
                for (Object id : team.getJSONArray("userIdList")) {
                    JSONObject student = student(server, (Integer) id);
                    JSONObject user = new JSONObject();
                    user.put("userId", id);
                    user.put("userName", student.getString("studentName"));
                    user.put("headIcon", student.getString("studentHeadIcon"));
                    users.add(user);
                }
                JSONObject reply = new JSONObject();
                reply.put("classTeamId", team.get("classTeamId"));
                reply.put("classTeamName", team.get("classTeamName"));
                reply.put("currClassTeamNum", users.size());
                reply.put("userList", users);
                teams.add(reply);
            }
            return BackendServer.ok(teams);
        });
        server.on("/classTeam/addClassTeam", (params, uid) -> saveClassTeam(server, params, null));
        server.on("/classTeam/updateClassTeam", (params, uid) -> {
            JSONObject team = classTeam(server, params.getIntValue("classTeamId"));
            return team == null ? BackendServer.fail(1001, "班级不存在") : saveClassTeam(server, params, team);
        });
        server.on("/classTeam/deleteClassTeam", (params, uid) -> {
            JSONObject team = classTeam(server, params.getIntValue("classTeamId"));
            if (team == null) {
                return BackendServer.fail(1001, "班级不存在");
            }
            server.list("classTeams").remove(team);
            return BackendServer.ok(null);
        });
        server.on("/teacher/studentCommentList", (params, uid) -> comments(server, params));
    }

    /** The teacher's students grouped under the initial letter of their names, A to Z and then "#". */
    private static JSONArray studentsByLetter(BackendServer server) {
        TreeMap<String, JSONArray> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        Collator collator = Collator.getInstance(Locale.CHINA);
        List<Object> students = new ArrayList<>(server.list("students"));
        students.sort((a, b) -> collator.compare(((JSONObject) a).getString("studentName"), ((JSONObject) b).getString("studentName")));
        for (Object o : students) {
            JSONObject student = (JSONObject) o;
            JSONObject user = new JSONObject();
            user.put("id", student.get("studentId"));
            user.put("userName", student.getString("studentName"));
            user.put("headIcon", student.getString("studentHeadIcon"));
            user.put("mobile", student.getString("userMobile"));
            Object artAge = student.get("artAge");
            user.put("artAge", artAge instanceof Number ? artAge + "年" : artAge);
            user.put("age", student.getString("age"));
            user.put("birth", student.getLongValue("birth"));
            user.put("learnStartTime", student.getLongValue("learnStartTime"));
            user.put("sex", student.getIntValue("sex"));
            groups.computeIfAbsent(initial(student.getString("studentName"), collator), k -> new JSONArray()).add(user);
        }
        JSONArray reply = new JSONArray();
        groups.forEach((head, users) -> {
            JSONObject group = new JSONObject();
            group.put("head", head);
            group.put("userList", users);
            reply.add(group);
        });
        return reply;
    }

    /** A Latin name's first letter, or the pinyin initial of a Chinese one (by the Chinese collation order). */
    private static String initial(String name, Collator collator) {
        String first = name.trim().isEmpty() ? "#" : name.trim().substring(0, 1);
        if (first.matches("[A-Za-z]")) {
            return first.toUpperCase(Locale.ROOT);
        }
        if (Character.UnicodeScript.of(first.codePointAt(0)) != Character.UnicodeScript.HAN) {
            return "#";
        }
        for (int i = PINYIN_STARTS.length() - 1; i >= 0; i--) {
            if (collator.compare(first, PINYIN_STARTS.substring(i, i + 1)) >= 0) {
                return PINYIN_LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }

    private static JSONObject addStudent(BackendServer server, JSONObject params) {
        JSONObject refused = checkStudent(server, params, 0);
        if (refused != null) {
            return refused;
        }
        int id = 0;
        for (Object o : server.list("students")) {
            id = Math.max(id, ((JSONObject) o).getIntValue("studentId"));
        }
        JSONObject student = new JSONObject();
        student.put("studentId", id + 1);
        student.put("studentName", params.getString("userName").trim());
        student.put("userMobile", params.getString("userMobile").trim());
        student.put("artAge", "");
        student.put("studentHeadIcon", "");
        server.list("students").add(student);
        return BackendServer.ok(String.valueOf(id + 1));
    }

    private static JSONObject updateStudent(BackendServer server, JSONObject params) {
        JSONObject student = student(server, params.getIntValue("studentId"));
        if (student == null) {
            return BackendServer.fail(1001, "学生不存在");
        }
        JSONObject refused = checkStudent(server, params, student.getIntValue("studentId"));
        if (refused != null) {
            return refused;
        }
        student.put("studentName", params.getString("userName").trim());
        student.put("userMobile", params.getString("userMobile").trim());
        if (params.getString("artAge") != null) {
            student.put("artAge", params.getString("artAge"));
        }
        return BackendServer.ok(null);
    }

    /** Refuses an empty name, a phone number that is not 11 digits, or one that another student already has. */
    private static JSONObject checkStudent(BackendServer server, JSONObject params, int studentId) {
        String name = params.getString("userName");
        String mobile = params.getString("userMobile");
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail(1001, "学生姓名不能为空");
        }
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            return BackendServer.fail(1001, "手机号码格式不正确");
        }
        for (Object o : server.list("students")) {
            JSONObject other = (JSONObject) o;
            if (other.getIntValue("studentId") != studentId && mobile.trim().equals(other.getString("userMobile"))) {
                return BackendServer.fail(1001, "该手机号已被学生" + other.getString("studentName") + "使用");
            }
        }
        return null;
    }

    /** Adds a class (team null) or changes one: its name and the students in it. */
    private static JSONObject saveClassTeam(BackendServer server, JSONObject params, JSONObject team) {
        String name = params.getString("classTeamName");
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail(1001, "请填写班级名称");
        }
        int id = 0;
        for (Object o : server.list("classTeams")) {
            JSONObject other = (JSONObject) o;
            id = Math.max(id, other.getIntValue("classTeamId"));
            if (other != team && name.trim().equals(other.getString("classTeamName"))) {
                return BackendServer.fail(1001, "班级名称已存在");
            }
        }
        JSONArray members = new JSONArray();
        JSONArray ids = params.getJSONArray("userIdList");
        for (Object o : ids == null ? new JSONArray() : ids) {
            Integer userId = Integer.valueOf(o.toString());
            if (userId == -1) {
                // The app's "新增此班级学生" tile (user id -1) can come along in the list; it is no student.
                continue;
            }
            if (student(server, userId) == null) {
                return BackendServer.fail(1001, "学生不存在：" + userId);
            }
            if (!members.contains(userId)) {
                members.add(userId);
            }
        }
        if (team == null) {
            team = new JSONObject();
            team.put("classTeamId", id + 1);
            server.list("classTeams").add(team);
        }
        team.put("classTeamName", name.trim());
        team.put("userIdList", members);
        return BackendServer.ok(null);
    }

    /**
     * Evaluations received in the month of selectTime (seconds) and not after it, newest first, of one grade
     * (1 good: 4-5 stars, 2 middling: 3 stars, 3 poor: 1-2 stars; 0 all), paged. A star is 10 points.
     */
    private static JSONObject comments(BackendServer server, JSONObject params) {
        String grade = params.getString("grade");
        if (grade == null || !grade.matches("[0-3]") || params.getString("selectTime") == null) {
            return BackendServer.fail(1001, "参数错误");
        }
        ZoneId zone = ZoneId.systemDefault();
        long selectTime = params.getLongValue("selectTime");
        ZonedDateTime selected = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(selectTime), zone);
        long monthStart = selected.toLocalDate().withDayOfMonth(1).atStartOfDay(zone).toEpochSecond();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.list("studentComments")) {
            JSONObject seed = (JSONObject) o;
            long time = commentTime(seed, zone);
            int stars = (seed.getIntValue("grade") + 9) / 10;
            boolean ofGrade = grade.equals("0") || grade.equals("1") && stars >= 4 || grade.equals("2") && stars == 3
                    || grade.equals("3") && stars <= 2;
            if (ofGrade && time >= monthStart && time <= selectTime) {
                JSONObject student = student(server, seed.getIntValue("studentId"));
                JSONObject comment = new JSONObject();
                boolean anonymous = seed.getIntValue("anonymous") == 1;
                comment.put("name", anonymous || student == null ? "匿名学生" : student.getString("studentName"));
                comment.put("headIcon", anonymous || student == null ? "" : student.getString("studentHeadIcon"));
                comment.put("studentComment", seed.getString("studentComment"));
                comment.put("timeComment", time);
                comment.put("timeClass", time - 2 * 3600);
                comment.put("timeEnd", time - 2 * 3600 + 45 * 60);
                comment.put("anonymous", seed.getIntValue("anonymous"));
                comment.put("grade", seed.getIntValue("grade"));
                comment.put("tagNames", seed.getJSONArray("tagNames"));
                found.add(comment);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("timeComment"), a.getLongValue("timeComment")));
        JSONObject reply = new JSONObject();
        reply.put("comments", BackendServer.page(new JSONArray(new ArrayList<>(found)), params.getIntValue("page"),
                params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10));
        return BackendServer.ok(reply);
    }

    /**
     * The seed dates an evaluation relative to now: "monthsAgo" whole months back on "day" at 10:00, or, in this
     * month, "hoursAgo" hours ago (not before the month's start).
     */
    private static long commentTime(JSONObject seed, ZoneId zone) {
        LocalDate today = LocalDate.now(zone);
        int monthsAgo = seed.getIntValue("monthsAgo");
        if (monthsAgo == 0) {
            long monthStart = today.withDayOfMonth(1).atStartOfDay(zone).toEpochSecond();
            return Math.max(monthStart, System.currentTimeMillis() / 1000 - seed.getLongValue("hoursAgo") * 3600);
        }
        LocalDate month = today.minusMonths(monthsAgo).withDayOfMonth(1);
        return month.withDayOfMonth(Math.min(seed.getIntValue("day"), month.lengthOfMonth())).atTime(10, 0).atZone(zone).toEpochSecond();
    }

    private static JSONObject student(BackendServer server, int studentId) {
        for (Object o : server.list("students")) {
            if (((JSONObject) o).getIntValue("studentId") == studentId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject classTeam(BackendServer server, int classTeamId) {
        for (Object o : server.list("classTeams")) {
            if (((JSONObject) o).getIntValue("classTeamId") == classTeamId) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
