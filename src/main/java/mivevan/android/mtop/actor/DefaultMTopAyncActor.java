/*
 * Runs a fusion network task message as a synchronous MTOP call and writes either response data or
 * an error onto the message. processFusionMessage is the entry point. It configures the shared
 * disk cache from the message when caching is on, and serves prefetched or cached data when the
 * device is offline. Otherwise it builds the request through buildMtopRequest and MtopCreator,
 * sends it, and maps the response to setResponseData or setError. The private helpers handle
 * session invalidation, copy error payload fields into message params, and log parse failures.
 * Every method first asks InstrumentAPI whether the static surgeon bridge supports its selector
 * string, and if so delegates the whole call to surgeon$dispatch and skips its own body.
 */
package mivevan.android.mtop.actor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.cache.ZenvelixCache;
import mivevan.android.fusion.mtop.cache.RemoteCacheConfigManager;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.mtop.prefetch.PrefetchManager;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONObject;

public class DefaultMTopAyncActor extends NetActor {
    /**
     * Static instrumentation bridge read at the start of each method; when InstrumentAPI.support
     * accepts it for that method's selector, the method's arguments and receiver are passed to
     * surgeon$dispatch instead of running locally.
     */
    private static transient ISurgeon $surgeonFlag;

    public DefaultMTopAyncActor() {
    }

