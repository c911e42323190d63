/*
 * Turns slide-image data from the train home page into an ad carousel and reports ad impressions
 * and clicks. bindSlideImages turns each non-null SlideImage into an AdsBannerNetAdsExt, resets
 * the per-slide counters and calls renderAds. renderAds builds the carousel through adapterBanner
 * and parseAds, shows it and reports page 0. Page changes then reach onPageSelected, which folds
 * the position into the image count and calls trackImpression, and item clicks reach
 * onItemViewClick, which sends click monitor URLs. slideImageInfo, currentPage and the two counter
 * arrays are state shared by these paths, and every method first offers its call to
 * surgeon$dispatch.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.commonbusiness.alimama.AlimamaTrackUtils;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;
import com.taobao.trip.commonui.widget.SmoothViewPager;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;
import com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel;
import com.taobao.trip.crossbusiness.main.widget.AdsBannerView.Params;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.spm.TrainSpmHome;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Serves both as the pager's page-change listener, through its superclass, and as the adapter's
 * item-click listener, so one instance receives all banner events.
 */
public class AdsBannerView extends AdsBannerViewModel.OnPageChangeListenerExt implements HorizontalCarouselAdapter.OnItemViewClickListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * bannerView is the outer view whose visibility renderAds toggles; bannerContainer holds the
     * carousel and is emptied on each render.
     */
    View bannerView;
    LinearLayout bannerContainer;
    /**
     * Kept from the last render so the next render can detach the old global-layout listener from
     * the old pager.
     */
    private SmoothViewPager bannerPager;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;

    /**
     * If either id is missing from rootView the field stays null, and a later render throws inside
     * the catch in bindSlideImages.
     */
    public AdsBannerView(View rootView) {
        bannerView = rootView.findViewById(R.id.traffic_train_train_home_ads_banner);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.traffic_train_train_home_ads_banner_container);
    }

    /**
     * With no ads the banner is hidden. Otherwise the spm and tracker name from
     * TrainSpmHome.BANNER are put on the data before parseAds reads them, and the container's old
     * content is replaced.
     */
    private void renderAds(AdsBannerNet.Data response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, response});
            return;
        }
        if (response.getData() != null && response.getData().size() > 0) {
            Params params = new Params();
            String l2Spm = TrainSpmHome.BANNER.getSpm();
            params.spm = l2Spm;
            params.trackerName = TrainSpmHome.BANNER.getName();
            response.params = params;
            // Detaching first stops the old listener from re-tagging a pager that is about to
            // leave the screen.
            if (bannerPager != null && bannerLayoutListener != null) {
                bannerPager.getViewTreeObserver().removeOnGlobalLayoutListener(bannerLayoutListener);
            }
            bannerContainer.removeAllViews();
            bannerContainer.addView(adapterBanner(bannerView.getContext(), response, this));
            bannerView.setVisibility(View.VISIBLE);

            // skipCheck is true so page 0 is reported even when currentPage is already 0 from an
            // earlier bind; the per-page caps still apply.
            trackImpression(0, true);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Set only when a bind yields at least one ad. While it is null, onPageSelected skips
     * tracking, and the lookups in trackImpression and onItemViewClick throw and are swallowed.
     */
    @Nullable
    private ZenvelixTrainHomePageNet.SlideImageInfo slideImageInfo;

    /**
     * Null or empty input changes nothing: the previous banner, counters and slideImageInfo stay.
     * Exceptions thrown while building or rendering are caught at the end, so a bad slide can
     * leave the old banner on screen.
     */
    public void bindSlideImages(ZenvelixTrainHomePageNet.SlideImageInfo slideImageInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, slideImageInfo});
            return;
        }
        try {
            if (slideImageInfo != null && slideImageInfo.getImageInfos() != null && slideImageInfo.getImageInfos().size() > 0) {
                AdsBannerNet.Data data = new AdsBannerNet.Data();
                ArrayList<AdsBannerNet.Ads> arrayList = new ArrayList<>();
                for (int position = 0; position < slideImageInfo.getImageInfos().size(); position++) {
                    ZenvelixTrainHomePageNet.SlideImage slideImage = slideImageInfo.getImageInfos().get(position);
                    if (slideImage != null) {
                        AdsBannerNetAdsExt ads = new AdsBannerNetAdsExt();
                        // The frame id follows the source position, not the ad count. If slide 1
                        // is null, slide 2 still gets frame "3", and its spm ends in ".banner.d3".
                        ads.setFrameId(String.valueOf(position + 1));
                        if (!TextUtils.isEmpty(slideImage.getImgUrl())) {
                            ads.setImage(slideImage.getImgUrl());
                        }

                        if (!TextUtils.isEmpty(slideImage.getTarget())) {
                            // A missing link anywhere on the path to maClickData, including a
                            // slideImageData list shorter than the images, leaves eurl null, and
                            // the target is used unchanged.
                            String eurl = null, etype = null;
                            try {
                                eurl = slideImageInfo.slideImageData.get(position).maClickData.eurl;
                                etype = slideImageInfo.slideImageData.get(position).maClickData.etype;
                            } catch (Throwable e) {
                            }
                            if (!TextUtils.isEmpty(eurl)) {
                                // 用点击数据中的 eurl/etype 替换跳转链接里的同名参数
                                Uri uri = Uri.parse(slideImage.getTarget());
                                // The query is cleared and rebuilt so that the old eurl and etype
                                // are dropped rather than duplicated. For example, ?a=1&eurl=x
                                // with click eurl y becomes ?a=1&eurl=y&etype=…. Other keys keep
                                // only their first value, since getQueryParameter returns the
                                // first occurrence.
                                Uri.Builder builder = uri.buildUpon()
                                        .clearQuery();
                                Set<String> qps = uri.getQueryParameterNames();
                                for (String key : qps) {
                                    if (key.equals("eurl") || key.equals("etype"))
                                        continue;
                                    builder.appendQueryParameter(key, uri.getQueryParameter(key));
                                }
                                builder.appendQueryParameter("eurl", eurl);
                                builder.appendQueryParameter("etype", etype);
                                uri = builder.build();
                                ads.setHref(uri.toString());
                                // Only links rewritten with click data are flagged, so parseAds
                                // emits isMama true just for those ads.
                                ads.setMama(true);
                            } else {
                                ads.setHref(slideImage.getTarget());
                            }
                        }

                        // Only the trackInfo entry is copied. An empty value leaves trackArgs
                        // unset, and parseAds then writes trackArgs as null.
                        if (slideImage.getTrackArgs() != null && slideImage.getTrackArgs().containsKey("trackInfo")) {
                            String trackInfo = slideImage.getTrackArgs().getString("trackInfo");
                            if (!TextUtils.isEmpty(trackInfo)) {
                                AdsBannerNet.TrackArgs trackArgs = new AdsBannerNet.TrackArgs();
                                trackArgs.setTrackInfo(trackInfo);
                                ads.setTrackArgs(trackArgs);
                            }
                        }

                        arrayList.add(ads);
                    }
                }
                // If every slide was null, nothing is rendered and the old state is kept. The
                // counter arrays are sized to the ad count and reset on each successful bind.
                if (arrayList.size() > 0) {
                    this.slideImageInfo = slideImageInfo;
                    impressionCounts = new int[arrayList.size()];
                    clickCounts = new int[arrayList.size()];
                    data.setData(arrayList);
                    renderAds(data);
                }
            }
        } catch (Exception e) {
            // 广告数据异常时不影响主流程
            e.printStackTrace();
        }
    }

    /**
     * The listener is registered as the page-change listener and also receives the context and
     * data through setContext and setData. The returned layout is what renderAds adds to the
     * container.
     */
    private View adapterBanner(Context context, AdsBannerNet.Data data, AdsBannerViewModel.OnPageChangeListenerExt listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context, data, listener});
        }
        HorizontalCarouselLayout linearLayout = new HorizontalCarouselLayout(context);
        linearLayout.setIndicatorPosition(1);
        linearLayout.setData(parseAds(data));
        linearLayout.addOnPageChangeListener(listener);
        listener.setContext(context);
        listener.setData(data);

        // 布局完成后给每页设置位置 tag，并绑定监听
        final SmoothViewPager pager = (SmoothViewPager) linearLayout.getChildAt(0);
        // Pages exist only after layout, so tagging and listener binding happen in a global-layout
        // listener. The listener runs on every layout pass until the next render removes it,
        // re-tagging each child with its current child index.
        bannerPager = pager;
        bannerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // The tag is the child's index within the pager as of this layout pass. Each child
                // is cast to ViewGroup, so any other page view would throw here, outside the catch
                // in bindSlideImages.
                for (int index = 0; index < pager.getChildCount(); index++) {
                    ViewGroup viewGroup = (ViewGroup) pager.getChildAt(index);
                    viewGroup.setTag(index);
                    HorizontalCarouselAdapter adapter = (HorizontalCarouselAdapter) pager.getAdapter();
                    if (adapter != null) {
                        adapter.setOnClickListener(listener);
                        adapter.setItemViewClickListener(AdsBannerView.this);
                    }
                }
            }
        };
        pager.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

        linearLayout.stopScroll();
        linearLayout.startScroll();
        return linearLayout;
    }

    /**
     * Produces one JSONObject per ad, in list order. When renderAds has set params, each object
     * also gets spm and trackName; for example, spm "a.b" with frame id "2" gives "a.b.banner.d2".
     */
    private JSONArray parseAds(AdsBannerNet.Data data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (JSONArray) surgeon.surgeon$dispatch("4", new Object[]{data});
        }
        JSONArray jsonArray = new JSONArray();
        List<AdsBannerNet.Ads> list = data.getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            JSONObject jo = new JSONObject();
            AdsBannerNet.Ads ads = list.get(i);
            jo.put("image", ads.getImage());
            jo.put("href", ads.getHref());
            jo.put("dataSource", ads.getDataSource());
            // False for any ad that is not an AdsBannerNetAdsExt.
            boolean mama = ads instanceof AdsBannerNetAdsExt && ((AdsBannerNetAdsExt) ads).isMama();
            jo.put("isMama", mama);
            Params extra = data.params;
            if (extra != null) {
                String spm = extra.spm;
                String trackerName = extra.trackerName;
                jo.put("spm", spm + ".banner.d" + ads.getFrameId());
                jo.put("trackName", trackerName);
            }
            if (ads.getTrackArgs() != null && !TextUtils.isEmpty(ads.getTrackArgs().getTrackInfo())) {
                String[] ss = ads.getTrackArgs().getTrackInfo().split("&");
                for (int j = 0; j < ss.length; j++) {
                    String[] trackInfoEntry = ss[j].split("&");
                    if (trackInfoEntry.length >= 2) {
                        String key = trackInfoEntry[0];
                        String value = trackInfoEntry[1];
                    }
                }
                // Stored as a JSON string rather than a nested object.
                jo.put("trackArgs", JSON.toJSONString(ads.getTrackArgs()));
            } else {
                jo.put("trackArgs", null);
            }
            jsonArray.add(jo);
        }
        return jsonArray;
    }

    @Override
    public void reportTrackingUrls(int offset, List<String> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, offset, list});
            return;
        }
    }

    /**
     * Per-page count of beacons sent through AliMaMaADTrack, checked against mamaMaxReportNum.
     * Empty until a bind, so any index throws and the send is skipped.
     */
    private int[] impressionCounts = new int[0];
    /**
     * Counts how often trackImpression reaches a page's monitor-impression step, checked against
     * miaozhenMaxReportNum.
     */
    private int[] clickCounts = new int[0];

    /**
     * An sdk value that is null or not an integer becomes 0, and nothing is sent for an empty
     * list. A null list throws to the caller, and both callers swallow it.
     */
    private void sendMonitorTracking(List<ZenvelixTrainHomePageNet.MonitorTracking> monitorTrackings) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, monitorTrackings});
            return;
        }
        ArrayList<AlimamaTrackingBean> adms = new ArrayList<>();
        for (ZenvelixTrainHomePageNet.MonitorTracking monitor : monitorTrackings) {
            AlimamaTrackingBean atb = new AlimamaTrackingBean();
            atb.setUrl(monitor.url);
            try {
                atb.setSdk(Integer.parseInt(monitor.sdk));
            } catch (Throwable e) {
                atb.setSdk(0);
            }
            adms.add(atb);
        }
        if (adms.size() > 0) {
            AlimamaTrackUtils.sendTracking(StaticContext.context(), adms);
        }
    }

    /**
     * Starts at -1 so it matches no real page. It holds the last page passed to trackImpression,
     * which ignores a repeat call for the same page unless skipCheck is set.
     */
    private int currentPage = -1;

    /**
     * Each page has two separate caps. The beacon goes out while impressionCounts[page] is below
     * mamaMaxReportNum, and the monitor URLs go out while clickCounts[page] is below
     * miaozhenMaxReportNum. For example, with mamaMaxReportNum "2", a third visit to the same page
     * sends no beacon.
     */
    private void trackImpression(int currentPageIndex, boolean skipCheck) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, currentPageIndex, skipCheck});
            return;
        }
        if (currentPage != currentPageIndex || skipCheck) {
            currentPage = currentPageIndex;

            ZenvelixTrainHomePageNet.MaExposeData maExposeData = null;
            int maxReport = 0;
            int impressionCount = 0;
            // The three reads share one try, so a failure in a later read, such as a cap that is
            // not a number, drops the beacon even when maExposeData was found.
            try {
                maExposeData = slideImageInfo.slideImageData.get(currentPage).maExposeData;
                maxReport = Integer.parseInt(slideImageInfo.slideImageData.get(currentPage).mamaMaxReportNum);
                impressionCount = impressionCounts[currentPage];
            } catch (Throwable e) {
                maExposeData = null;
                maxReport = 0;
            }
            if (maExposeData != null && impressionCount < maxReport) {
                // The current time in milliseconds is appended to ifs as &t=… on each send; null
                // nameSpace and pid are sent as empty strings.
                AliMaMaADTrack.getInstance().trackShowWithIfs(maExposeData.ifs != null ? maExposeData.ifs + "&t=" + System.currentTimeMillis() : "",
                        maExposeData.nameSpace != null ? maExposeData.nameSpace : "",
                        maExposeData.pid != null ? maExposeData.pid : "", null);
                impressionCounts[currentPage]++;
            }

            try {
                maxReport = Integer.parseInt(slideImageInfo.slideImageData.get(currentPage).miaozhenMaxReportNum);
                if (clickCounts[currentPage] < maxReport) {
                    sendMonitorTracking(slideImageInfo.slideImageData.get(currentPage).monitor.impressionTracking);
                }
                // Incremented whether or not the send happened, so the count keeps rising past the
                // cap. An exception from a lookup or from the send skips the increment.
                clickCounts[currentPage]++;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * slideImageInfo is only kept when it produced an ad, so its image list is non-empty and the
     * modulo cannot divide by zero. The divisor is the image count, which equals the ad count only
     * when no slide was null.
     */
    @Override
    public void onPageSelected(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, position});
            return;
        }
        super.onPageSelected(position);
        if (slideImageInfo != null && slideImageInfo.getImageInfos() != null) {
            position %= slideImageInfo.getImageInfos().size();
            trackImpression(position, false);
        }
    }

    /**
     * position indexes slideImageData directly, with no cap, so every click sends the URLs again.
     * A missing entry, monitor or clickTracking list is swallowed, so a click never throws from
     * here.
     */
    @Override
    public void onItemViewClick(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, position});
            return;
        }
        try {sendMonitorTracking(slideImageInfo.slideImageData.get(position).monitor.clickTracking);} catch (Throwable e) {}
    }
}
