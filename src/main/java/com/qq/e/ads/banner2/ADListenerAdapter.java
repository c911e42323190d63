/*
 * Holds the banner listener fixed at construction, plus optional reward and negative-feedback
 * listeners that may be set afterwards. Either setter may be called again to replace its listener.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

class ADListenerAdapter implements ADListener {
    /**
     * Stays null until setNegativeFeedbackListener is called.
     */
    private NegativeFeedbackListener negativeFeedbackListener;
    /**
     * Stays null until setRewardListener is called.
     */
    private ADRewardListener rewardListener;
    private final UnifiedBannerADListener bannerListener;
    ADListenerAdapter(UnifiedBannerADListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    public void setRewardListener(ADRewardListener adRewardListener) {
        this.rewardListener = adRewardListener;
    }
    public void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener) {
        this.negativeFeedbackListener = negativeFeedbackListener;
    }
}
