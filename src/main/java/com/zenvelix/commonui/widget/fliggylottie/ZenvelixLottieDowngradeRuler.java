/*
 * Decides whether Lottie playback should be scaled down and reports each downgrade to AppMonitor.
 * checkDeviceDowngrade reads a config flag for render-mode downgrade and checks device capability,
 * telling the listener about each condition that holds. monitorDrawDowngrade and
 * monitorParseDowngrade only report. All reports go through reportDowngrade with a code string:
 * 1001 weak device, 1002 low memory, 1003 draw, 1004 parse.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixLottieDowngradeRuler {
    private static transient ISurgeon $surgeonFlag;

    public interface OnPlayLottieDowngradeListener{
        void onRenderModeDowngrade();

        void onPlayDowngradeRepeatCount();
    }

    public void checkDeviceDowngrade(OnPlayLottieDowngradeListener lottieDowngradeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, lottieDowngradeListener});
            return;
        }
        // A null listener skips every check and report, since nothing could act on the result.
        if (lottieDowngradeListener == null) {
            return;
        }
        try {
            // render mode downgrade is switched on by config
            boolean renderModeDowngrade = UniApi.getConfig().getBoolean("lottie", "renderModeDowngrade", false);
            if (renderModeDowngrade) {
                lottieDowngradeListener.onRenderModeDowngrade();
            }

            // playback downgrade on weak or low-memory devices
            if (DeviceUtils.isDeviceDowngrade()) {
                ISurgeon reportSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(reportSurgeon, "2")) {
                    reportSurgeon.surgeon$dispatch("2", new Object[]{this});
                } else {
                    reportDowngrade("1001");
                }
                lottieDowngradeListener.onPlayDowngradeRepeatCount();
            } else if (DeviceUtils.isLowMemory(StaticContext.getContext())) {
                ISurgeon reportSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(reportSurgeon, "3")) {
                    reportSurgeon.surgeon$dispatch("3", new Object[]{this});
                } else {
                    reportDowngrade("1002");
                }
                lottieDowngradeListener.onPlayDowngradeRepeatCount();
            }
        } catch (Throwable h) {
            UniApi.getLogger().e("ZenvelixLottieDowngradeRuler", h);
        }
    }

    public void monitorDrawDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        reportDowngrade("1003");
    }

    public void monitorParseDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        reportDowngrade("1004");
    }

    /**
     * The code arrives as pageFrom and is committed as a failure alarm under
     * fliggylottie/downgrade with the JSON map {"success":"true"}; errors while reporting are
     * logged, not rethrown.
     */
    private void reportDowngrade(String pageFrom){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, pageFrom});
            return;
        }
        try {
            Map<String, String> stats = new HashMap<>();
            stats.put("success", String.valueOf("true"));
            AppMonitor.Alarm.commitFail("fliggylottie", "downgrade", JSON.toJSONString(stats), pageFrom, "");
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixLottieDowngradeRuler", e);
        }
    }
}
