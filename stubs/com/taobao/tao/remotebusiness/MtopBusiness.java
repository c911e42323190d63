// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): a gateway call on the mtopsdk stand-in whose reply reaches the caller's listener on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends MtopBuilder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected MtopListener bizListener;
    protected Class<?> responseClass;
    protected int requestType;
    protected boolean errorNotifyAfterCache;
    protected String unitStrategy;
    private volatile boolean cancelled;
    private volatile ApiID apiID;
    private volatile MtopContext mtopContext;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject inputDo, String ttid) {
        return new MtopBusiness(mtop, MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return build(mtop, request, null);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return build((Mtop) null, request, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject inputDo, String ttid) {
        return build((Mtop) null, inputDo, ttid);
    }

    public static MtopBusiness build(MtopRequest request) {
        return build((Mtop) null, request, null);
    }

    public static MtopBusiness build(IMTOPDataObject inputDo) {
        return build((Mtop) null, inputDo, null);
    }

    /** The listener (IRemoteBaseListener or a finish listener) that hears the outcome of startRequest; a plain asyncRequest reports to it too. */
    @Override
    public MtopBusiness addListener(MtopListener listener) {
        this.bizListener = listener;
        super.addListener(listener);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object requestContext) {
        super.reqContext(requestContext);
        mtopProp.reqContext = requestContext;
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }

    @Override
    public MtopBusiness setJsonType(JsonTypeEnum jsonType) {
        super.setJsonType(jsonType);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public MtopBusiness retryTime(int retryTimes) {
        super.retryTime(retryTimes);
        return this;
    }

    @Override
    public MtopBusiness setSocketTimeoutMilliSecond(int timeout) {
        super.setSocketTimeoutMilliSecond(timeout);
        return this;
    }

    @Override
    public MtopBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String domain) {
        super.setCustomDomain(domain);
        return this;
    }

    /**
     * The flag is only stored and nothing in this stub reads it, unlike the real SDK, where it
     * decides whether an error is still reported after a reply was served from cache.
     */
    public MtopBusiness setErrorNotifyAfterCache(boolean errorNotifyAfterCache) {
        this.errorNotifyAfterCache = errorNotifyAfterCache;
        return this;
    }

    /**
     * The value is only stored and nothing in this stub reads it, so it has no effect on where the
     * call goes, unlike the real SDK, which picks the call's unit by this strategy.
     */
    public MtopBusiness setUnitStrategy(String unitStrategy) {
        this.unitStrategy = unitStrategy;
        return this;
    }

    public boolean isTaskCanceled() {
        return cancelled;
    }

    /** The state of the last finished call (instance, request, response, settings, this builder); null before one finishes. */
    public MtopContext getMtopContext() {
        return mtopContext;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> responseClass) {
        startRequest(0, responseClass);
    }

    /** Sends the call on a worker thread; the reply, or the network-error response, reaches the listener on the main thread. */
    public void startRequest(int requestType, Class<?> responseClass) {
        this.requestType = requestType;
        this.responseClass = responseClass;
        this.cancelled = false;
        super.addListener(new Dispatcher());
        apiID = asyncRequest();
    }

    /** Sends the same call again with the same listener and output class (used after an anti-attack check). */
    public void retryRequest() {
        startRequest(requestType, responseClass);
    }

    /** Stops the call; its listener hears nothing more. */
    public void cancelRequest() {
        cancelled = true;
        ApiID current = apiID;
        if (current != null) {
            current.cancelApiCall();
        }
    }

    /** Routes a finished call to the caller's listener, as the real SDK does: success, system error or business error. */
    private final class Dispatcher implements MtopCallback.MtopFinishListener {
        @Override
        public void onFinished(MtopFinishEvent event, Object context) {
            MtopResponse response = event == null ? null : event.getMtopResponse();
            MtopContext finished = new MtopContext();
            finished.a = mtopInstance;
            finished.b = request;
            finished.c = response;
            finished.d = mtopProp;
            finished.n = MtopBusiness.this;
            mtopContext = finished;
            if (cancelled) {
                return;
            }
            final MtopListener target = bizListener;
            final BaseOutDo outDo = response != null && response.isApiSuccess()
                    ? MtopConvert.mtopResponseToOutputDO(response, responseClass) : null;
            MAIN.post(() -> deliver(target, event, response, outDo, context));
        }

        private void deliver(MtopListener target, MtopFinishEvent event, MtopResponse response, BaseOutDo outDo, Object context) {
            if (cancelled || target == null) {
                return;
            }
            if (target instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) target).onFinished(event, context);
                return;
            }
            // A listener that is only an IRemoteCacheListener hears nothing here, because this
            // stub never calls onCached, while the real SDK reports replies served from cache
            // through it.
            if (!(target instanceof IRemoteBaseListener)) {
                return;
            }
            IRemoteBaseListener listener = (IRemoteBaseListener) target;
            if (response != null && response.isApiSuccess()) {
                listener.onSuccess(requestType, response, outDo, context);
            } else if (response == null || response.isSystemError() || response.isMtopSdkError()
                    || response.isSessionInvalid() || response.is41XResult() || response.isApiLockedResult()) {
                listener.onSystemError(requestType, response, context);
            } else {
                listener.onError(requestType, response, context);
            }
        }
    }
}
