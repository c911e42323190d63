// Stand-in for the MTOP gateway client (mtopsdk): client switches, read through the app's config listener when it has one.
package mtopsdk.mtop.global;

import mtopsdk.common.config.MtopConfigListener;

public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();

    private volatile MtopConfigListener mtopConfigListener;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public void setMtopConfigListener(MtopConfigListener listener) {
        this.mtopConfigListener = listener;
    }

    public MtopConfigListener getMtopConfigListener() {
        return mtopConfigListener;
    }

    /** No remote switch service is here to turn it off, so it stays on. */
    public boolean isGlobalSpdySwitchOpen() {
        return true;
    }
}
