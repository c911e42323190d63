package mivevan.android.userscenes;

/**
 * Where the user scenes manager writes its log lines.
 */
public interface UserScenesLogger {
    void log(String log);
}
