/*
 * Requests banner ad data over the network and hands the parsed result to a listener: requestAds
 * sends an MTop message on the FusionBus, and AdsResultCallBack turns the finish, failure or
 * cancel callback into one onResult call. DeviceDataAdsRunnable gathers device data on whatever
 * thread runs it, then makes sure requestAds runs on the main thread. A nested abstract pager
 * listener deduplicates impression reports with a seen-pages set. Every method first offers its
 * call to the static $surgeonFlag hook by key and skips its body when the hook supports it.
 */
package com.taobao.trip.crossbusiness.main.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.alimama.AlimamaDeviceGenerator;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.HashSet;
import java.util.List;

public class AdsUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Receives the ad data, or null when the request failed, was cancelled, or returned no usable
     * response.
     */
    public interface AdsResultListener {
         void onResult(AdsBannerNet.Data data);
    }

    /**
     * The listener may be null; the request is still sent, but AdsResultCallBack then has no one
     * to notify.
     */
    static void requestAds(AlimamaDeviceData data, AdsResultListener listener){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{data, null});
            return;
        }
        // The source is empty and the rid is fixed; the device data goes in as the extension
        // parameters.
        AdsBannerNet.Request request =
                new AdsBannerNet.Request().setSource("").setRid(639).setExtParams(data);
        // The response is parsed as AdsBannerNet.Response, which AdsResultCallBack unpacks.
        FusionMessage message = new MTopNetTaskMessage<>(request, AdsBannerNet.Response.class);
        // Each request gets its own callback instance holding this listener.
        message.setFusionCallBack(new AdsResultCallBack(listener));
        // The bus is looked up through the application-wide static context, so callers need not
        // supply one.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    public static abstract class OnPageChangeListenerExt
            implements ViewPager.OnPageChangeListener, View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        private int currentPosition;


        /**
         * Holds positions already reported as impressions and is never cleared, so a position seen
         * again reports nothing.
         */
        @Deprecated private HashSet<Integer> seenPages = new HashSet<>();

        public abstract void reportTrackingUrls(int type, List<String> urls);

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
                return;
            }
            currentPosition = position;
            // Set.add returns true only on first insertion, so a single call both checks and
            // records the position.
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
            // Unboxes the tag as an int, so a view whose tag is not an Integer fails here.
            currentPosition = (int) view.getTag();
            reportTrackingUrls(2, getTrackingUrls(2));
        }

        @Override public void onPageSelected(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, position});
                return;
            }
            // Selected positions are reduced modulo 10 while scrolled ones are stored raw, so
            // selecting 14 checks and records 4.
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

    // Loads the device data and requests ads on the main thread.
    private static final class DeviceDataAdsRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Device data is gathered on the thread running this runnable, before any switch to
            // the main thread.
            final AlimamaDeviceData deviceData = AlimamaDeviceGenerator.getInstance().get();
            // Off the main thread, the request is posted to the front of the main queue so it runs
            // ahead of messages already waiting there; on the main thread it is sent at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postAtFrontOfQueue(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override public void run() {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "1")) {
                            innerSurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // No listener is passed, so the request's result is not handed to any
                        // caller.
                        AdsUtils.requestAds(deviceData, null);
                    }
                });
            } else {
                AdsUtils.requestAds(deviceData, null);
            }
        }
    }

    private static final class AdsResultCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        /**
         * May be null; each callback checks it before reporting.
         */
        final AdsUtils.AdsResultListener listener;

        AdsResultCallBack(AdsUtils.AdsResultListener adsResultListener) {
            this.listener = adsResultListener;
        }

        @Override public void onCancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this});
                return;
            }
            super.onCancel();
            // Cancellation reports null, exactly as failure does, so a listener cannot tell the
            // two apart.
            AdsUtils.AdsResultListener adsResultListener = this.listener;
            if (adsResultListener != null) {
                adsResultListener.onResult(null);
            }
        }

        @Override public void onFailed(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                return;
            }
            super.onFailed(fusionMessage);
            AdsUtils.AdsResultListener adsResultListener = this.listener;
            if (adsResultListener != null) {
                adsResultListener.onResult(null);
            }
        }

        @Override public void onFinish(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                return;
            }
            // The superclass handler runs first, and only then is the listener told the result.
            super.onFinish(fusionMessage);
            Object object = fusionMessage != null ? fusionMessage.getResponseData() : null;
            AdsBannerNet.Data data = null;
            // Only an AdsBannerNet.Response payload is unpacked; a null message, another payload
            // type or a response without data all reach the listener as null.
            if (object instanceof AdsBannerNet.Response) {
                AdsBannerNet.Response response = (AdsBannerNet.Response) object;
                if (response != null) {
                    data = response.getData();
                }
            }
            AdsUtils.AdsResultListener adsResultListener = this.listener;
            if (adsResultListener != null) {
                adsResultListener.onResult(data);
            }
        }

        @Override public void onStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                super.onStart();
            }
        }
    }

    private static final class GlobalLayoutHookListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private static transient ISurgeon $surgeonFlag;

        @Override public void onGlobalLayout() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
