package teacherbackend;

/** Endpoints of the 1-to-1 classroom; data from the seed (seed.json and seed/*.json). */
final class ClassroomApi {
    private ClassroomApi() {
    }

    static void register(BackendServer server) {
    }
}
