// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Endpoints of score-screenshot annotation and homework (correct, review); data from the seed (seed.json and seed/*.json). */
final class HomeworkApi {
    private HomeworkApi() {
    }

    static void register(BackendServer server) {
        registerScreenshots(server);
        // Correcting: the pages of one student's homework with what the teacher has drawn and said on them.
        server.on("/homework/review", (params, uid) -> {
            JSONObject homework = homework(server, "contentId", params.getString("contentId"), params.getString("studentId"));
            if (homework == null) {
                return BackendServer.fail(210007001, "作业不存在");
            }
            JSONObject review = new JSONObject();
            review.put("pvideoUrl", server.uploadUrl(homework.getString("video")));
            JSONArray pages = new JSONArray();
            for (Object page : homework.getJSONArray("pages")) {
                pages.add(page(server, (JSONObject) page));
            }
            review.put("imgList", pages);
            return BackendServer.ok(review);
        });
        server.on("/homework/getCkPage", (params, uid) -> {
            JSONObject page = page(homework(server, "contentId", params.getString("contentId"), params.getString("studentId")), params.getString("imageId"));
            return page == null ? BackendServer.fail(210007002, "作业页不存在") : BackendServer.ok(page(server, page));
        });
        server.on("/homework/saveCkPage", (params, uid) -> {
            JSONObject page = page(homework(server, "contentId", params.getString("contentId"), params.getString("studentId")), params.getString("imageId"));
            if (page == null) {
                return BackendServer.fail(210007002, "作业页不存在");
            }
            String trail = params.getString("trailImgUrl");
            if (trail != null && !trail.isEmpty() && server.upload(trail) == null) {
                return BackendServer.fail(210007003, "批改图片未上传");
            }
            JSONArray audios = params.getJSONArray("audioList") == null ? new JSONArray() : params.getJSONArray("audioList");
            for (Object o : audios) {
                if (server.upload(((JSONObject) o).getString("url")) == null) {
                    return BackendServer.fail(210007004, "语音未上传");
                }
            }
            if (trail != null && !trail.isEmpty()) {
                page.put("trail", trail);
            }
            for (Object o : audios) {
                JSONObject sent = (JSONObject) o;
                JSONObject audio = new JSONObject();
                audio.put("id", nextAudioId(page));
                audio.put("audio", sent.getString("url"));
                audio.put("posX", sent.getDoubleValue("posX"));
                audio.put("posY", sent.getDoubleValue("posY"));
                audio.put("videoTime", sent.getIntValue("videoTime"));
                audio.put("time", sent.getIntValue("time"));
                page.getJSONArray("audioList").add(audio);
            }
            return BackendServer.ok("");
        });
        server.on("/homework/check", (params, uid) -> {
            JSONObject homework = homework(server, "contentId", params.getString("contentId"), params.getString("studentId"));
            if (homework == null) {
                return BackendServer.fail(210007001, "作业不存在");
            }
            homework.put("checked", 1);
            return BackendServer.ok("");
        });
        server.on("/homework/delCkAudio", (params, uid) -> {
            JSONObject homework = homework(server, "contentId", params.getString("contentId"), null);
            if (homework != null) {
                for (Object page : homework.getJSONArray("pages")) {
                    JSONArray audios = ((JSONObject) page).getJSONArray("audioList");
                    for (int i = 0; i < audios.size(); i++) {
                        if (audios.getJSONObject(i).getString("id").equals(params.getString("audioId"))) {
                            audios.remove(i);
                            return BackendServer.ok("");
                        }
                    }
                }
            }
            return BackendServer.fail(210007005, "语音不存在");
        });
        // Viewing: the pictures the student handed in, by the homework (with its student) or by the course alone.
        server.on("/homework/singleCourse", (params, uid) -> {
            JSONObject homework = homework(server, "hwCourseId", params.getString("hwCourseId"), params.getString("studentId"));
            if (homework == null || !homework.getString("contentId").equals(params.getString("contentId"))) {
                return BackendServer.fail(210007001, "作业不存在");
            }
            return BackendServer.ok(pictures(server, homework));
        });
        server.on("/course/getSinglePrivateCourse", (params, uid) -> {
            JSONObject homework = homework(server, "hwCourseId", params.getString("courseId"), null);
            return homework == null ? BackendServer.fail(210007006, "课程不存在") : BackendServer.ok(pictures(server, homework));
        });
    }

