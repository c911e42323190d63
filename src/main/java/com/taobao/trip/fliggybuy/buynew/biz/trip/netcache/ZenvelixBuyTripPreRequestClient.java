/*
 * Adapts an MtopBusiness call to the performance kit's IRequestClient so pre-requests run through
 * mtop. The constructor copies the DMRequestBuilder settings onto the call, addListener stores a
 * single RequestListener, execute wraps that listener in a Response and starts the request, and
 * cancel aborts it. Response turns the mtop callbacks into onSuccess or onFailure on that
 * listener.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.v2.net.IRequestClient;
import com.zenvelix.android.performance.v2.net.RequestListener;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixBuyTripPreRequestClient implements IRequestClient {
    /**
     * Kept so execute can read the response class.
     */
    private DMRequestBuilder requestBuilder;
    private MtopBusiness mtopBusiness;
    private RequestListener listener;
    public ZenvelixBuyTripPreRequestClient(MtopRequest mtopRequest, DMRequestBuilder builder) {
        requestBuilder = builder;
        mtopBusiness = MtopBusiness.build(mtopRequest);
        // Each builder setting is applied only when set: wua and POST are flags, domain, unit
        // strategy and headers are applied when non-null, and bizId unless it is -1.
        if (builder.isUseWua())
            mtopBusiness.useWua();
        if (builder.isPostMethod())
            mtopBusiness.reqMethod(MethodEnum.POST);
        if (builder.getDomain() != null)
            mtopBusiness.setCustomDomain(builder.getDomain());
        if (-1 != builder.getBizId())
            mtopBusiness.setBizId(builder.getBizId());
        if (builder.getUnitStrategy() != null)
            mtopBusiness.setUnitStrategy(builder.getUnitStrategy());
        if (builder.getHeaders() != null)
            mtopBusiness.mtopProp.setRequestHeaders(builder.getHeaders());
        mtopBusiness.reqContext(null);
        mtopBusiness.setErrorNotifyAfterCache(true);
    }

    /**
     * 预加载--添加监听者
     */
    @Override
    public void addListener(RequestListener listener) {
        // Only one listener is held; a later call replaces it, and it must be set before execute,
        // which captures it at that moment.
        this.listener = listener;
    }
    /**
     * 预加载--取消
     */
    @Override
    public void cancel() {
        if (mtopBusiness != null)
            mtopBusiness.cancelRequest();
    }

    /**
     * 预加载--执行
     */
    @Override
    public void execute() {
        // A null response class starts the plain request; otherwise mtop is given the class to
        // parse the result into.
        Response response = new Response(listener);
        if (requestBuilder.getResponseClazz() == null) {
            mtopBusiness.addListener(response).startRequest();
        } else {
            mtopBusiness.addListener(response).startRequest(requestBuilder.getResponseClazz());
        }
    }

    /**
     * The listener may be null, so each callback checks it before use.
     */
    public class Response implements IRemoteBaseListener,IRemoteCacheListener {
        private RequestListener requestListener;

        public Response(RequestListener requestListener) {
            this.requestListener = requestListener;
        }

        /**
         * A cached response is reported as onFailure with no body, not as a success.
         */
        @Override
        public void onCached(MtopCacheEvent event, BaseOutDo baseOutDo, Object o) {
            try {
                if (requestListener != null)
                    requestListener.onFailure(null);
            } catch (Throwable e) {
                e.printStackTrace();
                if (requestListener != null)
                    requestListener.onFailure(null);
            }
        }
        /**
         * Passes the raw MtopResponse with an empty string as second argument; an exception from
         * the listener is printed and not reported again.
         */
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            try {
                if (requestListener != null)
                    requestListener.onSuccess(mtopResponse,"");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            try {
                // The error body is parsed as JSON for the listener; a null response or unreadable
                // bytes lead to onFailure(null) instead.
                JSONObject jsonObject = JSON.parseObject(mtopResponse.getBytedata(), JSONObject.class);
                if (requestListener != null)
                    requestListener.onFailure(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
                if (requestListener != null)
                    requestListener.onFailure(null);
            }
        }

        /**
         * System errors are passed on exactly as in onError.
         */
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            try {
                JSONObject jsonObject = JSON.parseObject(mtopResponse.getBytedata(), JSONObject.class);
                if (requestListener != null)
                    requestListener.onFailure(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
                if (requestListener != null)
                    requestListener.onFailure(null);
            }
        }
    }
}
