/*
 * Sends a simple-adjust request for one checkout component and its related components, then writes
 * the fields the server returns back into the local components. requestSimpleAdjust shows a
 * loading indicator when the context is a ZenvelixBuyNewActivity, collects tag and fields pairs,
 * picks an endpoint from the activity's biz and posts through Net.sendRequest. Its callback hides
 * the indicator, then either applies each returned component with applyComponentFields and
 * refreshes the view, or, on failure or a null result, hands the component and event to the
 * presenter's respondToLinkage. The caller's own callback is told last in each branch.
 */
package com.taobao.trip.fliggybuy.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.loadingutils.LoadingAnimationUtils;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import app.util.SingleEntryMapFactory;

public class ZenveLixSimpleAdjustNet {
    public static class Request implements IMTOPDataObject {
        /**
         * Default endpoint, used when biz matches none of the types checked in
         * requestSimpleAdjust. That includes a null biz when the context is not a
         * ZenvelixBuyNewActivity.
         */
        public String API_NAME = "mtop.zenvelix.buy.ultron.trade.simpleAdjust";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Tag and fields pairs; the adjusted component comes first, then each related component
         * that could be found.
         */
        public List<JSONObject> params;
        /**
         * Holds the single entry currentTag mapped to the adjusted component's tag.
         */
        public Map<String, String> feature;
    }

