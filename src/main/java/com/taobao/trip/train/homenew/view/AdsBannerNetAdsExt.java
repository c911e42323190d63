/*
 * Adds one boolean, mama, to the banner ad model. AdsBannerView sets it when it rewrites a slide's
 * link with eurl/etype click data, and parseAds exports it as isMama.
 */
package com.taobao.trip.train.homenew.view;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;

public class AdsBannerNetAdsExt extends AdsBannerNet.Ads {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Package-private, so only classes in this package, such as AdsBannerView, can create
     * instances.
     */
    AdsBannerNetAdsExt() {
    }

    private boolean mama;

    public boolean isMama() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return mama;
    }

    public void setMama(boolean mama) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, mama});
            return;
        }
        this.mama = mama;
    }
}
