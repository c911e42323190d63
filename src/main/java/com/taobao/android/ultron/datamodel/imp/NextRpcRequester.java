/*
 * Sends one MTOP request through a NextRpc client and routes its cached, remote, error and
 * attached responses to an AbsRequestCallback. The constructor copies DMRequestBuilder settings
 * into fields, sets up the DMContext and its engine, and wraps a configured MtopBusiness in
 * nextRpcRequest. execute then writes mParams (plus the engine's async or submit payload) into the
 * shared MtopRequest and hands it to the client with a new Response callback. Response parses
 * remote bodies into the shared DMContext through ParseResponseHelper, either inline or on a
 * single background thread with the result posted to the main looper. The id of the latest execute
 * is kept for verifying attached responses, and the static uploadUltronData switch adds
 * data-recording tags and re-uploads request/response pairs.
 */
package com.taobao.android.ultron.datamodel.imp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.nextrpc.request.AbsResponse;
import com.alibaba.android.nextrpc.request.AttachedResponse;
import com.alibaba.android.nextrpc.request.CachedMainResponse;
import com.alibaba.android.nextrpc.request.NextRpcRequest;
import com.alibaba.android.nextrpc.request.NextRpcRequestClient;
import com.alibaba.android.nextrpc.request.NextRpcResponseCallback;
import com.alibaba.android.nextrpc.request.RemoteMainResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.diagnose.common.DiagnoseUtils;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.DataFeatureParser;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.INextRpcRequester;
import com.taobao.android.ultron.datamodel.IRequestCallback;
import com.taobao.android.ultron.datamodel.cache.UltronTemplateManager;
import com.taobao.android.ultron.performence.request.DMRequesterStagePerformance;
import com.taobao.android.ultron.utils.ConfigUtils;
import com.taobao.android.ultron.utils.UMLLUtils;
import com.taobao.android.ultron.utils.UserTracker;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 通过MTop请求网络数据
 */
public class NextRpcRequester implements INextRpcRequester {

    private static final String TAG = "NextRpcRequester";

    /**
     * 不合法的bizId
     */
    static final int INVALID_BIZID = -1;

    /**
     * Request type handed to the outer callback for results served from cache, in place of a
     * remote response's own type, so the callback can tell cached results from remote ones.
     */
    private static final int CACHE_REQUEST_TYPE = 10000;

    /**
     * Holds the id returned by the latest execute of this instance. attachedResponse
     * hands this id to verifyAttachedResponses, and getRemoteMainResponseReqId returns it (null
     * before any execute).
     */
    private String remoteMainResponseReqId;

    /**
     * Created lazily by asyncParseAndMainCallback and shared by every Response of this requester.
     * It has one core thread and an unbounded queue. allowCoreThreadTimeOut lets that thread exit
     * after 10 idle seconds.
     */
    private ThreadPoolExecutor mExecutorService;

    /**
     * When attached responses are delivered. The constructor maps each value onto the same-named
     * NextRpcRequest.AttachedResponseStrategy, and null falls back to IMMEDIATELY.
     */
    public enum NextRpcAttachedResponseStrategy {
        /**
         * 附带响应的结果处理策略
         */
        IMMEDIATELY,
        FULL
    }


    /**
     * 是否是POST请求
     */
    boolean mPostMethod = true;
    /**
     * 是否是异步请求
     */
    boolean mAsync = false;

    /**
     * 是否是提交请求
     */
    boolean mSubmit = false;

    /**
     * 是否需要gzip
     */
    boolean mGzip = true;

    /**
     * 线上业务Id
     */
    int mBizId = INVALID_BIZID;

    /**
     * 是否需要使用wua
     */
    boolean mUseWua = false;

    /**
     * bizName
     */
    String bizName = "default";

    /**
     * 是否需要用缓存
     * 默认需要
     */
    boolean mUserCache = true;

    /**
     * context 信息
     */
    IDMContext mDMContext;

    /**
     * MTop请求参数信息
     */
    Map<String, String> mParams;

    /**
     * 请求Header
     */
    Map<String, String> mRequestHeaders;

    /**
     * 这次请求的domain
     */
    String mDomain;

    /**
     * Created once in the constructor and reused by every execute. doExecute overwrites its data
     * and dataParams on each call, so a second execute replaces the body of the first.
     */
    MtopRequest mRequest;

    /**
     * 单元策略
     * 可为空，空的时候不设置
     */
    String mUnitStrategy;

    private boolean isFromPurchase = false;

    /**
     * When true, traceMtopResponse writes its request and response trace from an AsyncTask instead
     * of the thread delivering the response.
     */
    private boolean pData = false;

    /**
     * Component whose async payload the engine builds in doExecute when mAsync is set.
     */
    IDMComponent mTriggerComponent;
    Class<?> mResponseClazz;

    String childBizName;

    @Nullable
    String mTraceId;

    /**
     * Builder context, used by the performance stage hooks, the template manager, the shared
     * preferences read in the upload path, and getBizParams (which reads it only when it is an
     * Activity).
     */
    Context mContext;

    /**
     * Overall timeout passed to NextRpcRequest in the constructor.
     */
    double allTimeOutSeconds;

    /**
     * When true, a remote response that arrives after cached data was applied resets the DMContext
     * before the new body is parsed.
     */
    private boolean isResetCacheData;

    NextRpcAttachedResponseStrategy nextRpcAttachedResponseStrategy;

    /**
     * Selects whether remoteResponse parses on the executor thread and posts the callback to the
     * main looper, or parses and calls back on the delivering thread.
     */
    private boolean mAsyncParseRpcResponse = false;

