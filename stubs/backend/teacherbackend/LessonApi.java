package teacherbackend;

/** Endpoints of lessons and reports: timetable, cancel, reminders, lesson detail, reports, score-screenshot annotation, homework; data from the seed (seed.json and seed/*.json). */
final class LessonApi {
    private LessonApi() {
    }

    static void register(BackendServer server) {
    }
}
