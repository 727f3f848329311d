package teacherbackend;

/** Endpoints of courseware: folders, files, uploads, a lesson's courseware, share posters and cards; data from the seed (seed.json and seed/*.json). */
final class CoursewareApi {
    private CoursewareApi() {
    }

    static void register(BackendServer server) {
    }
}
