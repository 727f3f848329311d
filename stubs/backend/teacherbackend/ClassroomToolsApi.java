package teacherbackend;

import com.alibaba.fastjson.JSONObject;

/** Endpoints of the 1-to-1 classroom's tools: demo video, summary recording, more menu, background events; data from the seed (seed.json and seed/*.json). */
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
    }
}
