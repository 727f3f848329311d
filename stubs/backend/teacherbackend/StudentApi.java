package teacherbackend;

/** Endpoints of students, classes of students and evaluations; data from the seed (seed.json and seed/*.json). */
final class StudentApi {
    private StudentApi() {
    }

    static void register(BackendServer server) {
    }
}
