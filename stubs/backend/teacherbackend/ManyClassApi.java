package teacherbackend;

/** Endpoints of the many-people class; data from the seed (seed.json and seed/*.json). */
final class ManyClassApi {
    private ManyClassApi() {
    }

    static void register(BackendServer server) {
    }
}
