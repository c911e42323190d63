/*
 * Reads two boolean switches for prefetch handling from the config service, both under the same
 * namespace and both defaulting to true when no value is set.
 */
package mivevan.android.mtop.actor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public final class PrefetchSwitcher {
    private static transient ISurgeon $surgeonFlag;

    private PrefetchSwitcher() {
    }

    /**
     * Gates whether ThunderBirdTracker stamps the end time and merges prefetch info into cached
     * responses at all.
     */
    static boolean isPrefetchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }

        return UniApi.getConfigService().getBoolean(
                "wctrl_alitrip_android_global_prefetch",
                "isEnabled",
                true);
    }


    /**
     * Chooses string splicing over JSON parsing when prefetch info is merged into a String
     * response.
     */
    static boolean isStringManipulationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[0]);
        }

        return UniApi.getConfigService().getBoolean(
                "wctrl_alitrip_android_global_prefetch",
                "usingStringManipulation",
                true);
    }
}
