/*
 * Answers data queries about a loaded ad by reading from the same BannerRefreshController that the
 * native adapter wraps. Readiness, resume and release go straight to the controller. The
 * single-item getters wrap its info in an AdDataWrapper, or return an EmptyAdData when there is no
 * controller. The list getters build a fresh list on each call and skip null entries. Preloading
 * and expiry are always reported as false.
 */
package com.bytedance.sdk.gromore.adapter.model.nativead;

import com.bytedance.msdk.ad.on.BannerRefreshController;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.EcpmInfo;
import com.bytedance.sdk.gromore.adapter.model.AdDataItem;
import com.bytedance.sdk.gromore.adapter.model.AdItem;
import com.bytedance.sdk.gromore.adapter.model.data.AdDataProvider;
import com.bytedance.sdk.gromore.adapter.model.data.AdDataWrapper;
import com.bytedance.sdk.gromore.adapter.model.data.AdItemImpl;
import com.bytedance.sdk.gromore.adapter.model.data.AdListenerSetter;
import com.bytedance.sdk.gromore.adapter.model.data.EmptyAdData;
import app.util.NativeAdListAdder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDataProvider implements AdDataProvider {

    private BannerRefreshController adSource;

    public NativeAdDataProvider(BannerRefreshController adSource) {
        this.adSource = adSource;
    }

    @Override
    public void setListenerSetter(AdListenerSetter adListenerSetter) {

    }

    @Override
    public void setShowing(boolean showing) {

    }

    @Override
    public boolean isReady() {
        // Reports not ready when no controller was given.
        if (adSource != null) {
            return adSource.isReady();
        }
        return false;
    }

    @Override
    public boolean isPreloaded() {
        return false;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void resume() {
        if (adSource != null) {
            adSource.resume();
        }
    }

    @Override
    public void release() {
        if (adSource != null) {
            adSource.release();
        }
    }

    @Override
    public AdDataItem getCurrentAdData() {
        // getCurrentAdData reads getAdInfoById, while getAdData reads getAdInfo. Both fall back to
        // an EmptyAdData and never return null.
        if (adSource != null) {
            return new AdDataWrapper(adSource.getAdInfoById());
        }
        return new EmptyAdData();
    }

    @Override
    public List<AdItem> getAdItems() {
        ArrayList<AdItem> adItems = new ArrayList<>();
        if (adSource != null) {
            // The controller must return a non-null list here. Null elements are skipped, so three
            // infos with one null among them give two items.
            List<AdLoadInfo> infos = adSource.getAdInfos();
            for (AdLoadInfo adLoadInfo : infos) {
                if (adLoadInfo != null) {
                    adItems.add(new AdItemImpl(adLoadInfo));
                }
            }
        }
        return adItems;
    }

    @Override
    public AdDataItem getAdData() {
        if (this.adSource != null) {
            return new AdDataWrapper(adSource.getAdInfo());
        }
        return new EmptyAdData();
    }

    @Override
    public List<AdDataItem> getAdDataItems() {
        ArrayList<AdDataItem> dataItems = new ArrayList<>();
        if (adSource != null) {
            List<EcpmInfo> adInfo = adSource.getAdInfoList();
            // A null list from the controller gives an empty result, the same as having no
            // controller.
            if (adInfo == null) {
                return dataItems;
            }
            for (EcpmInfo adInfo2 : adInfo) {
                if (adInfo2 != null) {
                    // NativeAdListAdder appends the converted item(s) into dataItems.
                    NativeAdListAdder.addNativeAd(adInfo2, dataItems);
                }
            }
        }
        return dataItems;
    }

    @Override
    public List<AdDataItem> getAllAdDataItems() {
        ArrayList<AdDataItem> dataItems = new ArrayList<>();
        if (adSource != null) {
            // Works like getAdDataItems but draws on the controller's getAllAdInfos list instead
            // of getAdInfoList.
            List<EcpmInfo> adInfo = adSource.getAllAdInfos();
            if (adInfo == null) {
                return dataItems;
            }
            for (EcpmInfo adInfo2 : adInfo) {
                if (adInfo2 != null) {
                    NativeAdListAdder.addNativeAd(adInfo2, dataItems);
                }
            }
        }
        return dataItems;
    }


}
