/*
 * Listener handed to the down-strategy utility when strategy ids are regrouped; on completion it
 * only logs one line through LogNexusEvvitra.e, reporting any throwable to the SDK manager.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogNexusEvvitra;

public final class DownStrategyInitListener implements EvvitraAdDownStrategyUtils.AdDownStrategyListener {
    @Override
    public final void initCompleted() {
        try {
            LogNexusEvvitra.e("Down 策略 : 启智能归因功能*------ ");
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
    }
}
