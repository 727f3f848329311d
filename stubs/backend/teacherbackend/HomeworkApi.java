package teacherbackend;

/** Endpoints of score-screenshot annotation and homework (correct, review); data from the seed (seed.json and seed/*.json). */
final class HomeworkApi {
    private HomeworkApi() {
    }

    static void register(BackendServer server) {
    }
}
