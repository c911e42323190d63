// Stand-in for the ANet network library (anet.channel): pre-opened long-link sessions; the plain HTTP transport keeps none, so get() answers null.
package anet.channel;

import android.content.Context;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.util.HttpUrl;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCenter {
    private static final Map<String, SessionCenter> CENTERS = new ConcurrentHashMap<>();

    private final Config config;

    private SessionCenter(Config config) {
        this.config = config;
    }

    public static void init(Context context) {
        NetworkStatusHelper.startListener(context);
    }

    public static SessionCenter getInstance(Config config) {
        String key = config.getAppkey() + "$" + config.getEnv();
        return CENTERS.computeIfAbsent(key, k -> new SessionCenter(config));
    }

    public Config getConfig() {
        return config;
    }

    /** No long links are opened by this transport: there is never a session to hand back. */
    public Session get(HttpUrl url, int sessionType, long timeoutMillis) {
        return null;
    }
}
