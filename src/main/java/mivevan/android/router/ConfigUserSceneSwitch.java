/*
 * Supplies the navigator's user-scene switch. Each call to enable reads the config value afresh
 * and logs it, so a changed value applies from the next call.
 */
package mivevan.android.router;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.EnableUserScene;

public class ConfigUserSceneSwitch
implements EnableUserScene {
    private static transient ISurgeon $surgeonFlag;

    ConfigUserSceneSwitch(ZenvelixNavigatorImpl zenvelixNavigatorImpl) {
    }

    /**
     * Reads trip-router/enableUserScenes, defaulting to "false". Any value other than "true", in
     * any case, disables user scenes.
     */
    @Override
    public boolean enable() {
        ISurgeon iSurgeon = $surgeonFlag;
        // When InstrumentAPI.support accepts the flag for "1", the whole call goes to
        // surgeon$dispatch with this as its only argument, and its result is cast to Boolean.
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            String enableUserScenes = UniApi.getConfigService().getString("trip-router", "enableUserScenes", "false");
            Log.d("Nav.ZenvelixNavigator", "set enableUserScenes: " + enableUserScenes);
            return Boolean.parseBoolean(enableUserScenes);
        }
        return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
