package teacherbackend;

/** Endpoints of account and settings: register, password by SMS, settings, logout, device check, about, update, H5 pages; data from the seed (seed.json and seed/*.json). */
final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer server) {
    }
}
