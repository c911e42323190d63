// Stand-in for the MTOP gateway client (mtopsdk): the default client instance's app key and ttid.
package mtopsdk.mtop.global;

import mtopsdk.mtop.intf.Mtop;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    private static MtopConfig config() {
        return Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, (android.content.Context) null).getMtopConfig();
    }

    public String getGlobalTtid() {
        return config().ttid;
    }

    public String getGlobalAppkey() {
        return config().appKey;
    }
}
