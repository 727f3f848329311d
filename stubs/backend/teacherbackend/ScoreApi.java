package teacherbackend;

/** Endpoints of the score library: books, songs, a lesson's scores, recent and uploaded scores; data from the seed (seed.json and seed/*.json). */
final class ScoreApi {
    private ScoreApi() {
    }

    static void register(BackendServer server) {
    }
}
