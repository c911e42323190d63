package mivevan.android.environment;

/**
 * The app's service keys and hosts, filled by EnvironmentImpl at start from the manifest
 * meta-data its @Config annotation names, for the environment in use.
 */
public class AppConfiguration {

    @Config("app_key")
    public static String APP_KEY;

    @Config("agoo_key")
    public static String AGOO_KEY;

    @Config("motu_host")
    public static String MOTU_HOST;
}
