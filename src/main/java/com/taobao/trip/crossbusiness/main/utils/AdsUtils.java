package com.taobao.trip.crossbusiness.main.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.HashSet;
import java.util.List;

/**
 * Sends the banner ad request and holds a page listener that keeps no ad data of its own.
 */
public class AdsUtils {
    private static transient ISurgeon $surgeonFlag;

    public interface AdsResultListener {
         void onResult(AdsBannerNet.Data data);
    }

    static void requestAds(AlimamaDeviceData data, AdsResultListener listener){
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports id "2", no request is sent.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{data, null});
            return;
        }
        // Source is empty and rid is fixed at 639; the device data travels as ext params.
        AdsBannerNet.Request request =
                new AdsBannerNet.Request().setSource("").setRid(639).setExtParams(data);
        // The response is parsed as AdsBannerNet.Response, which AdsUtils$2 unpacks.
        FusionMessage message = new MTopNetTaskMessage<>(request, AdsBannerNet.Response.class);
        message.setFusionCallBack(new AdsUtils$2(listener));
        // Sent through the bus of the application context, so no Activity is held for the request.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Same paging and click flow as the listener in AdsBannerViewModel, but it keeps no ad list.
     */
    public static abstract class OnPageChangeListenerExt
            implements ViewPager.OnPageChangeListener, View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        private int currentPosition;


        @Deprecated private HashSet<Integer> seenPages = new HashSet<>();

        /**
         * type is 1 for impressions and 2 for clicks; urls may be null.
         */
        public abstract void reportTrackingUrls(int type, List<String> urls);

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
                return;
            }
            currentPosition = position;
            if (seenPages.add(position)) {
                reportTrackingUrls(1, getTrackingUrls(1));
            }
        }

        @Override public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, view});
                return;
            }
            // The view tag must hold an int position, or unboxing and the cast fail.
            currentPosition = (int) view.getTag();
            reportTrackingUrls(2, getTrackingUrls(2));
        }

        @Override public void onPageSelected(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, position});
                return;
            }
            // Position is folded into 0..9, e.g. 23 becomes 3.
            currentPosition = position % 10;
            if (!seenPages.contains(currentPosition)) {
                seenPages.add(currentPosition);
                reportTrackingUrls(1, getTrackingUrls(1));
            }
        }

        @Override public void onPageScrollStateChanged(int state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, state});
            }
        }

        private List<String> getTrackingUrls(int type) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                throw null;
            }
            return (List<String>) surgeon.surgeon$dispatch("6", new Object[]{this, type});
        }
    }
}
