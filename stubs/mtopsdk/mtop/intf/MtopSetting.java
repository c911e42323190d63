// Stand-in for the MTOP gateway client (mtopsdk): static setup of a client instance before first use.
package mtopsdk.mtop.intf;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopConfig;

public final class MtopSetting {
    private MtopSetting() {
    }

    private static MtopConfig config(String instanceId) {
        return Mtop.instance(instanceId, (android.content.Context) null).getMtopConfig();
    }

    /** Kept for reference only: calls go to the local gateway that the mtopsdk.gateway.url setting names. */
    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        MtopConfig config = config(instanceId);
        if (onlineDomain != null) {
            config.mtopDomains.put(EnvModeEnum.ONLINE, onlineDomain);
        }
        if (preDomain != null) {
            config.mtopDomains.put(EnvModeEnum.PREPARE, preDomain);
        }
        if (dailyDomain != null) {
            config.mtopDomains.put(EnvModeEnum.TEST, dailyDomain);
        }
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        MtopConfig config = config(instanceId);
        config.onlineAppKeyIndex = onlineIndex;
        config.dailyAppkeyIndex = dailyIndex;
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        config(instanceId).appVersion = appVersion;
    }
}
