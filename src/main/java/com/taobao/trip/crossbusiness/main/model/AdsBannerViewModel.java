/*
 * Holds the state an ad banner binds to: renderWithData decides whether the module shows and
 * publishes the ad list through bannerLists, while the nested abstract listener turns pager
 * scrolls, page selections and clicks into impression or click tracking reports. Every method
 * first asks the static $surgeonFlag hook whether it supports that method's key; if so, the
 * arguments go to the hook and the body is skipped. The listener's callbacks share its current
 * position, data and seen-pages state, and setData must run before any event reaches
 * getTrackingUrls, which reads the data without a null check.
 */
package com.taobao.trip.crossbusiness.main.model;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.crossbusiness.main.widget.AdsBannerView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;

import java.util.HashSet;
import java.util.List;

public class AdsBannerViewModel extends BaseViewModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only renderWithData writes this, through setValue, so that call must happen on the main
     * thread; a null or empty input leaves the last published value in place.
     */
    public MutableLiveData<AdsBannerNet.Data> bannerLists = new MutableLiveData();
    public OnPageChangeListenerExt mListener;
    /**
     * Starts false, so the module stays hidden until renderWithData receives at least one ad.
     */
    public ObservableBoolean showModule = new ObservableBoolean();

    public AdsBannerViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
    }

    public void addAdsListener(OnPageChangeListenerExt listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        this.mListener = listener;
    }

    public void renderWithData(AdsBannerNet.Data data, AdsBannerView.Params params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data, params});
            return;
        }
        // A null response or an empty ad list hides the module and returns before params are
        // attached or bannerLists is touched.
        if (data == null || !CollectionUtils.isNotEmpty(data.getData())) {
            this.showModule.set(false);
            return;
        }
        // The params are stored on the data object itself, so observers of bannerLists get both in
        // one value.
        data.params = params;
        this.showModule.set(true);
        this.bannerLists.setValue(data);
    }

    public static abstract class OnPageChangeListenerExt
            implements ViewPager.OnPageChangeListener, View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        private Context context;
        /**
         * Every callback sets this immediately before calling getTrackingUrls, which uses it as
         * the index into the ad list.
         */
        private int currentPosition;
        private AdsBannerNet.Data data;
        @Deprecated
        private HashSet<Integer> seenPages = new HashSet<>();

        /**
         * Called with type 1 for impressions and 2 for clicks; urls is null when the position is
         * out of range or the ad's data source is excluded in getTrackingUrls.
         */
        public abstract void reportTrackingUrls(int type, List<String> urls);

        public void setContext(Context context) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, context});
                return;
            }
            this.context = context;
        }

        public void setData(AdsBannerNet.Data data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
                return;
            }
            currentPosition = position;
            // This runs on every scroll callback, but reports at most once per page.
            if (!seenPages.contains(currentPosition)) {
                seenPages.add(currentPosition);
                reportTrackingUrls(1, getTrackingUrls(1));
            }
        }

        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, view});
                return;
            }
            // The clicked view's tag must hold an Integer position; clicks are not deduplicated,
            // so every click produces a report.
            currentPosition = (Integer) view.getTag();
            reportTrackingUrls(2, getTrackingUrls(2));
        }

        public void onPageSelected(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, position});
                return;
            }
            // Positions are reduced modulo 10 before the lookup, so position 23 becomes 3; because
            // onPageScrolled records raw positions in the same set, a scroll over position 3 and a
            // later selection of 13 share key 3 and report once.
            currentPosition = position % 10;
            if (!seenPages.contains(currentPosition)) {
                seenPages.add(currentPosition);
                reportTrackingUrls(1, getTrackingUrls(1));
            }
        }

        public void onPageScrollStateChanged(int state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, state});
            }
        }

        private List<String> getTrackingUrls(int type) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (List<String>) surgeon.surgeon$dispatch("6", new Object[]{this, type});
            }
            // A position at or beyond the list size yields null instead of an index error, for
            // example position 5 with 5 ads.
            if (currentPosition >= data.getData().size()) {
                return null;
            }
            AdsBannerNet.Ads ads = data.getData().get(currentPosition);
            // Ads from this data source get no tracking URLs from this listener.
            if ("alimama".equals(ads.getDataSource())) {
                return null;
            }
            // Type 1 picks the impression URLs; any other type, such as 2 from onClick, picks the
            // click URLs.
            return type == 1 ? ads.getImpressionTrackingUrl() : ads.getClickTrackingUrl();
        }
    }
}
