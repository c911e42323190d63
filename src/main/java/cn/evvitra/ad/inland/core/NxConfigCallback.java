/*
 * HTTP callback that applies a fetched NX config. On success, a bean with code 0 has its raw
 * response stored under "nxConfig", and a bean carrying data hands that data to the service config
 * parser. It then calls VlionsubmitdaconfFill when requested, re-registers receivers and regroups
 * down-strategy ids with a DownStrategyInitListener. Failures are ignored.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse;
import cn.evvitra.ad.inland.base.network.HttpConfigCallBack;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper;
import cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogNexusEvvitra;

public final class NxConfigCallback implements HttpConfigCallBack {
    /**
     * Fixed by the creator; when true, each successful response also calls VlionsubmitdaconfFill.
     */
    public final boolean needDaConfFill;

    public NxConfigCallback(boolean needDaConfFill) {
        this.needDaConfFill = needDaConfFill;
    }

    @Override
    public final void onSuccess(String data, Object obj) {
        // The cast runs outside the try, so obj must be a EvvitraNxConfigBean or null.
        EvvitraNxConfigBean evvitraNxConfigBean = (EvvitraNxConfigBean) obj;
        if (evvitraNxConfigBean != null) {
            try {
                // Only a zero code is persisted, yet every step below runs for any non-null bean.
                // A nonzero code therefore still applies its data, if present, and re-registers
                // receivers.
                if (evvitraNxConfigBean.getCode() == 0) {
                    EvvitraConfigDatabaseHelper.getInstance().setConfigData("nxConfig", data);
                }
                LogNexusEvvitra.e("Down 策略 : -----getGyData --00---- ");
                if (evvitraNxConfigBean.getData() != null) {
                    LogNexusEvvitra.e("Down 策略 : -----getGyData--*------ ");
                    EvvitraServiceConfigParse.getInstance().setEvvitraNxConfigBean(evvitraNxConfigBean.getData());
                }
                if (needDaConfFill) {
                    EvvitraSDkManager.getInstance().VlionsubmitdaconfFill();
                }
                EvvitraSDkManager.getInstance().EvvitraEvvitraBeatConfigReceiver();
                // isRegisterAddReceiver is read after the data was set above, so when data was
                // present the flag comes from the new config.
                EvvitraSDkManager.getInstance().EvvitraCustomSDkAddReceiver(EvvitraServiceConfigParse.getInstance().isRegisterAddReceiver());
                EvvitraAdDownStrategyUtils.getInstance().regroupAdDownStrategysIdList(EvvitraSDkManager.getInstance().getApplication(), new DownStrategyInitListener());
            } catch (Throwable th) {
                EvvitraSDkManager.getInstance().upLoadCatchException(th);
            }
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError evvitraAdBaseError) {
    }
}
