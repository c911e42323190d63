package mivevan.android.environment;

/**
 * Access to the app environment, device identifiers and persisted string preferences.
 */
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

}
