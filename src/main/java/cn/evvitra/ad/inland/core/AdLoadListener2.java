/*
 * Callback contract with one success method and one failure method for an ad load.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface AdLoadListener2 {
    /**
     * 加载成功
     */
    public void onAdLoadSuccess();

    /**
     * 加载失败
     */
    public void onAdLoadFailure(EvvitraAdError error);
}