    /**
     * Passes the failed request, message and headers to MtopErrorHandler.sendRequest;
     * processFusionMessage then records error code 9 for the same response.
     */
    private void handleSessionInvalid(Context context, MtopRequest request, NetTaskMessage message, HashMap<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, request, message, headers});
            return;
        }
        MtopErrorHandler.sendRequest(context, request, message, headers);
    }

    /**
     * Converts the message's request object into an MtopRequest, merges common params and then the
     * message's dynamic params into dataParams, and serializes that map as the request's data
     * JSON.
     */
    private MtopRequest buildMtopRequest(MTopNetTaskMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MtopRequest) surgeon.surgeon$dispatch("3", new Object[]{this, message});
        }
        MtopRequest request = MtopConvert.inputDoToMtopRequest(message.getRequest());
        if (request != null) {
            UniApi.getLogger().d("mtop.DefaultMTopAyncActor", "tripprism:addLk2Request:" + request.getApiName());
        }
        try {
            // Conversion may leave dataParams unset; an empty map is created so the common and
            // dynamic params have a target.
            if (request.dataParams == null) {
                request.dataParams = new HashMap<>();
            }
            NetworkUtils.addCommonParams(request.dataParams);
            // Dynamic params are merged after the common ones, so a dynamic param with the same
            // key replaces the common value.
            if (message.getDynamicParams() != null) {
                request.dataParams.putAll(message.getDynamicParams());
            }
            // The data string is rebuilt only after all merges, so the JSON sent matches the final
            // dataParams map.
            request.setData(JSON.toJSONString(request.dataParams));
            request.setNeedEcode(false);
            UniApi.getLogger().d("mtop.DefaultMTopAyncActor",
                    request.getApiName() + " processed needecode: " + request.isNeedEcode());
        } catch (Exception e) {
            // Any failure while preparing params is logged, and the request is still returned in
            // whatever state it reached.
            UniApi.getLogger().e("mtop.DefaultMTopAyncActor", e.getMessage(), e);
        }
        return request;
    }

    /**
     * Used for failed responses that are neither session-invalid nor network errors: copies each
     * top-level key of the response data JSON into the message params so callers can read the
     * server's error details.
     */
    private void copyResponseDataToParams(FusionMessage message, MtopResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, message, response});
            return;
        }
        JSONObject dataJsonObject = response.getDataJsonObject();

        // A response without a data JSON copies nothing.
        if (dataJsonObject == null) {
            return;
        }
        Iterator<String> iterator = dataJsonObject.keys();
        while (iterator.hasNext()) {
            // Each key is copied inside its own try, so a failing get skips only that key.
            try {
                String next = iterator.next().toString();
                message.setParam(next, dataJsonObject.get(next));
            } catch (Exception e) {
                UniApi.getLogger().w("mtop.DefaultMTopAyncActor", e);
            }
        }
    }

    /**
     * Diagnostic only: re-parses the raw response bytes with fastjson against the output class and
     * logs the outcome and content; nothing is written to the message.
     */
    private void logParseError(MTopNetTaskMessage message, MtopRequest request, MtopResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message, request, response});
            return;
        }
        byte[] bytedata = response.getBytedata();
        // Missing or empty bytes are logged as blank and no parse is attempted.
        if (bytedata == null || bytedata.length == 0) {
            UniApi.getLogger().e("mtop.MtopParserError", "jsonData is blank");
            return;
        }

        String resultStr = null;
        try {
            resultStr = new String(bytedata, "UTF-8");
            // Decoding produced an empty string, so the raw byte array is logged instead of the
            // content.
            if (TextUtils.isEmpty(resultStr)){

                UniApi.getLogger().e("mtop.MtopParserError", request.getApiName() + " byteData to String Error: " +
                        "---ByteData=" + Arrays.toString(bytedata));

                return;
            }
            // This parse is separate from MtopConvert, so the log shows whether the JSON maps onto
            // the output class at all.
            Object result = JSON.parseObject(resultStr, message.getOutputClassType());
            UniApi.getLogger().e("mtop.MtopParserError", "parseObject: " + (result != null));
            UniApi.getLogger().e("mtop.MtopParserError", "content: " + resultStr);
        } catch (Throwable e) {
            // Any throwable, including a decoding failure, is logged with the API name, the class
            // name and the decoded string (null if decoding itself failed).
            UniApi.getLogger().e("mtop.MtopParserError", request.getApiName() +
                    " JSON.parseObject error! " + " ---Class=" + message.getOutputClassType().getName() +
                    " ---Data=" + resultStr, e
            );
        }
    }

    /**
     * Returns true on every local path; the outcome travels on the message: error 7 for a wrong
     * message type, 2 offline with nothing cached, 3 for a parse failure, 9 for an invalid
     * session, otherwise the response code.
     */
    @Override
    public boolean processFusionMessage(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, message});
        }
        // Only MTopNetTaskMessage can be processed; any other message gets error 7.
        if (!(message instanceof MTopNetTaskMessage)) {
            UniApi.getLogger().e("mtop.DefaultMTopAyncActor", " msg not NetTaskMessage");
            message.setError(7, "system error", "system error");
            return true;
        }
        MTopNetTaskMessage netTaskMessage = (MTopNetTaskMessage) message;
        netTaskMessage.getRequest();
        //判断是否有缓存
        boolean isNeedCache = netTaskMessage.getZenvelixCacheConfig().getCacheEnable();
        // The shared cache instance is configured with this message's directory, expiry and
        // capacity before the offline read and the post-success write below both use it.
        if (isNeedCache) {
            ZenvelixCache.getInstance().configure(new ZenvelixCache.MtopBuilder()
                    .setKey(netTaskMessage.getZenvelixCacheConfig().getDirectoryName())
                    .setExpire(netTaskMessage.getZenvelixCacheConfig().getOfflineExpire())
                    .setLevel(netTaskMessage.getZenvelixCacheConfig().getOfflineCapacity()));

        }

        long startTime = System.currentTimeMillis();
        //网络不可用
        if (!EnvironUtils.isNetworkConnected(context)) {
            UniApi.getLogger().w("mtop.DefaultMTopAyncActor", "isNetworkAvailable:false");
            long currentTime = System.currentTimeMillis();

            // The prefetch lookup is skipped when the message's own prefetch flag is set.
            if (!netTaskMessage.getPrefetchFlag()) {
                Object responseData = PrefetchManager.getInstance().getCachedResponse(netTaskMessage);
                if (responseData != null) {
                    netTaskMessage.setResponseData(responseData);
                    long currentTime2 = System.currentTimeMillis();
                    UniApi.getLogger().d("mtop.Prefetch", "Prefetch Bingo = " + (currentTime2 - currentTime));
                    return true;
                }
            }
            if (isNeedCache) {
                //尝试读取缓存
                byte[] cacheValue = ZenvelixCache.getInstance().getBytes(netTaskMessage.getZenvelixCacheConfig().getFlieName());

                // Non-empty cached bytes are converted the same way a live response is, and the
                // message is marked as from cache with the cache's stored time.
                if (cacheValue != null && cacheValue.length > 0) {
                    netTaskMessage.setFromCache(true);
                    netTaskMessage.setCacheTime(ZenvelixCache.getInstance().getCacheTime());
                    BaseOutDo cacheResponseObj = MtopConvert.convertJsonToOutputDO(cacheValue,
                            ((NetTaskMessage) message).getOutputClassType());
                    Object cacheResponse = netTaskMessage.convertToNeedObject(cacheResponseObj);
                    netTaskMessage.setResponseData(cacheResponse);
                    return true;
                }
            }
            message.setError(2, "当前网络环境不佳", "当前网络环境不佳");
            return true;
        }

        long currentTime = System.currentTimeMillis();

        // Online, a prefetch hit also returns before any network call is made.
        if (!netTaskMessage.getPrefetchFlag()) {
            Object responseData = PrefetchManager.getInstance().getCachedResponse(netTaskMessage);
            if (responseData != null) {
                netTaskMessage.setResponseData(responseData);
                long currentTime2 = System.currentTimeMillis();
                UniApi.getLogger().d("mtop.Prefetch", "Prefetch Bingo = " + (currentTime2 - currentTime));
                return true;
            }
        }
        long requestStartTime = System.currentTimeMillis();
        UniApi.getLogger().d("mtop.StaticsImpl", "mStartTime:" + requestStartTime);
        // These defaults are what gets recorded if an exception is thrown before a response is
        // read: code 10, ret "Ok", description "parser error".
        String errorDesc = "parser error";
        String ret = "Ok";
        int errorCode = 10;
        try {
            MtopRequest mtopRequest = buildMtopRequest(netTaskMessage);
            HashMap<String, String> headers = netTaskMessage.getHeaders();
            MtopBuilder mtopBuilder = MtopCreator.createBuilder(context, mtopRequest, netTaskMessage, netTaskMessage.getHttpType(),
                    headers, null);
            // An "issec" param equal to "1" (any case) turns on useWua for this request.
            String issec = (String) message.getParam("issec");
            if (!TextUtils.isEmpty(issec) && "1".equalsIgnoreCase(issec)){
                mtopBuilder.useWua();
            }
            // Only a String "type" param of "json" or "originaljson" changes the JSON type; any
            // other value keeps the builder's default.
            Object typeParm = message.getParam("type");
            if (typeParm instanceof String) {
                String type = (String) typeParm;
                if ("json".equalsIgnoreCase(type)) {
                    mtopBuilder.setJsonType(JsonTypeEnum.JSON);
                }else if ("originaljson".equalsIgnoreCase(type)){
                    mtopBuilder.setJsonType(JsonTypeEnum.ORIGINALJSON);
                }
            }
            // The request is sent synchronously on the calling thread.
            MtopResponse response = null;
            //同步请求
            response = mtopBuilder.syncRequest();

            // The response code and ret code become the error values unless a later branch
            // replaces them; response headers are stored even when the call failed.
            if (response != null) {
                errorCode = response.getResponseCode();
                ret = response.getRetCode();
                String retMsg = response.getRetMsg();
                netTaskMessage.setResponseHeaders(response.getHeaderFields());
                if (response.isApiSuccess()) {
                    BaseOutDo outDo = MtopConvert.mtopResponseToOutputDO(response, netTaskMessage.getOutputClassType());
                    // Cancellation is checked after conversion, and a cancelled message receives
                    // neither data nor an error.
                    if (netTaskMessage.isCancel()) {
                        return true;
                    } else if (outDo != null) {
                        Object responseData = netTaskMessage.convertToNeedObject(outDo);
                        // A null conversion result is logged but still stored as the response
                        // data, and the call is treated as a success.
                        if (responseData == null){
                            logParseError(netTaskMessage,mtopRequest,response);
                        }
                        netTaskMessage.setResponseData(responseData);
                        // With the message's cache enabled, the raw bytes are stored under its
                        // file name; otherwise RemoteCacheConfigManager decides whether the
                        // response is cached.
                        if (isNeedCache) {
                            ZenvelixCache.getInstance().putBytes(netTaskMessage.getZenvelixCacheConfig().getFlieName(),
                                    response.getBytedata());

                        } else if (RemoteCacheConfigManager.shouldCache(mtopRequest)) {
                            ZenvelixCache.getInstance().cacheResponse(mtopRequest, response);
                        }
                        return true;
                    } else {
                        // The API succeeded but no output object was produced: error 3 with ret
                        // "parser error", and errorDesc keeps its default "parser error".
                        errorCode = 3;
                        logParseError(netTaskMessage,mtopRequest,response);
                        ret = "parser error";
                    }
                } else {
                    // Session-invalid responses go to handleSessionInvalid and get code 9; the
                    // final error for them is then set without notification, as shown below.
                    if (response.isSessionInvalid()) {

                        handleSessionInvalid(context,mtopRequest,netTaskMessage,headers);
                        errorCode = 9;
                    } else if (response.isNetworkError()) {
                        if (!TextUtils.isEmpty(ret)) {
                            "ANDROID_SYS_NETWORK_ERROR".equals(ret);
                        }
                    } else {
                        // For other business failures, the response data fields are exposed as
                        // message params before the error is set.
                        copyResponseDataToParams(message, response);
                        if (!TextUtils.isEmpty(ret)) {
                            "ANDROID_SYS_NETWORK_ERROR".equals(ret);
                        }
                    }
                    // For any failed API call the description becomes the server's retMsg.
                    errorDesc = retMsg;
                }
            } else {
                // A null response keeps code 10 and ret "Ok" but sets the description to "Ok".
                errorDesc = "Ok";
            }
            // A description such as "A##B" is split: errorDesc1 gets "A", while errorDesc2 and the
            // final description get "B"; "A##" splits to a single part, so only errorDesc1 is set
            // and the description becomes "A".
            if (errorDesc != null && errorDesc.contains("##")) {
                String[] split = errorDesc.split("##");
                if (split.length > 0) {
                    errorDesc = split[0];
                    netTaskMessage.setErrorDesc1(split[0]);
                }
                if (split.length > 1) {
                    errorDesc = split[1];
                    netTaskMessage.setErrorDesc2(split[1]);
                }
            }
            // Auto-login refresh messages and session-invalid responses go through
            // setErrorWithoutNotify; all other outcomes that reach here use setError.
            if (netTaskMessage.IsAutoLoginRefresh() || (response != null && response.isSessionInvalid())) {
                netTaskMessage.setErrorWithoutNotify(errorCode, ret, errorDesc);
            } else {
                netTaskMessage.setError(errorCode, ret, errorDesc);
            }
        } catch (UnsatisfiedLinkError linkError) {
            // UnsatisfiedLinkError is an Error rather than an Exception, so it needs its own
            // catch; both catches record whatever error values were set before the throw.
            UniApi.getLogger().e("mtop.DefaultMTopAyncActor", "invoke network.syncSend error.", linkError);
            Log.w("StackTrace", linkError);
            netTaskMessage.setError(errorCode, ret, errorDesc);
        } catch (Exception e) {
            UniApi.getLogger().e("mtop.DefaultMTopAyncActor", "invoke network.syncSend error.", e);
            Log.w("StackTrace", e);
            netTaskMessage.setError(errorCode, ret, errorDesc);
        }
        return true;
    }
}