    /**
     * SharedPreferences file and keys written by updateSpUserInfo and read back when doRealUpload
     * builds its record.
     */
    public static final String KEY_SP_FILE_NAME = "ultornSdkSpName";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_ID = "userId";

    /**
     * Extra-data key set to "true" when a cached main response does not parse as a success and is
     * reported through onError.
     */
    public static final String KEY_IS_CACHE_DATA = "isCachaData";

    public static final String HEADER_FEATURE_KEY = "feature";

    /**
     * Put into mParams under HEADER_FEATURE_KEY for async and submit requests when gzip is on.
     * getFeature returns the same string.
     */
    public static final String HEADER_FEATURE_VAL = "{\"gzip\":\"true\"}";

    /**
     * Global switch shared by all instances. When true, doExecute tags exParams for data
     * recording, and the cached, remote and error callbacks re-upload the request/response pair.
     */
    public static boolean uploadUltronData = false;

    /**
     * Copies builder settings, prepares the DMContext and engine, then builds the MtopRequest and
     * MtopBusiness and wraps them in nextRpcRequest. A null builder returns at once, leaving every
     * field at its default and nextRpcRequest null.
     */
    public NextRpcRequester(DMRequestBuilder builder) {
        if (builder == null) {
            return;
        }
        this.mGzip = builder.isGzip();

        // Without a supplied context a new DMContext is made with the gzip flag, so mDMContext is
        // non-null after this point.
        if (builder.getDMContext() != null) {
            this.mDMContext = builder.getDMContext();
        } else {
            this.mDMContext = new DMContext(mGzip);
        }
        // Headers stay null when the builder has none, and setMtopBusinessParams then skips them.
        if (builder.getHeaders() != null) {
            this.mRequestHeaders = builder.getHeaders();
        }
        this.mDomain = builder.getDomain();
        this.mUnitStrategy = builder.getUnitStrategy();
        this.mAsync = builder.isAsync();
        this.mSubmit = builder.isSubmit();
        this.mUseWua = builder.isUseWua();
        this.mPostMethod = builder.isPostMethod();
        this.mBizId = builder.getBizId();
        this.mTriggerComponent = builder.getTriggerComponent();
        this.mParams = builder.getParams();
        this.mResponseClazz = builder.getResponseClazz();
        this.bizName = builder.getBizName();
        this.childBizName = builder.getChildBizName();
        this.pData = builder.pData();
        this.isFromPurchase = builder.isFromPurchase();
        this.mTraceId = builder.getTraceId();
        this.allTimeOutSeconds = builder.getAllTimeOutSeconds();
        this.nextRpcAttachedResponseStrategy = builder.getAttachedResponseStrategy();
        this.mAsyncParseRpcResponse = builder.isAsyncParseRpcResponse();
        mUserCache = builder.isUserCache();
        isResetCacheData = builder.isResetCacheData();
        {
            // API name, version, session and ecode flags are fixed here. The request body is only
            // set later, in doExecute.
            mRequest = new MtopRequest();
            mRequest.setApiName(builder.getApi());
            mRequest.setVersion(builder.getVersion());
            mRequest.setNeedSession(builder.isNeedSession());
            mRequest.setNeedEcode(builder.isNeedEcode());
        }

        // Engine options and extra data-feature processors apply only when the context is a
        // DMContext whose engine is non-null.
        if (this.mDMContext instanceof DMContext) {
            DMEngine engine = ((DMContext) mDMContext).getEngine();
            if (engine != null) {
                engine.setParseNextRenderRoot(builder.isParseNextRenderRoot());
                engine.setResetCornerType(builder.isResetCornerType());
            }

            if (engine != null && builder.getExternalParserProcessors() != null) {
                for (DataFeatureParser.IDataFeatureProcessor iDataFeatureProcessor : builder.getExternalParserProcessors()) {
                    engine.getDataFeatureParser().registerProcessor(iDataFeatureProcessor);
                }
            }
        }

        this.mContext = builder.getContext();
        // Names are pushed to the context after it may have been created above, so supplied and
        // new contexts both carry them.
        this.mDMContext.setBizName(this.bizName);
        this.mDMContext.setChildBizName(childBizName);

        if (this.mDMContext instanceof DMContext) {
            ((DMContext) this.mDMContext).setContext(builder.getContext());
        }
        // Built before setMtopBusinessParams configures method, wua, biz id, unit strategy and
        // headers on it.
        MtopBusiness business = MtopBusiness.build(this.mRequest);

        // Starts as IMMEDIATELY and changes only for FULL, so both null and IMMEDIATELY end as
        // IMMEDIATELY.
        NextRpcRequest.AttachedResponseStrategy attachedResponseStrategy = NextRpcRequest.AttachedResponseStrategy.IMMEDIATELY;

        if(nextRpcAttachedResponseStrategy != null) {
            switch (nextRpcAttachedResponseStrategy) {
                case IMMEDIATELY:
                    break;
                case FULL:
                    attachedResponseStrategy = NextRpcRequest.AttachedResponseStrategy.FULL;
                    break;
                default:
                    break;
            }
        }
        setMtopBusinessParams(business);

        nextRpcRequest = new NextRpcRequest(business, this.allTimeOutSeconds, attachedResponseStrategy);
    }

