package mivevan.android.fcache.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline packages: for each app its name n, version v, zip md5, type and download flags.
 */
public class PackagesConfig {
    public String t;
    public List<App> apps;

    /** When an app is downloaded; a smaller value is fetched earlier. */
    public interface LoadType {
        int STARTED = 1;
        int SILENT = 2;
        int LAZY = 3;
    }

    public interface Status {
        int NONE = 0;
        int DOWNLOAD = 1;
    }

    /** Up to OLD, an older local version may serve while the new one downloads. */
    public interface UpdateType {
        int OLD = 1;
        int NEW = 2;
    }

    public interface PackageType {
        int PACKAGE_APP = 1;
        int FILE_CACHE = 2;
    }

    public static class Flag {
        public int loadType;
        public int status;
        public int updateType;
        public String updateNet;
        public int priority = 10;

        public Flag copy() {
            Flag flag = new Flag();
            flag.loadType = loadType;
            flag.status = status;
            flag.updateType = updateType;
            flag.updateNet = updateNet;
            flag.priority = priority;
            return flag;
        }
    }

    /** A version that replaces v on client versions inside the range appv. */
    public static class AppMatch {
        public List<String> appv;
        public String v;
        public String minv;
        public String md5;
    }

    public static class App {
        public String n;
        public String v;
        public String md5;
        public int type;
        public Flag flag;
        public AppMatch appMatch;

        public App copy() {
            App app = new App();
            app.n = n;
            app.v = v;
            app.md5 = md5;
            app.type = type;
            app.flag = flag != null ? flag.copy() : null;
            app.appMatch = appMatch;
            return app;
        }
    }

    public PackagesConfig copy() {
        PackagesConfig config = new PackagesConfig();
        config.t = t;
        if (apps != null) {
            config.apps = new ArrayList<>();
            for (App app : apps) {
                config.apps.add(app.copy());
            }
        }
        return config;
    }
}