    /**
     * Net.sendRequest hands this JSONObject to the callback in requestSimpleAdjust, which reads
     * its data array.
     */
    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return this.data;
        }
    }

    /**
     * Copies the fields of a returned component, matched by its tag, into the local component with
     * the same tag. The local fields object is cleared and refilled in place rather than replaced,
     * so anything holding that object sees the new values; a null context or component, no match,
     * or null fields on either side leaves everything unchanged.
     */
    static void applyComponentFields(Context context, JSONObject component) {
        if (component != null && context != null) {
            IDMComponent target = ComponentHelper.findComponentByTag(context, component.getString("tag"));
            if (null != target) {
                JSONObject fields = target.getFields();
                JSONObject newFields = component.getJSONObject("fields");
                if (null != fields && null != newFields) {
                    fields.clear();
                    fields.putAll(newFields);
                }
            }
        }
    }

    /**
     * The fields object is stored by reference, so the request carries the component's live
     * fields.
     */
    private static void addComponentData(List<JSONObject> params, String tag, JSONObject fields) {
        JSONObject jo = new JSONObject();
        jo.put("tag", tag);
        jo.put("fields", fields);
        params.add(jo);
    }


    public static void requestSimpleAdjust(final IDMComponent component, final Context context,
                                           final TradeEvent event,
                                           final IPresenter presenter, final NetCallback subscribeBuyParamsParserCallback) {

        // A null component returns before any loading indicator is shown, so there is nothing to
        // hide later.
        if (component == null) {
            return;
        }
        final LoadingAnimationUtils loadingUtils;
        String biz = null;
        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = ((ZenvelixBuyNewActivity) context);
            loadingUtils = zenvelixBuyNewActivity.getLoadingAnimationUtils();
            // The progress dialog stands in when there is no loading helper or it does not support
            // loading; both callbacks repeat this test so they hide the same indicator that was
            // shown.
            if (loadingUtils == null || !loadingUtils.isLoadingSupported()) {
                ((ZenvelixBuyNewActivity) context).showProgressDialog("");
            } else {
                loadingUtils.showLoading(component);
            }
            biz = zenvelixBuyNewActivity.biz;
        } else {
            // Outside a ZenvelixBuyNewActivity no indicator is shown or hidden.
            loadingUtils = null;
        }

        String tag = component.getTag();

        List<JSONObject> params = new ArrayList<>();
        JSONObject fields = component.getFields();

        addComponentData(params, tag, fields);

        // fields must be non-null here; a component without fields fails at this call.
        JSONArray relatedComponentsTag = fields.getJSONArray("relatedComponentsTag");

        if (relatedComponentsTag != null) {
            for (int i = 0; i < relatedComponentsTag.size(); ++i) {
                IDMComponent component1 = ComponentHelper.findComponentByTag(context, relatedComponentsTag.getString(i));
                // Tags that match no component are skipped without error.
                if (component1 != null) {
                    addComponentData(params, component1.getTag(), component1.getFields());
                }
            }
        }

        NetCallback netCallback = new NetCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject subscribeBuyResult, FusionMessage fusionMessage) {
                if (context instanceof ZenvelixBuyNewActivity) {
                    if (loadingUtils == null || !loadingUtils.isLoadingSupported()) {
                        ((ZenvelixBuyNewActivity) context).dismissProgressDialog();
                    } else {
                        loadingUtils.hideLoading();
                    }
                }
                if (null != subscribeBuyResult) {
                    JSONArray jsonArray = subscribeBuyResult.getJSONArray("data");
                    if (jsonArray != null) {
                        // Each element is applied, refreshed and reported on its own: with three
                        // elements the view refreshes three times and the caller's onSuccess runs
                        // three times, each with the whole result; an empty or missing data array
                        // triggers neither.
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            JSONObject x = jsonArray.getJSONObject(i);

                            applyComponentFields(context, x);
                            // The insurance component's fields are also cached as a string; any
                            // error here is swallowed so the refresh and caller callback still
                            // run.
                            try {
                                String tag = x.getString("tag");
                                if (TextUtils.equals(tag, "zenvelixInsuranceSinkComponent")) {
                                    JSONObject f = x.getJSONObject("fields");
                                    DBManager.getInstance().setKeyValue("BUY_INSURANCE_SINK_CACHE", String.valueOf(f));
                                }
                            } catch (Throwable e) {
                                // caching failures are ignored
                            }

                            presenter.getViewManager().refreshCurrentContainer();

                            NetCallback subscribeCallback = subscribeBuyParamsParserCallback;
                            if (null != subscribeCallback) {
                                subscribeCallback.onSuccess(subscribeBuyResult, fusionMessage);
                            }
                        }
                    }
                } else {
                    // A null result, which includes a reply Net.sendRequest could not read, is
                    // handled like a failure.
                    presenter.getDataManager().respondToLinkage(component, event);
                    NetCallback subscribeCallback = subscribeBuyParamsParserCallback;
                    if (null != subscribeCallback) {
                        subscribeCallback.onFailure(fusionMessage);
                    }
                }
            }

            @Override
            public void onFailure(FusionMessage fusionMessage) {
                if (context instanceof ZenvelixBuyNewActivity) {
                    if (loadingUtils == null || !loadingUtils.isLoadingSupported()) {
                        ((ZenvelixBuyNewActivity) context).dismissProgressDialog();
                    } else {
                        loadingUtils.hideLoading();
                    }
                }
                presenter.getDataManager().respondToLinkage(component, event);
                NetCallback subscribeCallback = subscribeBuyParamsParserCallback;
                if (null != subscribeCallback) {
                    subscribeCallback.onFailure(fusionMessage);
                }
            }
        };

        Request request = new Request();
        // The first matching check wins; train and grab-train share one endpoint, and any other
        // biz keeps the default.
        if (BizTypeUtils.isHotel(biz)) {
            request.API_NAME = "mtop.zenvelix.trade.hotel.simpleAdjust";
        } else if (BizTypeUtils.isTrip(biz)) {
            request.API_NAME = "mtop.zenvelix.trade.item.simpleAdjust";
        } else if (BizTypeUtils.isFlight(biz)) {
            request.API_NAME = "mtop.zenvelix.trade.flight.simpleAdjust";
        } else if (BizTypeUtils.isBus(biz)) {
            request.API_NAME = "mtop.zenvelix.trade.tf.simpleAdjust";
        } else if (BizTypeUtils.isTrain(biz) || BizTypeUtils.isGrabTrain(biz)) {
            request.API_NAME = "mtop.zenvelix.trade.train.simpleAdjust";
        }
        request.params = params;
        request.feature = SingleEntryMapFactory.newSingleMap("currentTag", tag);
        // The POST type is set on the message Net.sendRequest returns, after it has been handed to
        // the bus.
        Net.sendRequest(request, Response.class, netCallback)
                .setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
    }
}
