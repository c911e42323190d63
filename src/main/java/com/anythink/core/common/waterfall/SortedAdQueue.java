/*
 * Keeps an ordered list of ad requests under the object's lock, where each new request is placed
 * before the first existing one that AdSortUtil.compare ranks after it, and its sort index is set
 * to its position. After each insertion, notifyInsertion updates second-price data on bidding
 * results: the new ad records the ad now right after it (or itself when appended), and the ad just
 * ahead of it records the new ad.
 */
package com.anythink.core.common.waterfall;

import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.util.AdSortUtil;
import com.anythink.core.common.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public final class SortedAdQueue {

    private List<AdRequest> ads = new ArrayList();

    /**
     * The given order is kept as is and sort indexes are left unchanged.
     */
    public SortedAdQueue(List<AdRequest> originAds) {
        ads.addAll(originAds);
    }

    private void notifyInsertion(AdRequest newAd, int index, AdRequest resultAd) {

        if (newAd.isBiddingType()) {
            BidResult innerAd = newAd.getBidResult();
            if (innerAd != null) {
                if (resultAd != null) {
                    innerAd.setSecondPrice(resultAd, PriceUtil.getPrice(resultAd));
                } else {
                    // With no ad after it, the new ad becomes its own second price, and price mode
                    // 2 records zero instead of its price.
                    innerAd.setSecondPrice(newAd, newAd.getPriceMode() == 2 ? 0 : PriceUtil.getPrice(newAd));
                }
            }
        }

        if (index > 0) {
            AdRequest preResultAd = ads.get(index - 1);
            if (preResultAd.isBiddingType()) {
                BidResult preInnerAd = preResultAd.getBidResult();
                if (preInnerAd != null) {
                    preInnerAd.setSecondPrice(newAd, PriceUtil.getPrice(newAd));
                }
            }
        }

    }

    /**
     * Returns a copy taken under the lock, so callers never iterate the live list.
     */
    public final synchronized List<AdRequest> getAds() {
        List<AdRequest> adResult = new ArrayList<>();
        adResult.addAll(ads);

        return adResult;
    }

    protected final synchronized void insertSorted(AdRequest adRequest) {
        if (ads != null) {
            if (ads.size() == 0) {

                adRequest.setSortIndex(0);

                ads.add(adRequest);
                notifyInsertion(adRequest, 0, null);
                return;
            }

            for (int i = 0; i < ads.size(); i++) {
                AdRequest tempAdRequest = ads.get(i);
                if (AdSortUtil.compare(adRequest, tempAdRequest) < 0) {

                    adRequest.setSortIndex(i);
                    ads.add(i, adRequest);
                    notifyInsertion(adRequest, i, tempAdRequest);
                    // Skips past the new ad so renumbering starts at the shifted ad: inserting N
                    // at 1 in [A, B, C] gives [A, N, B, C], and B and C get indexes 2 and 3.
                    i++;
                    if (ads != null && i < ads.size()) {
                        for (int temp = i; temp < ads.size(); temp++) {
                            AdRequest info = ads.get(temp);
                            if (info != null) {
                                info.setSortIndex(temp);
                            }
                        }
                    }
                    return;
                }
            }
            // Nothing ranks after the new ad, so it is appended and the ad ahead of it records it
            // as second price.
            adRequest.setSortIndex(ads.size());
            ads.add(adRequest);
            notifyInsertion(adRequest, ads.size() - 1, null);
        }
    }
}
