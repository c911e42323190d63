/*
 * Keeps the latest head-region JSON for dynamic tabs in one process-wide instance and passes it on
 * to listeners. requestHeadRegion clears the cache, builds an mtop request on a background
 * executor and sends it on the FusionBus. On success, updateInfo stores the response data and
 * calls every registered listener, and then the requester is called if it is not already
 * registered. Callers can also push data directly through updateInfo.
 */
package com.taobao.trip.home.innertab.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class DynamicTabInfoManager {

    public interface OnDynamicH5HeadRegionListener {
        public void onDynamicH5HeadRegionChanged(JSONObject cachedInfo);
    }

    /**
     * Holds the last response data. It is null before any response and from the start of each
     * request until that request ends, and each update replaces it whole.
     */
    JSONObject cachedInfo;

    final List<OnDynamicH5HeadRegionListener> listeners = new ArrayList<OnDynamicH5HeadRegionListener>();

    private DynamicTabInfoManager() {
    }

    /**
     * The instance is created when getInstance first loads this holder class, and class
     * initialisation makes that happen only once.
     */
    private static class Holder {
        private static DynamicTabInfoManager INSTANCE = new DynamicTabInfoManager();
    }

    public static DynamicTabInfoManager getInstance() {
        return DynamicTabInfoManager.Holder.INSTANCE;
    }

    public JSONObject getCachedInfo() {
        return cachedInfo;
    }

    public void addListener(OnDynamicH5HeadRegionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnDynamicH5HeadRegionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns at once; the outcome reaches the listener later, from the network callback. When
     * sections is null, args is left unset.
     */
    public void requestHeadRegion(final JSONArray sections, final OnDynamicH5HeadRegionListener listener) {
        // Cleared synchronously, so getCachedInfo reports null until this request ends instead of
        // data from before it.
        cachedInfo = null;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestHomePageNet.Request mtopRequest = new RequestHomePageNet.Request();
                mtopRequest.name = "ultron_zenvelix_fast_home_multi_tab";
                mtopRequest.version = HomeUtils.getVersion();
                mtopRequest.cityName = HomeLocationUtils.getInstance().getCity();
                mtopRequest.cityCode = HomeLocationUtils.getInstance().getCityCode();
                mtopRequest.latitude = HomeLocationUtils.getInstance().getLatitude();
                mtopRequest.longitude = HomeLocationUtils.getInstance().getLongitude();
                if (sections != null) {
                    JSONObject args = new JSONObject();
                    args.put("_omega_req_section",sections);
                    mtopRequest.args = args.toJSONString();
                }
                FusionMessage fusionMessage = new MTopNetTaskMessage<RequestHomePageNet.Request>(mtopRequest, RequestHomePageNet.Response.class) {
                    @Override
                    public Object convertToNeedObject(Object input) {
                        // Unwraps the typed response to its data; any other payload yields null.
                        return input instanceof RequestHomePageNet.Response ? ((RequestHomePageNet.Response) input).getData() : null;
                    }
                };
                fusionMessage.setFusionCallBack(new FusionCallBack() {

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        UniApi.getLogger().i("DynamicH5HeadRegion", fusionMessage.getErrorMsg());
                        // Only the requester hears of the failure; the tabs keep what they show.
                        notifyRequester(listener);
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        UniApi.getLogger().i("DynamicH5HeadRegion", "Finish header Data");
                        // The cast expects a JSONObject, and a null payload is stored and passed
                        // on as null.
                        JSONObject data = (JSONObject) fusionMessage.getResponseData();
                        updateInfo(data, true);
                        notifyRequester(listener);
                    }
                });
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(fusionMessage);
            }
        });

    }

    /**
     * Skips a requester that is already a registered listener, because updateInfo has just called
     * it and it would otherwise hear the same update twice. On failure the requester receives the
     * current cachedInfo, which is null unless updateInfo ran after the request cleared it.
     */
    private void notifyRequester(OnDynamicH5HeadRegionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            try {
                listener.onDynamicH5HeadRegionChanged(cachedInfo);
            } catch (Exception e) {
                UniApi.getLogger().e("DynamicH5HeadRegion", e);
            }
        }
    }

    /**
     * An exception from one listener is logged and does not stop the remaining listeners from
     * being called.
     */
    public void updateInfo(JSONObject data, boolean merge) {
        cachedInfo = data;
        for (OnDynamicH5HeadRegionListener l : listeners) {
            try {
                l.onDynamicH5HeadRegionChanged(cachedInfo);
            } catch (Exception e) {
                UniApi.getLogger().e("DynamicH5HeadRegion", e);
            }
        }
    }
}
