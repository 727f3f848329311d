// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Endpoints of the score library: books, songs, a lesson's scores, recent and uploaded scores; data from the seed (seed.json and seed/*.json). */
final class ScoreApi {
    private ScoreApi() {
    }

    static void register(BackendServer server) {
        server.on("/book/book-list", (p, uid) -> bookList(server, p));
        server.on("/book/catalog", (p, uid) -> {
            JSONObject book = find(server.list("scoreBooks"), "bookId", p.getString("bookId"));
            if (book == null) {
                return BackendServer.fail(1001, "书籍不存在");
            }
            JSONArray songs = new JSONArray();
            for (Object o : server.list("scoreSongs")) {
                JSONObject song = (JSONObject) o;
                if (book.getString("bookId").equals(song.getString("bookId")) && has(song.getString("songName"), p.getString("keyword"))) {
                    JSONObject row = new JSONObject();
                    row.put("songId", song.getString("songId"));
                    row.put("songName", song.getString("songName"));
                    row.put("isVideo", song.containsKey("videoUrl") ? 1 : 0);
                    row.put("isChecked", 0);
                    songs.add(row);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("songList", BackendServer.page(songs, p.getIntValue("page"), 20));
            return BackendServer.ok(reply);
        });
        server.on("/book/song-info", (p, uid) -> {
            JSONObject song = find(server.list("scoreSongs"), "songId", p.getString("songId"));
            if (song == null) {
                return BackendServer.fail(1001, "乐谱不存在");
            }
            JSONObject info = new JSONObject();
            info.put("songId", song.getString("songId"));
            info.put("songName", song.getString("songName"));
            info.put("musicSong", song.getString("musicSong").isEmpty() ? "" : server.root() + song.getString("musicSong"));
            JSONArray pages = new JSONArray();
            for (int i = 0; i < song.getJSONArray("pages").size(); i++) {
                JSONObject page = new JSONObject();
                // As the lesson detail's cards and /course/get-image number a song's pages: songId*10+page.
                page.put("musicId", song.getIntValue("songId") * 10 + i + 1);
                page.put("musicFilePath", server.root() + song.getJSONArray("pages").getString(i));
                page.put("privateUrl", i == 0 && song.containsKey("videoUrl") ? server.root() + song.getString("videoUrl") : "");
                page.put("oldUrl", page.getString("privateUrl"));
                pages.add(page);
            }
            info.put("musicData", pages);
            return BackendServer.ok(info);
        });
        server.on("/course/get-image", (p, uid) -> {
            JSONObject lesson = lesson(server, p.getString("classId"));
            JSONObject reply = new JSONObject();
            JSONArray lib = new JSONArray();
            if (lesson != null) {
                for (Object id : lesson.getJSONArray("songIds")) {
                    lib.add(libCourse(server, find(server.list("scoreSongs"), "songId", id.toString())));
                }
            }
            reply.put("libCourse", lib);
            reply.put("selfCourse", lesson == null ? new JSONArray() : lesson.getJSONArray("selfCourse"));
            reply.put("isMusicSync", lesson == null ? 0 : lesson.getIntValue("sync"));
            return BackendServer.ok(reply);
        });
        server.on("/class-image/class-song", (p, uid) -> classSong(server, p));
        server.on("/class-image/auto-info", (p, uid) -> {
            // Only an own score that the lesson (1-to-1, or a many-people class) has.
            JSONObject lesson = lesson(server, p.getString("classId"));
            JSONObject group = ManyClassApi.manyClass(server, p.getString("classId"));
            boolean has = lesson != null ? lesson.getJSONArray("selfCourse").contains(p.getString("name"))
                    : group != null && find(group.getJSONArray("musicScore"), "courseName", p.getString("name")) != null;
            JSONObject score = has ? find(server.list("privateScores"), "courseName", p.getString("name")) : null;
            if (score == null) {
                return BackendServer.fail(1001, "乐谱不存在");
            }
            JSONArray pages = new JSONArray();
            for (Object o : score.getJSONArray("courseImage")) {
                JSONObject image = (JSONObject) o;
                JSONObject page = new JSONObject();
                page.put("url", url(server, image.getString("url")));
                page.put("autoId", score.getString("courseId") + image.getIntValue("sorts"));
                page.put("rotate", image.getIntValue("rotate"));
                pages.add(page);
            }
            return BackendServer.ok(pages);
        });
        server.on("/class-image/auto-operate", (p, uid) -> {
            JSONObject lesson = lesson(server, p.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            JSONArray self = lesson.getJSONArray("selfCourse");
            if ("1".equals(p.getString("type")) ? !self.remove(p.getString("name")) : self.contains(p.getString("name"))) {
                return BackendServer.fail(1001, "1".equals(p.getString("type")) ? "乐谱不存在" : "乐谱已添加过");
            }
            if (!"1".equals(p.getString("type"))) {
                self.add(p.getString("name"));
            }
            return BackendServer.ok("success");
        });
        // Copies the scores of the lesson's previous lesson ("lastClassId") that it has not got yet.
        server.on("/class-image/teacherSyncCourse", (p, uid) -> {
            JSONObject lesson = lesson(server, p.getString("classId"));
            JSONObject group = lesson == null ? ManyClassApi.manyClass(server, p.getString("classId")) : null;
            if (group != null) {
                // A many-people class takes in the scores of the group's lesson before that it doesn't have yet.
                JSONObject last = ManyClassApi.manyClass(server, group.getString("lastClassId"));
                JSONArray scores = group.getJSONArray("musicScore");
                for (Object o : last == null ? new JSONArray() : last.getJSONArray("musicScore")) {
                    if (find(scores, "courseName", ((JSONObject) o).getString("courseName")) == null) {
                        JSONObject score = (JSONObject) ((JSONObject) o).clone();
                        score.put("classId", group.getString("classId"));
                        scores.add(score);
                    }
                }
                return BackendServer.ok("success");
            }
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            JSONObject last = lesson(server, lesson.getString("lastClassId"));
            if (last != null) {
                for (Object id : last.getJSONArray("songIds")) {
                    if (!lesson.getJSONArray("songIds").contains(id)) {
                        lesson.getJSONArray("songIds").add(id);
                    }
                }
                for (Object name : last.getJSONArray("selfCourse")) {
                    if (!lesson.getJSONArray("selfCourse").contains(name)) {
                        lesson.getJSONArray("selfCourse").add(name);
                    }
                }
            }
            lesson.put("sync", 1);
            return BackendServer.ok("success");
        });
        server.on("/course/getTeacherCourseRecord", (p, uid) -> {
            JSONObject lesson = lesson(server, p.getString("classId"));
            JSONArray scores = new JSONArray();
            for (Object o : server.list("scoreRecords")) {
                JSONObject record = (JSONObject) ((JSONObject) o).clone();
                if (p.getString("studentId") != null && !p.getString("studentId").equals(record.getString("studentId"))) {
                    continue;
                }
                boolean own = record.getIntValue("courseType") == 2;
                JSONObject score = own ? find(server.list("privateScores"), "courseName", record.getString("name"))
                        : find(server.list("scoreSongs"), "songId", record.getString("courseId"));
                JSONArray images = new JSONArray();
                if (score != null) {
                    JSONArray pages = own ? score.getJSONArray("courseImage") : score.getJSONArray("pages");
                    for (int i = 0; i < pages.size(); i++) {
                        JSONObject image = new JSONObject();
                        image.put("url", url(server, own ? pages.getJSONObject(i).getString("url") : pages.getString(i)));
                        image.put("sort", i + 1);
                        images.add(image);
                    }
                }
                record.put("courseImage", images);
                if (score != null && score.containsKey("videoUrl")) {
                    record.put("courseVideoUrl", server.root() + score.getString("videoUrl"));
                }
                record.put("isHave", lesson != null && (own ? lesson.getJSONArray("selfCourse").contains(record.getString("name"))
                        : lesson.getJSONArray("songIds").contains(record.getString("courseId"))) ? 1 : 0);
                scores.add(record);
            }
            JSONObject reply = new JSONObject();
            reply.put("musicScore", scores);
            return BackendServer.ok(reply);
        });
        server.on("/course/batchSaveCoursesToClassImport", (p, uid) -> {
            JSONObject lesson = lesson(server, p.getString("classId"));
            if (lesson == null) {
                return BackendServer.fail(1001, "课程不存在");
            }
            for (Object o : JSON.parseArray(p.getString("addCourse"))) {
                JSONObject course = (JSONObject) o;
                if (course.getIntValue("courseType") == 2) {
                    if (!lesson.getJSONArray("selfCourse").contains(course.getString("name"))) {
                        lesson.getJSONArray("selfCourse").add(course.getString("name"));
                    }
                } else if (!lesson.getJSONArray("songIds").contains(course.getString("courseId"))) {
                    lesson.getJSONArray("songIds").add(course.getString("courseId"));
                }
            }
            return BackendServer.ok("success");
        });
        server.on("/course/getTeacherPrivateCourse", (p, uid) -> {
            JSONArray rows = new JSONArray();
            for (Object o : server.list("privateScores")) {
                rows.add(privateRow(server, (JSONObject) o));
            }
            rows.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("timeCreated"), ((JSONObject) a).getLongValue("timeCreated")));
            JSONObject reply = new JSONObject();
            reply.put("rows", BackendServer.page(rows, p.getIntValue("page"), p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10));
            return BackendServer.ok(reply);
        });
        server.on("/course/deletePrivateCoursesByCourseId", (p, uid) -> {
            JSONArray scores = server.list("privateScores");
            if (p.getIntValue("isAll") == 1) {
                scores.clear();
                return BackendServer.ok("success");
            }
            JSONArray ids = p.getJSONArray("courseIds");
            if (ids == null || ids.isEmpty()) {
                return BackendServer.fail(1001, "请选择要删除的乐谱");
            }
            scores.removeIf(o -> ids.stream().anyMatch(id -> id.toString().equals(((JSONObject) o).getString("courseId"))));
            return BackendServer.ok("success");
        });
        server.on("/course/updateCourseName", (p, uid) -> {
            JSONObject score = find(server.list("privateScores"), "courseId", p.getString("courseId"));
            String name = p.getString("courseName");
            if (score == null) {
                return BackendServer.fail(1001, "乐谱不存在");
            }
            if (name == null || name.trim().isEmpty()) {
                return BackendServer.fail(1001, "请输入乐谱名称");
            }
            score.put("courseName", name);
            return BackendServer.ok("success");
        });
        server.on("/course/teacher-batch-save-private-courses-to-class", (p, uid) -> {
            JSONArray details = new JSONArray();
            JSONArray done = new JSONArray();
            for (Object classId : p.getJSONArray("classIds")) {
                JSONObject lesson = lesson(server, classId.toString());
                if (lesson == null) {
                    return BackendServer.fail(1001, "课程不存在");
                }
                for (Object o : p.getJSONArray("rows")) {
                    String name = ((JSONObject) o).getString("courseName");
                    if (!lesson.getJSONArray("selfCourse").contains(name)) {
                        lesson.getJSONArray("selfCourse").add(name);
                    }
                    JSONObject detail = new JSONObject();
                    detail.put("addId", ((JSONObject) o).getLongValue("courseId"));
                    detail.put("addName", name);
                    details.add(detail);
                }
                JSONObject success = new JSONObject();
                success.put("classId", Integer.parseInt(classId.toString()));
                done.add(success);
            }
            JSONObject reply = new JSONObject();
            reply.put("addCourseDetail", details);
            reply.put("failList", new JSONArray());
            reply.put("successList", done);
            return BackendServer.ok(reply);
        });
        server.on("/course/addTeacherPrivateScore", (p, uid) -> {
            String name = p.getString("courseName");
            JSONArray details = p.getJSONArray("details");
            if (name == null || name.trim().isEmpty()) {
                return BackendServer.fail(1001, "请输入乐谱名称");
            }
            if (details == null || details.isEmpty()) {
                return BackendServer.fail(1001, "请上传乐谱图片");
            }
            JSONArray scores = server.list("privateScores");
            JSONObject score = find(scores, "courseId", p.getString("courseId"));
            if (score == null) {
                score = new JSONObject();
                long id = 7001;
                for (Object o : scores) {
                    id = Math.max(id, ((JSONObject) o).getLongValue("courseId") + 1);
                }
                score.put("courseId", id);
                score.put("timeCreated", System.currentTimeMillis() / 1000);
                scores.add(score);
            }
            // The pages in the order sent (a drag on the upload screen reorders the list, not its sorts).
            JSONArray images = new JSONArray();
            for (Object o : details) {
                JSONObject detail = (JSONObject) o;
                JSONObject image = new JSONObject();
                String url = detail.getString("url");
                // A page uploaded just now comes as its Qiniu key.
                String page = url != null && !url.isEmpty() ? url : detail.getString("filePath");
                image.put("url", page.startsWith("http") || page.startsWith("/") ? page : server.uploadUrl(page));
                image.put("sorts", images.size() + 1);
                image.put("rotate", detail.getIntValue("rotate"));
                images.add(image);
            }
            score.put("courseName", name);
            score.put("courseImage", images);
            return BackendServer.ok("success");
        });
        server.on("/course/supplyCourse", (p, uid) -> {
            if (p.getString("details") == null || p.getString("details").length() < 3) {
                return BackendServer.fail(1001, "请上传书籍封面");
            }
            server.list("scoreReports").add(p);
            return BackendServer.ok("success");
        });
    }

    private static JSONObject bookList(BackendServer server, JSONObject p) {
        String keyword = p.getString("keyword");
        String category = p.getString("categoryId");
        JSONArray books = new JSONArray();
        for (Object o : server.list("scoreBooks")) {
            JSONObject book = (JSONObject) o;
            if (!"0".equals(category) && !book.getString("categoryId").equals(category)) {
                continue;
            }
            int songs = 0;
            for (Object s : server.list("scoreSongs")) {
                JSONObject song = (JSONObject) s;
                if (book.getString("bookId").equals(song.getString("bookId")) && has(song.getString("songName"), keyword)) {
                    songs++;
                }
            }
            boolean search = keyword != null && !keyword.isEmpty();
            if (search && songs == 0 && !has(book.getString("bookName"), keyword)) {
                continue;
            }
            JSONObject row = (JSONObject) book.clone();
            row.put("bookCover", url(server, book.getString("bookCover")));
            row.put("bookType", 0);
            row.put("isContain", search && songs > 0 ? 1 : 0);
            row.put("containsNum", songs);
            books.add(row);
        }
        int own = 0;
        for (Object o : server.list("privateScores")) {
            if (has(((JSONObject) o).getString("courseName"), keyword)) {
                own++;
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("categoryList", server.list("scoreCategories"));
        reply.put("bookList", BackendServer.page(books, p.getIntValue("page"), 10));
        reply.put("allCount", own);
        reply.put("isContainsPri", keyword != null && !keyword.isEmpty() && own > 0 ? 1 : 0);
        return BackendServer.ok(reply);
    }

    /** Adds (type "0" one songId, "2" the songIdStr list) or removes (type "1") library songs of a lesson. */
    private static JSONObject classSong(BackendServer server, JSONObject p) {
        JSONObject lesson = lesson(server, p.getString("classId"));
        if (lesson == null) {
            return BackendServer.fail(1001, "课程不存在");
        }
        String ids = p.getString("songIdStr") != null ? p.getString("songIdStr") : p.getString("songId");
        if (ids == null || ids.isEmpty()) {
            return BackendServer.fail(1001, "请选择乐谱");
        }
        JSONArray songs = lesson.getJSONArray("songIds");
        for (String id : ids.split(",")) {
            if (find(server.list("scoreSongs"), "songId", id) == null) {
                return BackendServer.fail(1001, "乐谱不存在");
            }
            if ("1".equals(p.getString("type")) != songs.contains(id)) {
                return BackendServer.fail(1001, "1".equals(p.getString("type")) ? "乐谱不在课程中" : "乐谱已添加过");
            }
        }
        for (String id : ids.split(",")) {
            if ("1".equals(p.getString("type"))) {
                songs.remove(id);
            } else {
                songs.add(id);
            }
        }
        return BackendServer.ok("success");
    }

    /** A lesson's scores ({"songIds":[...],"selfCourse":[names],"sync":0}), made for a known lesson on first use. */
    static JSONObject lesson(BackendServer server, String classId) {
        JSONObject all = server.data().getJSONObject("lessonScores");
        if (classId == null || all == null) {
            return null;
        }
        if (!all.containsKey(classId)) {
            if (find(server.list("lessons"), "classId", classId) == null) {
                return null;
            }
            all.put(classId, JSON.parseObject("{\"songIds\":[],\"selfCourse\":[],\"sync\":0}"));
        }
        return all.getJSONObject(classId);
    }

    /**
     * The lesson's scores as the lesson detail's cards read them (getCourseDetail's musicScore): library songs with
     * their pages, a song's demo video on its first page (musicId songId*10+1, as in libCourse), then the own scores
     * by name (their pages come from /class-image/auto-info).
     */
    static JSONArray musicScore(BackendServer server, String classId) {
        JSONObject lesson = lesson(server, classId);
        JSONArray scores = new JSONArray();
        if (lesson == null) {
            return scores;
        }
        for (Object id : lesson.getJSONArray("songIds")) {
            JSONObject song = find(server.list("scoreSongs"), "songId", id.toString());
            JSONObject score = new JSONObject();
            score.put("classId", classId);
            score.put("courseId", song.getString("songId"));
            score.put("courseType", "1");
            score.put("name", song.getString("songName"));
            score.put("courseName", song.getString("songName"));
            score.put("bookName", find(server.list("scoreBooks"), "bookId", song.getString("bookId")).getString("bookName"));
            JSONArray images = new JSONArray();
            for (int i = 0; i < song.getJSONArray("pages").size(); i++) {
                JSONObject image = new JSONObject();
                image.put("musicId", song.getIntValue("songId") * 10 + i + 1);
                image.put("courseId", song.getString("songId"));
                image.put("courseImageUrl", server.root() + song.getJSONArray("pages").getString(i));
                image.put("sort", String.valueOf(i + 1));
                if (i == 0 && song.containsKey("videoUrl")) {
                    image.put("courseVidoeUrl", server.root() + song.getString("videoUrl"));
                    image.put("coursePrivateVideoUrl", server.root() + song.getString("videoUrl"));
                }
                images.add(image);
            }
            score.put("courseImage", images);
            scores.add(score);
        }
        for (Object name : lesson.getJSONArray("selfCourse")) {
            JSONObject own = find(server.list("privateScores"), "courseName", name.toString());
            JSONObject score = new JSONObject();
            score.put("classId", classId);
            score.put("courseId", own == null ? name.toString() : own.getString("courseId"));
            score.put("courseType", "2");
            score.put("name", name.toString());
            score.put("courseName", name.toString());
            score.put("courseImage", new JSONArray());
            scores.add(score);
        }
        return scores;
    }

    static JSONObject libCourse(BackendServer server, JSONObject song) {
        JSONObject course = new JSONObject();
        course.put("songId", song.getIntValue("songId"));
        course.put("songName", song.getString("songName"));
        course.put("bookName", find(server.list("scoreBooks"), "bookId", song.getString("bookId")).getString("bookName"));
        course.put("courseType", "1");
        course.put("isHaveVideo", song.containsKey("videoUrl") ? 1 : 0);
        JSONArray files = new JSONArray();
        if (song.containsKey("videoUrl")) {
            JSONObject file = new JSONObject();
            file.put("musicId", song.getIntValue("songId") * 10 + 1);
            file.put("oldUrl", server.root() + song.getString("videoUrl"));
            file.put("privateUrl", server.root() + song.getString("videoUrl"));
            files.add(file);
        }
        course.put("list", files);
        return course;
    }

    private static JSONObject privateRow(BackendServer server, JSONObject score) {
        JSONObject row = new JSONObject();
        row.put("courseId", score.getLongValue("courseId"));
        row.put("courseName", score.getString("courseName"));
        row.put("timeCreated", score.getLongValue("timeCreated"));
        JSONArray images = new JSONArray();
        for (Object o : score.getJSONArray("courseImage")) {
            JSONObject image = (JSONObject) ((JSONObject) o).clone();
            image.put("url", url(server, image.getString("url")));
            image.put("smallUrl", image.getString("url"));
            image.put("filePath", image.getString("url"));
            images.add(image);
        }
        row.put("courseImage", images);
        return row;
    }

    /** A path of this server made whole; a full URL (an upload) stays as it is. */
    static String url(BackendServer server, String path) {
        return path == null || path.startsWith("http") ? path : server.root() + path;
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean has(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.contains(keyword));
    }
}
