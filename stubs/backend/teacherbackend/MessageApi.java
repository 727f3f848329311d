package teacherbackend;

/** Endpoints of messages, push reports, the legacy home, user centre, teaching-hours notice and selfie authentication; data from the seed (seed.json and seed/*.json). */
final class MessageApi {
    private MessageApi() {
    }

    static void register(BackendServer server) {
    }
}
