package teacherbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Endpoints of score-screenshot annotation and homework (correct, review); data from the seed (seed.json and seed/*.json). */
final class HomeworkApi {
    private HomeworkApi() {
    }

    static void register(BackendServer server) {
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
