/*
 * Preloads the SKU detail data for an item and opens the SKU page. preloadSku sends an mtop
 * request built by SkuDetailPreloadAction over the FusionBus. GetSkuInfoFusionCallBack then parses
 * the returned JSON string and stores it with PagePerformanceKit, using the key from getPreloadKey
 * and the option from getCacheOption. openSkuPage is separate: it asks the event center to open
 * the page for a result and observes the returned data. Each method except the callback's
 * constructor first asks InstrumentAPI.support about its own id and, when that is supported,
 * passes its arguments to surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.config.Option;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SkuUtils {
    /**
     * A static field that each static method of this class reads before running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static Option getCacheOption() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Option) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        // A new Option is built on every call. Memory-cached entries expire after 600000 ms, which
        // is 10 minutes, and forceRefresh is off.
        return new Option.Builder().setMemoryCacheExpiredTime(600000L).setDefaultSwitchValue(true).setForceRefresh(false).build();
    }

    public static String getPreloadKey(String itemId) {
        ISurgeon iSurgeon = $surgeonFlag;
        // A null or empty itemId gives "", and any other id gets a fixed prefix, e.g. "123" gives
        // "key_sku_preload_data_123". onFinish stores data under this key.
        return InstrumentAPI.support(iSurgeon, "2") ? (String) iSurgeon.surgeon$dispatch("2", new Object[]{itemId}) : TextUtils.isEmpty(itemId) ? "" : "key_sku_preload_data_" + itemId;
    }

    public static void openSkuPage(final AacBaseActivity aacBaseActivity, final FliggyEventCenter zenvelixEventCenter, final Bundle bundle, final Observer<OpenPageData> observer) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{aacBaseActivity, zenvelixEventCenter, bundle, observer});
        } else if (zenvelixEventCenter != null) {
            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "vacation_independence_sku";
            openPageData.requestCode = 1009;
            openPageData.bundle = bundle;
            // The fixed action, page name and request code go with the caller's bundle. The
            // observer receives the OpenPageData result, with aacBaseActivity as its lifecycle
            // owner.
            zenvelixEventCenter.openPageForResult(openPageData).observe(aacBaseActivity, observer);
        }
    }

    public static void preloadSku(String itemId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{itemId});
        } else {
            // The callback keeps itemId, so the response can later be stored under the same key
            // that getPreloadKey gives for this item.
            new SkuDetailPreloadAction().fetchSkuInfo(itemId, new GetSkuInfoFusionCallBack(itemId));
        }
    }

    /**
     * Groups the request and response types of the SKU detail mtop call.
     */
    public static class SkuDetailPreloadMtop {

        /**
         * The public fields are the request parameters. itemId is the only one set per call, in
         * fetchSkuInfo, and the others keep these fixed values.
         */
        public static class Request implements IMTOPDataObject {
            public static final String API_NAME = "mtop.zenvelix.traveldetail.detail.common.sku.get";
            public String VERSION = "1.0";
            public boolean NEED_ECODE = false;
            public boolean NEED_SESSION = false;
            public String appName = "travel";
            public String dVersion = "2.6";
            public String dataType = "3";
            public String zenvelixDetailVersion = "3.0";
            public String itemId;
            public String source = "3";
            public String tVersion = "1.2";
        }

        public static class Response extends BaseOutDo {
            private static transient ISurgeon $surgeonFlag;
            /**
             * The raw response body string. convertToNeedObject returns it, and onFinish parses it
             * with JSON.parseObject.
             */
            private String data;

            public void setData(String str) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
                    return;
                }
                this.data = str;
            }

            @Override
            public String getData() {
                ISurgeon iSurgeon = $surgeonFlag;
                return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.data;
            }
        }
    }

    public static class SkuDetailPreloadAction {
        private static transient ISurgeon $surgeonFlag;

        public void fetchSkuInfo(String itemId, FusionCallBack fusionCallBack) {
            FusionMessage fusionMessage;
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, itemId, fusionCallBack});
                return;
            }
            ISurgeon iSurgeon2 = $surgeonFlag;
            // A handler dispatched for id "1" may supply the whole message. Otherwise one is built
            // from itemId below.
            if (InstrumentAPI.support(iSurgeon2, "1")) {
                fusionMessage = (MTopNetTaskMessage) iSurgeon2.surgeon$dispatch("1", new Object[]{itemId});
            } else {
                SkuDetailPreloadMtop.Request request = new SkuDetailPreloadMtop.Request();
                request.itemId = itemId;
                fusionMessage = new MTopNetTaskMessage<SkuDetailPreloadMtop.Request>(request, SkuDetailPreloadMtop.Response.class) {
                    private static transient ISurgeon $surgeonFlag;
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object obj) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        // Only a Response yields its data string. Any other object converts to
                        // null, and that null becomes the response data seen by onFinish.
                        return InstrumentAPI.support(iSurgeon, "1") ? iSurgeon.surgeon$dispatch("1", new Object[]{this, obj}) : obj instanceof SkuDetailPreloadMtop.Response ? ((SkuDetailPreloadMtop.Response) obj).getData() : null;
                    }
                };
                // This parameter is set only on the message built here, not on one returned by the
                // dispatch branch.
                fusionMessage.getParams().put("type", "originaljson");
            }
            // The callback is attached before the message is sent, so the bus has a receiver for
            // the result.
            fusionMessage.setFusionCallBack(fusionCallBack);
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(fusionMessage);
        }
    }

    public static class GetSkuInfoFusionCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        private String itemId;

        public GetSkuInfoFusionCallBack(String str) {
            this.itemId = str;
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
            } else if (!TextUtils.isEmpty(this.itemId)) {
                // The response is stored in group "sku_request_single" under the per-item key,
                // e.g. "key_sku_preload_data_123". The cast relies on convertToNeedObject having
                // produced a String.
                PagePerformanceKit.getInstance().setCacheData("sku_request_single", SkuUtils.getPreloadKey(this.itemId), SkuUtils.getCacheOption(), "key_sku_preload_data", JSON.parseObject((String) fusionMessage.getResponseData()));
            }
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            // Without a dispatched handler a failed preload does nothing, so any cached entry
            // stays as it was.
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
            }
        }
    }
}