    /**
     * Adds an inner key with value "1" to the exParams JSON string when DiagnoseUtils reports an
     * inner device. A missing exParams starts a new object. Any failure is printed and leaves
     * params as it was. Example: exParams {"a":1} becomes an object holding both a and inner.
     */
    private void addInnerExParams(Map<String, String> params) {
        try {
            if (DiagnoseUtils.isInnerDevice(null)) {
                JSONObject exParamsJson = JSON.parseObject(params.get("exParams"));
                if (exParamsJson == null) {
                    exParamsJson = new JSONObject();
                }
                exParamsJson.put("inner", "1");
                params.put("exParams", exParamsJson.toJSONString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Built once in the constructor. Its MtopBusiness is the one each Response reports against and
     * uploads.
     */
    NextRpcRequest nextRpcRequest;

    /**
     * Fills the request body from mParams and sends nextRpcRequest. It returns the id from the
     * client, which is also stored in remoteMainResponseReqId. When mDMContext is not a DMContext
     * nothing is sent and an empty string is returned.
     */
    private String doExecute(NextRpcRequestClient nextRpcRequestClient, Object tag, final AbsRequestCallback callback) {

        // 初始化bizName模版引擎
        if (this.bizName != null && UltronTemplateManager.getNullableInstance(this.bizName) == null) {
            // The template manager for bizName is created off the main thread only when none
            // exists yet. The request does not wait for it, and failures are only traced.
            new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... params) {
                    try {
                        UltronTemplateManager.getInstance(mContext, bizName);
                    } catch (Throwable e) {
                        UnifyLog.trace(mDMContext.getBizName(), TAG, "getInstance", e.getMessage());
                    }
                    return null;
                }
            }.execute();
        }

        if (this.mDMContext instanceof DMContext) {
            final DMContext dmContext = (DMContext) this.mDMContext;

            // mParams may be null from the builder. It is created here because the upload tag, the
            // inner flag and the payload below all write into it.
            if (mParams == null) {
                mParams = new HashMap<>();
            }
            // Upload tagging runs before addInnerExParams, so both edits land in the same exParams
            // JSON.
            if (uploadUltronData) {
                try {
                    updateUltronUploadParams();
                } catch (Throwable throwable) {
                    UnifyLog.trace(mDMContext.getBizName(), TAG, "doExecute ultron params error", throwable.getMessage());
                }
            }
            addInnerExParams(mParams);
            // 异步请求的嵌套数据 async
            if (mAsync) {
                // Async requests carry the gzip feature flag and, under params, the engine's async
                // payload for mTriggerComponent.
                if (mGzip) {
                    mParams.put(HEADER_FEATURE_KEY, HEADER_FEATURE_VAL);
                }
                String feature = dmContext.getEngine().asyncRequestData(dmContext, mTriggerComponent);
                mParams.put("params", feature);

                // mParams becomes the request data JSON and is also set as dataParams, so both
                // carry the same entries.
                JSONObject json = new JSONObject();
                json.putAll(mParams);
                String data = json.toJSONString();
                mRequest.setData(data);
                setRequestDataParams(mRequest, mParams);
            }
            // submit
            else if (mSubmit) {
                // Built like the async case, but the params payload comes from submitRequestData
                // over the whole context.
                if (mGzip) {
                    mParams.put(HEADER_FEATURE_KEY, HEADER_FEATURE_VAL);
                }
                String feature = dmContext.getEngine().submitRequestData(dmContext);
                mParams.put("params", feature);

                JSONObject json = new JSONObject();
                json.putAll(mParams);
                String data = json.toJSONString();
                mRequest.setData(data);
                setRequestDataParams(mRequest, mParams);
            }
            else {
                // Plain requests send mParams as is, adding neither feature nor params entries.
                JSONObject json = new JSONObject();
                json.putAll(mParams);
                String data = json.toJSONString();
                mRequest.setData(data);
                setRequestDataParams(mRequest, mParams);
            }

            UMLLUtils.logMtopReq(mDMContext, mRequest);

            DMRequesterStagePerformance.rightBeforeRequest(mContext);

            // A new Response is made for each execute. It captures the callback, the context and
            // the cache flag as they are at this moment.
            NextRpcResponseCallback nextRpcResponseCallback = new Response(nextRpcRequest.getMtopBusiness(), callback, dmContext, mUserCache);

            // The id is stored before returning, so attachedResponse verifies against it. A later
            // execute on the same instance replaces it.
            remoteMainResponseReqId = nextRpcRequestClient.a(nextRpcRequest, nextRpcResponseCallback);

            return remoteMainResponseReqId;
        }
        return "";
    }

    /**
     * Handles NextRpc events for one execute. It updates the DMContext cache flag, lets the outer
     * callback claim or reject a response, parses accepted bodies into the context, and reports
     * onSuccess or onError.
     */
    class Response implements NextRpcResponseCallback {

        MtopBusiness mBusiness;

        AbsRequestCallback mOuterCallback;

        DMContext mDMContext;

        /**
         * Copy of mUserCache taken at execute time. When false, cachedMainResponse ignores cached
         * results entirely.
         */
        private final boolean mUserCache;

        /**
         * Set when remoteResponse starts. It is passed with the start time to the data-parse
         * performance stage.
         */
        private long mTimeRightAfterSuccess;

        /**
         * uptimeMillis when this callback was created in doExecute, used as the request start
         * time.
         */
        private final long mStartRequestTimeMills;

        Response(MtopBusiness mtopBusiness, AbsRequestCallback outerCallback, DMContext dmContext, boolean userCache) {
            this.mBusiness = mtopBusiness;
            this.mDMContext = dmContext;
            this.mOuterCallback = outerCallback;
            this.mStartRequestTimeMills = SystemClock.uptimeMillis();
            this.mUserCache = userCache;
        }

        /**
         * Forwards attached bodies to the outer callback only when it verifies them against
         * remoteMainResponseReqId. Each non-empty call is tracked with isValid "1" or "0". A null
         * or empty list returns without tracking.
         */
        @Override
        public void attachedResponse(List<AttachedResponse> attachedResponses) {
            UnifyLog.d(TAG, "remoteMainResponseReqId = " + remoteMainResponseReqId + " identityHashCode=" + System.identityHashCode(this));
            if (attachedResponses == null || attachedResponses.isEmpty()) {
                return;
            }
            Map<String, String> userTrackerParams = new HashMap<>();
            // remoteMainResponseReqId is the requester's field, not a per-callback copy, so it
            // holds the id of the newest execute at the time this runs.
            if (mOuterCallback.verifyAttachedResponses(remoteMainResponseReqId, attachedResponses)) {
                userTrackerParams.put("isValid", "1");
                mOuterCallback.attachedResponses(parseAttachedData(attachedResponses));
            } else {
                userTrackerParams.put("isValid", "0");
            }
            userTracker(mBusiness, userTrackerParams);
        }

        /**
         * Marks the context as holding cache data and lets the outer callback reject the result.
         * Otherwise it parses the result into the context and calls onSuccess or onError with
         * CACHE_REQUEST_TYPE. Nothing at all happens when mUserCache is false.
         */
        @Override
        public void cachedMainResponse(final CachedMainResponse cachedMainResponse) {
            if (!mUserCache) {
                return;
            }
            final MtopResponse response = cachedMainResponse.getMtopCacheEvent().getMtopResponse();
            final Object mtopRequestContext = cachedMainResponse.getMtopRequestContext();

            uploadDataForTest(mBusiness);

            UnifyLog.trace(mDMContext.getBizName(), TAG, "onCached", "", "", UnifyLog.EventType.ERROR, "request: " + mRequest.toString());
            if (response != null) {
                UnifyLog.trace(mDMContext.getBizName(), TAG, "onCached", "response: " + response.getDataJsonObject());
            }

            // Set before parsing, so a later remoteResponse sees cached data in the context and
            // can reset or clear it.
            mDMContext.setCacheData(true);

            // A throwable from the claim check is swallowed, and processing continues as if it
            // returned false.
            try {
                if (mOuterCallback.isDealDataOuter(CACHE_REQUEST_TYPE, response, mtopRequestContext)) {
                    mOuterCallback.onRejectResponse(CACHE_REQUEST_TYPE, response, mtopRequestContext);
                    return;
                }
            } catch (Throwable throwable) {

            }

            // For submit requests the cached result goes straight to onSuccess with null extra
            // data. It is never parsed into the context.
            if (mSubmit) {
                try {
                    mOuterCallback.onSuccess(CACHE_REQUEST_TYPE, response, mtopRequestContext, mDMContext, null);
                    UMLLUtils.logMtopResponse(mDMContext, response, null, true, getBizParams());
                } catch (Throwable throwable) {
                    UnifyLog.trace(mDMContext.getBizName(), TAG, "submit onSuccess callback error", throwable.getMessage());
                }
                return;
            }
            // 设置extData
            ParseResponseHelper param;
            {
                param = new ParseResponseHelper(mDMContext);
                param.parseResponse(response);
            }
            // 回调应用处理
            boolean success = param.isSuccess();
            try {
                if (success) {
                    mOuterCallback.onSuccess(CACHE_REQUEST_TYPE, response, mtopRequestContext, mDMContext, param.getExtraData());
                    UMLLUtils.logMtopResponse(mDMContext, response, null, true, getBizParams());
                } else {
                    param.addExtraData(KEY_IS_CACHE_DATA, "true");
                    mOuterCallback.onError(CACHE_REQUEST_TYPE, response, mtopRequestContext, true, param.getExtraData());
                    UMLLUtils.logMtopResponse(mDMContext, response, null, false, getBizParams());
                }

            } catch (Throwable throwable) {
                UnifyLog.trace(mDMContext.getBizName(), TAG, "submit onSuccess callback error", throwable.getMessage());
            }
        }

        /**
         * Business-level failure of the remote request. It clears the cache flag, then calls
         * onError with ultronError false and no extra data unless isDealDataOuter claims the
         * response. Unlike remoteResponse, a claim does not lead to onRejectResponse.
         */
        @Override
        public void mainResponseError(RemoteMainResponse remoteMainResponse) {
            final MtopResponse response = remoteMainResponse.getMtopResponse();
            final int mtopRequestType = remoteMainResponse.getMtopRequestType();
            Object mtopRequestContext = remoteMainResponse.getMtopRequestContext();

            // Only this path records the request-error performance stage. The system-error path
            // does not.
            DMRequesterStagePerformance.rightAfterRequestError(mContext, response);

            // 数据上传
            uploadDataForTest(mBusiness);
            // 数据埋点
            UnifyLog.trace(mDMContext.getBizName(), TAG, "onError", "", "", UnifyLog.EventType.ERROR,
                "request: " + mRequest.toString());
            UnifyLog.trace(mDMContext.getBizName(), TAG, "onError", "", "", UnifyLog.EventType.ERROR,
                "errorCode:" + response.getRetCode() + ",errorMsg:" + response.getRetMsg()
                    + ",request: " + mRequest.toString());
            // Cleared before the callback runs, so the callback sees isCacheData as false.
            mDMContext.setCacheData(false);

            try {
                if (mOuterCallback != null) {
                    boolean isDealOuter = mOuterCallback.isDealDataOuter(mtopRequestType, response, mtopRequestContext);
                    if (!isDealOuter) {
                        mOuterCallback.onError(mtopRequestType, response, mtopRequestContext, false, null);
                    }
                }
            } catch (Exception e) {
                UnifyLog.trace(mDMContext.getBizName(), TAG, "onError 节点onError回调处理错误出错", e.getMessage());
            }
            UMLLUtils.logMtopResponse(mDMContext, response, mRequest, false, getBizParams());
        }

        /**
         * Same flow as mainResponseError for system-level failures, but without the request-error
         * performance stage.
         */
        @Override
        public void mainResponseSystemError(RemoteMainResponse remoteMainResponse) {
            final MtopResponse response = remoteMainResponse.getMtopResponse();
            final int mtopRequestType = remoteMainResponse.getMtopRequestType();
            Object mtopRequestContext = remoteMainResponse.getMtopRequestContext();

            // 数据上传
            uploadDataForTest(mBusiness);
            UnifyLog.trace(mDMContext.getBizName(), TAG, "onSystemError", "", "", UnifyLog.EventType.ERROR,
                "request: " + mRequest.toString());
            UnifyLog.trace(mDMContext.getBizName(), TAG, "onSystemError", "", "", UnifyLog.EventType.ERROR,
                "errorCode:" + response.getRetCode() + ",errorMsg:" + response.getRetMsg()
                    + ",request: " + mRequest.toString());

            mDMContext.setCacheData(false);
            // callback
            try {
                if (mOuterCallback != null) {
                    boolean isDealOuter = mOuterCallback.isDealDataOuter(mtopRequestType, response, mtopRequestContext);
                    if (!isDealOuter) {
                        mOuterCallback.onError(mtopRequestType, response, mtopRequestContext, false, null);
                    }
                }
            } catch (Exception e) {
                UnifyLog.trace(mDMContext.getBizName(), TAG, "onSystemError 节点onError回调处理错误出错", "", "",
                    UnifyLog.EventType.ERROR, e.getMessage());
            }
            UMLLUtils.logMtopResponse(mDMContext, response, mRequest, false, getBizParams());
        }

        /**
         * Parses on the single executor thread, then posts callbackParseComplete to the main
         * looper. If parsing fails, reportException has already posted onError and nothing else is
         * posted. One thread and a FIFO queue mean bodies from several executes are parsed in
         * arrival order.
         */
        private void asyncParseAndMainCallback(@NonNull final RemoteMainResponse remoteMainResponse,
                                               @NonNull final List<AttachedResponse> attachedResponses,
                                               @NonNull final MtopResponse mtopResponse,
                                               final int requestType, @NonNull final Object requestContext) {
            if (mExecutorService == null) {
                mExecutorService = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        return new Thread(r, "NextRpcRequester-asyncParse-thread");
                    }
                });
                mExecutorService.allowCoreThreadTimeOut(true);
            }
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    final ParseResponseHelper helper = new ParseResponseHelper(mDMContext);
                    // parse
                    if (!parseResponse(remoteMainResponse, attachedResponses, mtopResponse, helper)) {
                        return;
                    }
                    // A main-looper Handler, so after async parsing the outer callback always runs
                    // on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callbackParseComplete(mtopResponse, requestType, requestContext, helper);
                        }
                    });
                }
            });
        }

        /**
         * Main success path. After tracing, it resets or clears earlier cache data, gives the
         * outer callback a chance to reject, and sends submit results straight to onSuccess.
         * Otherwise it parses the body, with attached responses merged as patch data, inline or on
         * the executor.
         */
        @Override
        public void remoteResponse(RemoteMainResponse remoteMainResponse, final List<AttachedResponse> attachedResponses) {
            DMRequesterStagePerformance.rightAfterRequestSuccess(mContext, remoteMainResponse.getMtopResponse());
            mTimeRightAfterSuccess = SystemClock.uptimeMillis();

            final MtopResponse response = remoteMainResponse.getMtopResponse();
            final int mtopRequestType = remoteMainResponse.getMtopRequestType();
            Object mtopRequestContext = remoteMainResponse.getMtopRequestContext();

            // 数据上传
            uploadDataForTest(mBusiness);

            traceMtopResponse(response);

            // 根据cache情况处理
            if (mDMContext.isCacheData()) {
                if (isResetCacheData) {
                    mDMContext.reset();
                }
                mDMContext.setCacheData(false);
            }

            // 回调outer的一些处理
            try {
                // A true result goes to onRejectResponse and ends processing. A throwable here is
                // swallowed and processing continues.
                boolean outerDeal = mOuterCallback.isDealDataOuter(mtopRequestType, response, mtopRequestContext);
                if (outerDeal) {
                    mOuterCallback.onRejectResponse(mtopRequestType, response, mtopRequestContext);
                    DMRequesterStagePerformance.onFinishProcessAfterRequest(mContext, false, response);
                    return;
                }
            } catch (Throwable throwable) {
            }

            if (mSubmit) {
                try {
                    mOuterCallback.onSuccess(mtopRequestType, response, mtopRequestContext, mDMContext, null);
                    DMRequesterStagePerformance.onFinishProcessAfterRequest(mContext, false, response);
                } catch (Throwable throwable) {
                    UnifyLog.trace(bizName, TAG, "submit onSuccess callback error", throwable.getMessage());
                }
                return;
            }

            // In the async branch the finish stage below is recorded right after queuing, before
            // parsing has run.
            if (mAsyncParseRpcResponse) {
                UnifyLog.trace(bizName, TAG, "mAsyncParseRpcResponse is true");
                asyncParseAndMainCallback(remoteMainResponse, attachedResponses, response, mtopRequestType, mtopRequestContext);
            } else {
                final ParseResponseHelper helper = new ParseResponseHelper(mDMContext);
                // parse
                if (!parseResponse(remoteMainResponse, attachedResponses, response, helper)) {
                    return;
                }
                // callback
                callbackParseComplete(response, mtopRequestType, mtopRequestContext, helper);
            }

            DMRequesterStagePerformance.onFinishProcessAfterRequest(mContext, false, response);
        }

        /**
         * Parses the raw body bytes into JSON and requires a data object. It then reads protocol
         * features, stores the container cache when that feature is present, parses the full
         * response, and parses attached bodies as patch data into the helper. It returns false
         * after reportException when parsing throws or no data object exists.
         */
        private boolean parseResponse(@NonNull final RemoteMainResponse remoteResponse, List<AttachedResponse> attachedResponses, MtopResponse response, ParseResponseHelper helper) {
            // 设置extData
            DMRequesterStagePerformance.rightBeforeDataParse(mContext, response);
            byte[] responseByteData = null;
            JSONObject object;
            try {
                responseByteData = response.getBytedata();
                object = (JSONObject) JSON.parseObject(responseByteData, JSONObject.class);
            } catch (Exception exception) {
                reportException(remoteResponse, response, helper, responseByteData, exception);
                return false;
            }
            // A null parse result and a missing data key are both failures, reported without an
            // exception.
            JSONObject data = object == null ? null : object.getJSONObject("data");
            if (data == null) {
                reportException(remoteResponse, response, helper, responseByteData, null);
                return false;
            }
            // Features are read first, so the hasFeature check below can see them.
            helper.parseProtocolFeatures(data);

            if (helper.hasFeature(ProtocolFeatures.FEATURE_CONTAINER_CACHE)) {
                // The container cache is written from the data object before the whole response is
                // parsed into the context.
                helper.processCache(mContext, bizName, data, true, true);
            }

            helper.parseResponse(object);

            if(attachedResponses != null) {
                helper.parsePatchData(parseAttachedData(attachedResponses));
            }

            DMRequesterStagePerformance.rightAfterDataParse(mContext, response, data, mStartRequestTimeMills, mTimeRightAfterSuccess);
            return true;
        }

        /**
         * Posts onError with ultronError true and the helper's extra data to the main looper, then
         * logs the failure. The body is logged as a string, or as "none" when the bytes were never
         * read. With no outer callback it only logs that fact.
         */
        private void reportException(@NonNull final RemoteMainResponse remoteMainResponse,
                                     @NonNull final MtopResponse response,
                                     @NonNull final ParseResponseHelper helper,
                                     @Nullable byte[] responseByteData, @Nullable Exception exception) {
            if (mOuterCallback == null) {
                UnifyLog.e(TAG, "mOuterCallback is null");
                return;
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOuterCallback.onError(remoteMainResponse.getMtopRequestType(), response, remoteMainResponse.getMtopRequestContext(), true, helper.getExtraData());
                }
            });

            UMLLUtils.logUltronError("Ultron", "AURAMonitor", "AURAMonitor",
                bizName, null,
                "parseResponseException", exception == null ? "" : exception.getMessage());
            UnifyLog.e(TAG, "parseResponseException#bizName=" + bizName + "#responseByteData=" + (responseByteData == null ? "none" : new String(responseByteData)));
        }

        /**
         * Chooses onSuccess or onError from the helper's success state, always passing the
         * helper's extra data. A throwable from either callback is traced, not rethrown.
         */
        private void callbackParseComplete(MtopResponse response, int mtopRequestType, Object mtopRequestContext, ParseResponseHelper helper) {
            // 回调应用处理
            boolean success = helper.isSuccess();
            try {
                if (success) {
                    mOuterCallback.onSuccess(mtopRequestType, response, mtopRequestContext, mDMContext, helper.getExtraData());
                    UMLLUtils.logMtopResponse(mDMContext, response, mRequest, true, getBizParams());
                } else {
                    mOuterCallback.onError(mtopRequestType, response, mtopRequestContext, true, helper.getExtraData());
                    Map<String, Object> extData = helper.getExtraData();
                    if (extData != null) {
                        Object ext = extData.get("protocolVersion");
                        try {
                            // Failures are logged to UMLL only for a string protocolVersion above
                            // 2.1. For example, "3.0" logs, while "2.1" or a non-string value does
                            // not. An unparsable string is printed and skipped.
                            if (ext instanceof String && Float.parseFloat((String) ext) > 2.1) {
                                UMLLUtils.logMtopResponse(mDMContext, response, mRequest, false, getBizParams());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable throwable) {
                UnifyLog.trace(bizName, TAG, "submit onSuccess callback error", throwable.getMessage());
            }
        }

        /**
         * Returns early unless ConfigUtils.isEnable reports traceMtop on. It then traces the
         * request and the response data, on an AsyncTask when pData is set.
         */
        private void traceMtopResponse(MtopResponse response) {
            if (!ConfigUtils.isEnable("traceMtop", false)) {
                return;
            }
            if (pData) {
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        UnifyLog.trace(mDMContext.getBizName(), TAG, "onSuccess", "", "", UnifyLog.EventType.NET,
                            "request: " + mRequest.toString());
                        if (response != null) {
                            UnifyLog.trace(mDMContext.getBizName(), TAG, "onSuccess", "", "", UnifyLog.EventType.NET,
                                "response: " + response.getDataJsonObject());
                        }
                        return null;
                    }
                }.execute();
            } else {
                UnifyLog.trace(mDMContext.getBizName(), TAG, "onSuccess", "", "", UnifyLog.EventType.NET,
                    "request: " + mRequest.toString());
                if (response != null) {
                    UnifyLog.trace(mDMContext.getBizName(), TAG, "onSuccess", "", "", UnifyLog.EventType.NET,
                        "response: " + response.getDataJsonObject());
                }
            }
        }
    }

    /**
     * 获取异步请求嵌套数据
     */
    public String getAsyncData() {
        // Builds the async payload for mTriggerComponent without sending anything. Returns an
        // empty string when the context is not a DMContext.
        if (this.mDMContext instanceof DMContext) {
            final DMContext dmContext = (DMContext) this.mDMContext;
            return dmContext.getEngine().asyncRequestData(dmContext, mTriggerComponent);
        }

        return "";
    }

    /**
     * Returns the same value doExecute adds for async and submit requests, or an empty string when
     * gzip is off.
     */
    public String getFeature() {
        if (mGzip) {
            return HEADER_FEATURE_VAL;
        }
        return "";
    }

    @Nullable
    public String getRemoteMainResponseReqId() {
        // Null until an execute on this instance reaches a DMContext and sends.
        return remoteMainResponseReqId;
    }

    /**
     * 获取提交请求数据
     */
    public String getSubmitData() {
        // Builds the submit payload from the whole context without sending. Returns an empty
        // string for a non-DMContext context.
        if (this.mDMContext instanceof DMContext) {
            final DMContext dmContext = (DMContext) this.mDMContext;
            return dmContext.getEngine().submitRequestData(dmContext);
        }
        return "";
    }

    /**
     * Like getAsyncData() but for any given component instead of mTriggerComponent.
     */
    public String getAsyncData(IDMComponent dmComponent) {
        if (mDMContext instanceof DMContext) {
            DMContext dmContext = (DMContext) this.mDMContext;
            return dmContext.getEngine().asyncRequestData(dmContext, dmComponent);
        }
        return "";
    }

    @Override
    public String execute(NextRpcRequestClient remoteBusinessClient, AbsRequestCallback callback) {
        return doExecute(remoteBusinessClient, null, callback);
    }

    /**
     * Parses each non-null attached body into a JSONObject, relying on every element being an
     * AbsResponse. A throwable stops the loop and keeps only the bodies parsed before it. Null or
     * empty input gives an empty list.
     */
    private List<JSONObject> parseAttachedData(List<AttachedResponse> attachedResponses) {
        List<JSONObject> list = new ArrayList<>();
        if(attachedResponses == null || attachedResponses.size() < 1) {
            return list;
        }
        try {
            for (AttachedResponse attachedResponse : attachedResponses) {
                if(attachedResponse == null) {
                    continue;
                }
                list.add(JSON.parseObject(((AbsResponse) attachedResponse).getBody()));
            }
        } catch (Throwable e) {
            UnifyLog.d(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public String execute(NextRpcRequestClient remoteBusinessClient, Object tag, AbsRequestCallback callback) {
        return doExecute(remoteBusinessClient, tag, callback);
    }

    @Override
    public String execute(NextRpcRequestClient remoteBusinessClient, IRequestCallback callback) {
        // Wraps a plain IRequestCallback so it goes through the same AbsRequestCallback paths as
        // the other overloads.
        return doExecute(remoteBusinessClient, null, new DelegateIRequestCallback(callback));
    }

    /**
     * Forwards onError and onSuccess to the wrapped callback and ignores a null one. onError
     * always passes ultronError as false, whatever value it received.
     */
    class DelegateIRequestCallback extends AbsRequestCallback {
        private IRequestCallback mCallback;

        public DelegateIRequestCallback(IRequestCallback callback) {
            this.mCallback = callback;
        }

        @Override public void onError(int i, MtopResponse mtopResponse, Object o, boolean ultronError,
            Map<String, ?> extData) {
            if (mCallback != null) {
                this.mCallback.onError(i, mtopResponse, o, false, extData);
            }
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, Object o, IDMContext dmContext,
                              Map<String, ?> extData) {
            if (mCallback != null) {
                this.mCallback.onSuccess(i, mtopResponse, o, dmContext, extData);

            }
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * Applies the stored builder options to the business. It runs only from the constructor, so
     * later changes to these fields do not reach the request.
     */
    private void setMtopBusinessParams(MtopBusiness business) {
        // 请求方法由构建参数控制
        business.reqMethod(mPostMethod ? MethodEnum.POST : MethodEnum.GET);
        // 需要使用wua
        if (mUseWua) {
            business.useWua();
        }
        // A failure in setBizId is ignored, leaving the business without a biz id.
        if (mBizId != INVALID_BIZID) {
            try {
                business.setBizId(mBizId);
            } catch (Exception ignore) {
            }
        }

        // Null and empty unit strategies are both skipped.
        if (!TextUtils.isEmpty(mUnitStrategy)) {
            business.setUnitStrategy(mUnitStrategy);
        }

        if (mRequestHeaders != null) {
            business.headers(mRequestHeaders);
        }
    }

    /**
     * 设置 {@link MtopRequest} 的 dataParams 字段
     *
     * @param request
     * @param dataParams
     */
    private void setRequestDataParams(MtopRequest request, Map<String, String> dataParams) {
        // Assigns the map itself, so later writes to mParams also show up in dataParams.
        if (request != null) {
            request.dataParams = dataParams;
        }
    }

    /**
     * Builds a JSON record with the stored user id and nick, API, request data, response body,
     * ttid (default_ttid when not found) and both header sets. It posts the record with wua to the
     * mtop.taobao.ultron.upload API and only logs the outcome. Nothing is sent when the business
     * or its MTOP context is null, or when either value read from that context is null.
     */
    private void doRealUpload(MtopBusiness business) {
        if (business == null || business.getMtopContext() == null) {
            return;
        }
        MtopRequest request = business.getMtopContext().b;
        MtopResponse response = business.getMtopContext().c;
        String ttid = "default_ttid";
        if (business.getMtopContext().d != null) {
            ttid = business.getMtopContext().d.ttid;
        }

        if (request != null && response != null) {
            Map<String, List<String>> responseHeaders = response.getHeaderFields();

            JSONObject object = new JSONObject();
            object.put("userId", getSpUserId(mContext));
            object.put("userNick", getSpUserName(mContext));
            object.put("api", request.getApiName());
            object.put("request", request.getData());
            // new String(bytes) decodes with the platform default charset.
            object.put("response", new String(response.getBytedata()));
            object.put("ttid", ttid);
            if (responseHeaders != null) {
                object.put("responseHeaders", JSON.toJSON(responseHeaders).toString());
            }
            if (mRequestHeaders != null) {
                object.put("requestHeaders", JSON.toJSON(mRequestHeaders).toString());
            }

            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName("mtop.taobao.ultron.upload");
            mtopRequest.setVersion("1.0");
            mtopRequest.setData(object.toJSONString());

            MtopBusiness uploadBusiness = MtopBusiness.build(mtopRequest);
            uploadBusiness.useWua().reqMethod(MethodEnum.POST).addListener(new IRemoteBaseListener() {

                @Override
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    if (response != null) {
                        UnifyLog.trace(bizName, TAG, "uploadDataForTest onError", response.getRetCode(),
                            response.getRetMsg(), UnifyLog.EventType.ERROR);
                    }
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo,
                                      Object requestContext) {
                    if (response != null) {
                        UnifyLog.trace(bizName, TAG, "uploadDataForTest onSuccess", response.getRetCode(),
                            response.getRetMsg(), UnifyLog.EventType.NET_RESPONSE);
                    }
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    if (response != null) {
                        UnifyLog.trace(bizName, TAG, "uploadDataForTest onSystemError", response.getRetCode(),
                            response.getRetMsg(), UnifyLog.EventType.ERROR);
                    }
                }
            });
            uploadBusiness.startRequest();
        }
    }

    /**
     * Called by the cached, remote and both error callbacks. It does nothing unless
     * uploadUltronData is set, and any throwable from the upload is traced.
     */
    private void uploadDataForTest(MtopBusiness business) {
        if (!uploadUltronData) {
            return;
        }
        try {
            doRealUpload(business);
        } catch (Throwable throwable) {
            UnifyLog.trace(bizName, TAG, "uploadDataForTest exception: " + throwable.getMessage());
        }
    }

    /**
     * Tracks attached-response validity under the business's API name, or an empty name when the
     * business or its request is null.
     */
    private void userTracker(MtopBusiness business, Map<String, String> params) {
        String api = "";
        if (business != null && business.request != null) {
            api = business.request.getApiName();
        }
        UserTracker.commitUserTracker("ultron-nextrpc-attached-response", api, "", params);
    }

    /**
     * Writes the name and id together with apply, which commits asynchronously. Any null argument
     * skips the write, so the stored pair stays as before.
     */
    public static void updateSpUserInfo(Context context, String userName, String userId) {
        if (context == null || userId == null || userName == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(KEY_SP_FILE_NAME, Context.MODE_PRIVATE).edit().
            putString(KEY_USER_NAME, userName).putString(KEY_USER_ID, userId).apply();
    }

    private String getSpUserId(Context context) {
        // Empty string when no id was stored.
        return context.getApplicationContext().getSharedPreferences(KEY_SP_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }

    private String getSpUserName(Context context) {
        return context.getApplicationContext().getSharedPreferences(KEY_SP_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_USER_NAME, "");
    }

    // 统计preBizName字段
    private Map<String, String> getBizParams() {
        // Reads preBizName from the launching intent's data URI when mContext is an Activity, and
        // returns null for any other context. A missing URI or parameter gives an empty map, since
        // the exception is swallowed.
        if (!(mContext instanceof Activity)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        try {
            String[] keys =
                    new String[]{ "preBizName"};
            for (String key : keys) {
                String value = ((Activity)mContext).getIntent().getData().getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
        } catch (Exception ignore) {

        }
        return params;
    }

    // 上传数据时调整exParams
    private void updateUltronUploadParams() {
        // Tags mParams in place. doExecute calls this only while uploadUltronData is set.
        modifyExParams(mParams);
    }

    public static void modifyExParams(Map<String, String> params) {
        // Marks exParams with ultron_data_record "true" and writes it back into params in place.
        // When tradeProtocolFeatures is present, its value is read as a decimal BigInteger.
        // FEATURE_CONTAINER_CACHE is removed from it when hasFeature reports it, and the result is
        // stored back as a decimal string.
        JSONObject exParamsJson = JSON.parseObject(params.get("exParams"));
        if (exParamsJson == null) {
            exParamsJson = new JSONObject();
        }
        exParamsJson.put("ultron_data_record", "true");

        if (exParamsJson.containsKey("tradeProtocolFeatures")) {
            String key = "tradeProtocolFeatures";
            String tpfValue = exParamsJson.getString(key);
            BigInteger tpfBigValue = null;
            try {
                tpfBigValue = new BigInteger(tpfValue);
            } catch (Exception ignore) {
            }

            {
                BigInteger target = ProtocolFeatures.FEATURE_CONTAINER_CACHE;
                if (ProtocolFeatures.hasFeature(tpfBigValue, target)) {
                    tpfBigValue = ProtocolFeatures.removeFeature(tpfBigValue, target);
                }
            }
            exParamsJson.put(key, tpfBigValue.toString());
        }
        params.put("exParams", exParamsJson.toJSONString());
    }

}