    /**
     * Score screenshots of a lesson: its score books (courses), their pages, and per page the screenshots taken in
     * class for an explanation (type 0) or homework (type 1), with the ones chosen for the report and their voice notes.
     */
    private static void registerScreenshots(BackendServer server) {
        server.on("/recordImage/getCourseList", (params, uid) -> {
            JSONObject lesson = screenshots(server, params.getIntValue("classId"));
            if (lesson == null) {
                return BackendServer.fail(210008001, "本节课没有曲谱");
            }
            JSONArray courses = new JSONArray();
            for (Object o : lesson.getJSONArray("courses")) {
                JSONObject course = (JSONObject) o;
                JSONObject row = new JSONObject();
                row.put("courseId", course.getIntValue("courseId"));
                row.put("courseType", course.getIntValue("courseType"));
                row.put("name", course.getString("name"));
                row.put("courseName", course.getString("name"));
                courses.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("courseList", courses);
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/courseInfo", (params, uid) -> {
            JSONObject course = course(server, params);
            if (course == null) {
                return BackendServer.fail(210008002, "曲谱不存在");
            }
            int type = params.getIntValue("type");
            JSONArray pages = new JSONArray();
            for (Object o : course.getJSONArray("pages")) {
                JSONObject page = (JSONObject) o;
                List<JSONObject> captures = captures(page, type);
                JSONObject shown = null;
                int selected = 0;
                for (JSONObject capture : captures) {
                    if (capture.getIntValue("selected") == 1) {
                        selected++;
                        shown = shown == null ? capture : shown;
                    }
                }
                shown = shown == null && !captures.isEmpty() ? captures.get(0) : shown;
                JSONObject row = new JSONObject();
                row.put("courseImageId", page.getIntValue("courseImageId"));
                row.put("imageOrigin", server.root() + "/h5/img/" + page.getString("origin"));
                row.put("imageId", shown == null ? 0 : shown.getIntValue("imageId"));
                row.put("imageUrl", shown == null ? "" : imageUrl(server, shown));
                row.put("hasImage", captures.size());
                row.put("hasSelected", selected);
                row.put("hasAudio", shown == null ? 0 : shown.getJSONArray("audioList").size());
                pages.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("courseName", course.getString("name"));
            reply.put("imageList", pages);
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/getCaptureList", (params, uid) -> {
            JSONObject page = scorePage(server, params);
            if (page == null) {
                return BackendServer.fail(210008003, "曲谱页不存在");
            }
            JSONArray images = new JSONArray();
            for (JSONObject capture : captures(page, params.getIntValue("type"))) {
                JSONObject row = new JSONObject();
                row.put("imageId", capture.getString("imageId"));
                row.put("imageUrl", imageUrl(server, capture));
                row.put("isSelected", capture.getString("selected"));
                images.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("imageList", images);
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/delAllIamges", (params, uid) -> {
            JSONObject page = scorePage(server, params);
            if (page == null) {
                return BackendServer.fail(210008003, "曲谱页不存在");
            }
            page.getJSONArray("captures").removeAll(captures(page, params.getIntValue("type")));
            return BackendServer.ok("");
        });
        server.on("/recordImage/choiceImage", (params, uid) -> {
            JSONObject capture = capture(server, params.getIntValue("classId"), params.getIntValue("imageId"));
            if (capture == null) {
                return BackendServer.fail(210008004, "截图不存在");
            }
            // type 0 chooses the screenshot for the report, 1 takes it out.
            capture.put("selected", params.getIntValue("type") == 0 ? 1 : 0);
            return BackendServer.ok("");
        });
        server.on("/recordImage/imageInfo", (params, uid) -> {
            JSONObject capture = capture(server, params.getIntValue("classId"), params.getIntValue("imageId"));
            if (capture == null) {
                return BackendServer.fail(210008004, "截图不存在");
            }
            JSONArray audios = new JSONArray();
            for (Object o : capture.getJSONArray("audioList")) {
                JSONObject audio = (JSONObject) ((JSONObject) o).clone();
                audio.put("audioUrl", server.uploadUrl((String) audio.remove("audio")));
                audios.add(audio);
            }
            JSONObject reply = new JSONObject();
            reply.put("audioList", audios);
            return BackendServer.ok(reply);
        });
        server.on("/recordImage/addRecordImageAudio", (params, uid) -> {
            String image = params.getString("imageUrl");
            if (image == null || server.upload(image) == null) {
                return BackendServer.fail(210008005, "截图未上传");
            }
            JSONArray audios = params.getJSONArray("audioPath") == null ? new JSONArray() : params.getJSONArray("audioPath");
            for (Object o : audios) {
                if (server.upload(((JSONObject) o).getString("audioUrl")) == null) {
                    return BackendServer.fail(210008006, "语音未上传");
                }
            }
            int classId = params.getIntValue("classId");
            JSONObject capture;
            if (params.getIntValue("recordImageId") == 0) {
                // A new screenshot of the original page, chosen for the report of its kind (from 1 explanation, 2 homework).
                JSONObject page = scorePage(server, params);
                if (page == null) {
                    return BackendServer.fail(210008003, "曲谱页不存在");
                }
                capture = new JSONObject();
                capture.put("imageId", nextId(server, classId));
                capture.put("type", params.getIntValue("from") == 1 ? 0 : 1);
                capture.put("selected", 1);
                capture.put("audioList", new JSONArray());
                page.getJSONArray("captures").add(capture);
            } else {
                capture = capture(server, classId, params.getIntValue("recordImageId"));
                if (capture == null) {
                    return BackendServer.fail(210008004, "截图不存在");
                }
            }
            capture.put("upload", image);
            for (Object o : audios) {
                JSONObject sent = (JSONObject) o;
                JSONObject audio = new JSONObject();
                audio.put("audioId", nextId(server, classId));
                audio.put("audio", sent.getString("audioUrl"));
                audio.put("posX", sent.getDoubleValue("posX"));
                audio.put("posY", sent.getDoubleValue("posY"));
                audio.put("audioTime", sent.getIntValue("audioTime"));
                capture.getJSONArray("audioList").add(audio);
            }
            return BackendServer.ok("");
        });
        server.on("/recordImage/delAudio", (params, uid) -> {
            JSONObject lesson = screenshots(server, params.getIntValue("classId"));
            for (JSONObject capture : lesson == null ? new ArrayList<JSONObject>() : allCaptures(lesson)) {
                JSONArray audios = capture.getJSONArray("audioList");
                for (int i = 0; i < audios.size(); i++) {
                    if (audios.getJSONObject(i).getIntValue("audioId") == params.getIntValue("audioId")) {
                        audios.remove(i);
                        return BackendServer.ok(new JSONObject());
                    }
                }
            }
            return BackendServer.fail(210008007, "语音不存在");
        });
    }

    /** The score screenshots of a lesson, or null. */
    private static JSONObject screenshots(BackendServer server, int classId) {
        for (Object o : server.list("scoreScreenshots")) {
            if (((JSONObject) o).getIntValue("classId") == classId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The score book the params name by courseId (the lesson's first one for none), or null. */
    private static JSONObject course(BackendServer server, JSONObject params) {
        JSONObject lesson = screenshots(server, params.getIntValue("classId"));
        if (lesson != null) {
            for (Object o : lesson.getJSONArray("courses")) {
                int courseId = params.getIntValue("courseId");
                if (courseId == 0 || ((JSONObject) o).getIntValue("courseId") == courseId) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** The page the params name: by courseImageId, else by its 0-based index "page" in the course. */
    private static JSONObject scorePage(BackendServer server, JSONObject params) {
        JSONObject course = course(server, params);
        if (course == null) {
            return null;
        }
        JSONArray pages = course.getJSONArray("pages");
        for (Object o : pages) {
            if (params.getIntValue("courseImageId") != 0 && ((JSONObject) o).getIntValue("courseImageId") == params.getIntValue("courseImageId")) {
                return (JSONObject) o;
            }
        }
        int page = params.getIntValue("page");
        return params.getIntValue("courseImageId") == 0 && page >= 0 && page < pages.size() ? pages.getJSONObject(page) : null;
    }

    /** A page's screenshots of one kind (0 explanation, 1 homework). */
    private static List<JSONObject> captures(JSONObject page, int type) {
        List<JSONObject> captures = new ArrayList<>();
        for (Object o : page.getJSONArray("captures")) {
            if (((JSONObject) o).getIntValue("type") == type) {
                captures.add((JSONObject) o);
            }
        }
        return captures;
    }

    private static List<JSONObject> allCaptures(JSONObject lesson) {
        List<JSONObject> captures = new ArrayList<>();
        for (Object course : lesson.getJSONArray("courses")) {
            for (Object page : ((JSONObject) course).getJSONArray("pages")) {
                for (Object capture : ((JSONObject) page).getJSONArray("captures")) {
                    captures.add((JSONObject) capture);
                }
            }
        }
        return captures;
    }

    /** A screenshot of a lesson by its id, or null. */
    private static JSONObject capture(BackendServer server, int classId, int imageId) {
        JSONObject lesson = screenshots(server, classId);
        for (JSONObject capture : lesson == null ? new ArrayList<JSONObject>() : allCaptures(lesson)) {
            if (capture.getIntValue("imageId") == imageId) {
                return capture;
            }
        }
        return null;
    }

    /** A screenshot's picture: the annotated one saved from the editor, else the one taken in class. */
    private static String imageUrl(BackendServer server, JSONObject capture) {
        return capture.containsKey("upload") ? server.uploadUrl(capture.getString("upload")) : server.root() + "/h5/img/" + capture.getString("img");
    }

    /** A new screenshot or voice note id in a lesson: one past the highest in use. */
    private static int nextId(BackendServer server, int classId) {
        int id = classId * 100;
        for (JSONObject capture : allCaptures(screenshots(server, classId))) {
            id = Math.max(id, capture.getIntValue("imageId"));
            for (Object audio : capture.getJSONArray("audioList")) {
                id = Math.max(id, ((JSONObject) audio).getIntValue("audioId"));
            }
        }
        return id + 1;
    }

    /** The homework whose key has this value, for this student (any student when null), or null. */
    private static JSONObject homework(BackendServer server, String key, String value, String studentId) {
        for (Object o : server.list("homework")) {
            JSONObject homework = (JSONObject) o;
            if (homework.getString(key).equals(value) && (studentId == null || homework.getString("studentId").equals(studentId))) {
                return homework;
            }
        }
        return null;
    }

    /** A new voice marker id on a page: its image id times ten, plus one past the highest in use. */
    private static int nextAudioId(JSONObject page) {
        int id = page.getIntValue("imgId") * 10;
        for (Object o : page.getJSONArray("audioList")) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        return id + 1;
    }

    /** One page of a homework by its image id, or null. */
    private static JSONObject page(JSONObject homework, String imgId) {
        if (homework != null) {
            for (Object page : homework.getJSONArray("pages")) {
                if (((JSONObject) page).getString("imgId").equals(imgId)) {
                    return (JSONObject) page;
                }
            }
        }
        return null;
    }

    /** A page as the correcting screen reads it: picture, corrected picture and voice markers as URLs. */
    private static JSONObject page(BackendServer server, JSONObject page) {
        JSONObject shown = new JSONObject();
        shown.put("imgId", page.getIntValue("imgId"));
        shown.put("imgUrl", server.root() + "/h5/img/" + page.getString("img"));
        shown.put("trailImgUrl", page.getString("trail").isEmpty() ? "" : server.uploadUrl(page.getString("trail")));
        shown.put("rotate", page.getIntValue("rotate"));
        JSONArray audios = new JSONArray();
        for (Object o : page.getJSONArray("audioList")) {
            JSONObject audio = (JSONObject) ((JSONObject) o).clone();
            audio.put("url", server.uploadUrl((String) audio.remove("audio")));
            audios.add(audio);
        }
        shown.put("audioList", audios);
        return shown;
    }

    /** The pictures of a homework as the viewing screen reads them. */
    private static JSONObject pictures(BackendServer server, JSONObject homework) {
        JSONArray pictures = new JSONArray();
        for (Object o : homework.getJSONArray("pages")) {
            JSONObject picture = new JSONObject();
            picture.put("imgUrl", server.root() + "/h5/img/" + ((JSONObject) o).getString("img"));
            picture.put("rotate", ((JSONObject) o).getIntValue("rotate"));
            pictures.add(picture);
        }
        JSONObject reply = new JSONObject();
        reply.put("imgList", pictures);
        return reply;
    }
}
