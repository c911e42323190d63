package mivevan.android.launchman;

/**
 * Hands the start-up scheduler's events (tasks waited on, dependency errors, stages done) to
 * the reporter the app sets; without one they are dropped.
 */
public class LaunchmanReporter {

    private static final LaunchmanReporter INSTANCE = new LaunchmanReporter();

    private volatile Reporter reporter;

    public static LaunchmanReporter getInstance() {
        return INSTANCE;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public void report(String key, Object... args) {
        Reporter r = reporter;
        if (r != null) {
            r.onEvent(key, args);
        }
    }

    public interface Reporter {
        void onEvent(String key, Object... args);
    }
}
