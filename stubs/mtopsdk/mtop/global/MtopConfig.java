// Stand-in for the MTOP gateway client (mtopsdk): the settings of one client instance (keys, headers sent with every call).
package mtopsdk.mtop.global;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.framework.manager.impl.InnerFilterManagerImpl;
import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public final String instanceId;
    public Context context;
    public String appKey;
    public String appVersion;
    public String ttid;
    public int onlineAppKeyIndex;
    public int dailyAppkeyIndex;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public final Map<String, String> mtopGlobalHeaders = new ConcurrentHashMap<>();
    public final Map<String, String> mtopSdkProperties = new ConcurrentHashMap<>();
    /** Gateway hosts the app names per environment; kept only, calls go to the configured local gateway. */
    public final Map<EnvModeEnum, String> mtopDomains = new ConcurrentHashMap<>();

    /** Runs on the response of every asynchronous call before its listener hears of it. */
    public volatile FilterManager filterManager = new InnerFilterManagerImpl();

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }

    public void registerMtopSdkProperty(String key, String value) {
        if (key != null && value != null) {
            mtopSdkProperties.put(key, value);
        }
    }
}
