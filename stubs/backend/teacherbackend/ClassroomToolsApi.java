package teacherbackend;

/** Endpoints of the 1-to-1 classroom's tools: demo video, summary recording, more menu, background events; data from the seed (seed.json and seed/*.json). */
final class ClassroomToolsApi {
    private ClassroomToolsApi() {
    }

    static void register(BackendServer server) {
    }
}
