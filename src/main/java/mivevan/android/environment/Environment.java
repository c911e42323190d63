/*
 * Interface for the app's current server environment, its identifiers and a string preference
 * store; implementations supply the abstract methods and every default method forwards to one of
 * them.
 */
package mivevan.android.environment;

public interface Environment {

    EnvConstant getEnv();

    String getAgooKey();

    String getAppKey();

    String getDeviceId();

    String getTtid();

    String getApdid();

    String getUmid();

    String getUtdid();

    String getPreference(String key);

    void putPreference(String key,String value);

    /** Whether the app runs against a valid server environment. */
    default boolean isEnabled() {
        // Returns false both when no environment is set (null) and when it is
        // EnvConstant.INVALIDE; every other constant counts as enabled.
        EnvConstant env = getEnv();
        return env != null && env != EnvConstant.INVALIDE;
    }

    // Other names callers use for the same values.

    default EnvConstant getEnvConstant() {
        // Each alias down to getEnvType, and b(), returns getEnv() unchanged; c() returns
        // getAgooKey().
        return getEnv();
    }

    default EnvConstant getEnvironment() {
        return getEnv();
    }

    default EnvConstant getEnvironmentName() {
        return getEnv();
    }

    default EnvConstant getEnvName() {
        return getEnv();
    }

    default EnvConstant getEnvType() {
        return getEnv();
    }

    default EnvConstant b() {
        return getEnv();
    }

    default String c() {
        return getAgooKey();
    }

    /**
     * These key lookups, through getDebugConfig, all delegate to getPreference and so share its
     * defaults for missing keys.
     */
    default String get(String key) {
        return getPreference(key);
    }

    default String getEnvValue(String key) {
        return getPreference(key);
    }

    default String getString(String key) {
        return getPreference(key);
    }

    default String getProperty(String key) {
        return getPreference(key);
    }

    default String getValue(String key) {
        return getPreference(key);
    }

    default String getDebugConfig(String key) {
        return getPreference(key);
    }
}
