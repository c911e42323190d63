/*
 * Runs one mtop API call per FusionMessage and, when prefetching is on, puts a keyed response
 * cache in front of it. processFusionMessage checks connectivity first. It then either builds a
 * prefetch key from the message params and serves the call through the ThunderBird cache, joins a
 * request already in flight for that key, or issues it; with no key it calls sendSyncRequest
 * directly. sendSyncRequest copies data, headers and options from the message params into an
 * MtopRequest and MtopBuilder, runs it synchronously, and maps the response to a string result or
 * an exception. Each actor method first offers its call to the $surgeonFlag hook and runs its own
 * body only when the hook does not support that id.
 */
package mivevan.android.mtop.actor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.thunderbird.cache.ThunderBirdCacheItem;
import com.zenvelix.thunderbird.ThunderBird;

import mivevan.android.appcompat.session.SessionManager;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.fusion.mtop.msg.SignitureType;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopNomalSignActor extends FusionActor {
    /**
     * Hook checked at the top of each method. When InstrumentAPI.support accepts the method's id,
     * surgeon$dispatch receives the arguments and its return value replaces the local logic.
     * Otherwise the local body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Decodes the response body in the given charset. It returns null for a null body, for an
     * unsupported charset (the exception is logged and result stays null) and for an empty decoded
     * string. For example, the bytes of {} with UTF-8 return the string {}.
     */
    public static Object decodeBytes(byte[] bytes, String charset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return surgeon.surgeon$dispatch("8", new Object[]{bytes, charset});
        } else {
            String result = null;
            UniApi.getLogger().d("mtop.MtopNomalSignActor", "----response header----\n");
            if (bytes != null) {
                try {
                    result = new String(bytes, charset);
                } catch (UnsupportedEncodingException e) {
                    Log.w("StackTrace",e);
                }
                UniApi.getLogger().d("mtop.MtopNomalSignActor", "result: " + result);
                // An empty body also maps to null, so callers see it the same way as a missing
                // body.
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
            return null;
        }
    }

    /**
     * Builds and sends one blocking request from the message params. On API success it returns the
     * decoded body. On a non-success ret code with the config flag on, it returns a JSON string
     * with responseHeaders added; otherwise it returns the decoded body. It returns null when no
     * response arrives. It throws LoginException after passing a session-invalid response to
     * MtopErrorHandler, and MtopException when a failed response has no body.
     */
    protected Object sendSyncRequest(FusionMessage message) throws MtopNomalSignActor.LoginException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return surgeon.surgeon$dispatch("7", new Object[]{this, message});
        } else {
            try {
                UniApi.getLogger().d("mtop.MtopNomalSignActor", "----request header----\n");
                long startTime = System.currentTimeMillis();
                MtopRequest request = new MtopRequest();
                String api = (String)message.getParam("api");
                String version = (String)message.getParam("v");
                // getSignatureType returns SIGN_TYPE_NORMAL unless the hook overrides it, so ecode
                // is off by default.
                boolean needEcode = SignitureType.SIGN_TYPE_ECODE == this.getSignatureType(message);
                boolean needSession = false;
                // A session is requested only while the session manager holds a non-empty sid.
                if (!TextUtils.isEmpty(SessionManager.getInstance(this.context).getSid())) {
                    needSession = true;
                }

                request.setApiName(api);
                request.setVersion(version);
                request.setNeedEcode(needEcode);
                request.setNeedSession(needSession);
                Map data = new HashMap();
                // The data param may be a JSON string, a Map or a Bundle, and every value is
                // flattened to its toString with null becoming an empty string. For example,
                // {"id":5,"q":null} becomes id="5" and q="". Any other param type adds no caller
                // fields.
                if (message.getParams().containsKey("data")) {
                    Object dataParam = message.getParam("data");
                    if (!(dataParam instanceof String) && !(dataParam instanceof Map)) {
                        if (dataParam instanceof Bundle) {
                            Bundle bundle = (Bundle)dataParam;
                            Iterator bundleKeys = bundle.keySet().iterator();

                            while(bundleKeys.hasNext()) {
                                String key = (String)bundleKeys.next();
                                Object value = bundle.get(key);
                                data.put(key, value == null ? "" : value.toString());
                            }
                        }
                    } else {
                        Map dataMap;
                        if (dataParam instanceof String) {
                            dataMap = JSON.parseObject(dataParam.toString());
                        } else {
                            dataMap = (Map)dataParam;
                        }

                        Iterator dataKeys = dataMap.keySet().iterator();

                        while(dataKeys.hasNext()) {
                            String key = (String)dataKeys.next();
                            Object value = dataMap.get(key);
                            data.put(key, value == null ? "" : value.toString());
                        }
                    }
                }

                // The app version is written after the caller's fields, so a caller-supplied
                // t-app-ver is replaced unless the hook handles addAppVersion.
                NetworkUtils.addAppVersion(data);

                request.setData(ReflectUtil.converMapToDataStr(data));
                // ORIGINALJSON is the default. Only a type param exactly equal to "json"
                // (case-sensitive) selects JSON.
                JsonTypeEnum jsonType = JsonTypeEnum.ORIGINALJSON;
                String type = (String)message.getParam("type");
                if (!TextUtils.isEmpty(type) && type.equals("json")) {
                    jsonType = JsonTypeEnum.JSON;
                }

                UniApi.getLogger().d("mtop.MtopNomalSignActor", "type" + jsonType.getJsonType());
                String ttid = null;
                // ttid reaches the builder only when ttidable's text parses as true with
                // Boolean.parseBoolean, which means "true" in any case. Otherwise null is passed.
                Object ttidable = message.getParam("ttidable");
                if (ttidable != null && Boolean.parseBoolean(ttidable.toString())) {
                    ttid = (String)message.getParam("ttid");
                }

                HashMap headers = new HashMap();
                Object refererParam = message.getParam("referer");
                String referer;
                // A non-empty String referer param becomes the referer header.
                if (!TextUtils.isEmpty(referer = (String)refererParam)) {
                    headers.put("referer", referer);
                }

                Map extHeaders = null;
                // The headers param takes precedence. ext_headers is read only when containParam
                // reports no headers param.
                String headersKey = "headers";
                if (!message.containParam("headers")) {
                    headersKey = "ext_headers";
                }

                Object headersParam = message.getParam(headersKey);
                if (headersParam instanceof String) {
                    extHeaders = JSON.parseObject((String)headersParam);
                } else if (headersParam instanceof Map) {
                    extHeaders = (Map)headersParam;
                }

                // Extra headers are put after referer, so an entry named referer there replaces
                // the one set above. Null values become empty strings.
                if (extHeaders != null) {
                    Iterator headerKeys = extHeaders.keySet().iterator();

                    while(headerKeys.hasNext()) {
                        String key = (String)headerKeys.next();
                        Object value = extHeaders.get(key);
                        headers.put(key, value == null ? "" : value.toString());
                    }
                }

                // Appends a fixed suffix with the app version to the given value. For example,
                // "abc" with app version 1.2.0 gives abc_AliApp(LX/1.2.0).
                if (message.containParam("x-ua")) {
                    StringBuilder userAgent = new StringBuilder();
                    userAgent.append(message.getParam("x-ua"));
                    userAgent.append("_AliApp");
                    userAgent.append("(LX/");
                    userAgent.append(VersionUtils.getAppVersion(this.context));
                    userAgent.append(")");
                    headers.put("x-ua", userAgent.toString());
                }

                // The builder is created for POST. A reqMethod param of get (any case) switches it
                // to GET further down.
                MtopBuilder builder = MtopCreator.createBuilder(this.context, request, message, NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST, headers, ttid);
                boolean useWua = false;
                Object issecParam = message.getParam("issec");
                String issec;
                // useWua is applied only when the issec param equals "1", ignoring case.
                if (!TextUtils.isEmpty(issec = (String)issecParam) && "1".equalsIgnoreCase(issec)) {
                    useWua = true;
                }

                if (useWua) {
                    builder.useWua();
                }

                String host = null;
                Object hostParam = message.getParam("host");
                // A non-empty host param replaces the default domain through setCustomDomain.
                if (!TextUtils.isEmpty(host = (String)hostParam)) {
                    builder.setCustomDomain(host);
                }

                builder.setJsonType(jsonType);
                // The timeout starts at 20000 and only a Long timeout param overrides it; Integer
                // or String values are ignored. A zero or negative value is replaced by 200000, so
                // a Long 0 yields 200000.
                int timeout = 20000;
                Object timeoutParam = message.getParam("timeout");
                if (timeoutParam != null && timeoutParam instanceof Long) {
                    timeout = Integer.parseInt(timeoutParam.toString());
                }

                if (timeout <= 0) {
                    timeout = 200000;
                }

                builder.setSocketTimeoutMilliSecond(timeout);
                Object reqMethod = message.getParam("reqMethod");
                if (reqMethod != null && "get".equalsIgnoreCase((String)reqMethod)) {
                    builder.reqMethod(MethodEnum.GET);
                }

                // onRequestCompleted runs before the response is inspected, and it also receives a
                // null response.
                MtopResponse response = builder.syncRequest();
                this.onRequestCompleted(message, request, response);
                if (response != null) {
                    // Response headers are stored on the message for every non-null response,
                    // before any branch below can return or throw.
                    message.setResponseHeaders(response.getHeaderFields());
                    if (response.isApiSuccess()) {
                        FeedbackHandler.handleFeedbackResponse(message, api, response);
                        return decodeBytes(response.getBytedata(), StringUtils.getCharset(response.getHeaderFields()));
                    }

                    // Session invalidation is checked before the body checks. After
                    // MtopErrorHandler.sendPostRequest runs, LoginException makes
                    // processFusionMessage return true without setting data or an error.
                    if (MtopErrorHandler.isSessionInvalid(response)) {
                        MtopErrorHandler.sendPostRequest(this.context, builder, message, headers);
                        throw new LoginException();
                    }

                    // A failed call without a body has nothing to decode, so its ret code and
                    // message are raised as MtopException.
                    if (response.getBytedata() == null) {
                        String retCode = response.getRetCode();
                        String retMsg = response.getRetMsg();
                        MtopException mtopException = new MtopException(retCode, retMsg);
                        throw mtopException;
                    }

                    // Failed responses carry the response headers inside the returned JSON.
                    if (!"success".equalsIgnoreCase(response.getRetCode()) && UniApi.getConfigService().getBoolean("mivevan", "mtop_error_response_header_enable", true)) {
                        // If the body does not parse to a JSON object, either because parsing
                        // throws or because the cast fails, a new empty object is used. The result
                        // is then just {"responseHeaders":{...}}.
                        JSONObject parsed;
                        try {
                            parsed = (JSONObject)JSON.parse(response.getBytedata());
                        } catch (Exception e) {
                            parsed = null;
                        }

                        JSONObject result;
                        if (parsed == null) {
                            result = new JSONObject();
                        } else {
                            result = parsed;
                        }

                        result.put("responseHeaders", response.getHeaderFields());
                        return result.toJSONString();
                    }

                    // Reached when the ret code is "success" but isApiSuccess is false, or when
                    // the config flag is off.
                    return decodeBytes(response.getBytedata(), StringUtils.getCharset(response.getHeaderFields()));
                }

                UniApi.getLogger().d("mtop.MtopNomalSignActor", "getNetTaskResponse null result");
                return null;
            } catch (MtopNomalSignActor.LoginException e) {
                throw e;
            } catch (Exception e) {
                UniApi.getLogger().e("mtop.MtopNomalSignActor", "invoke network.syncSend error.", e);
                throw e;
            }
        }
    }

    /**
     * The normal signature is the default, so only the hook can turn on ecode in sendSyncRequest.
     */
    protected SignitureType getSignatureType(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (SignitureType)surgeon.surgeon$dispatch("6", new Object[]{this, message});
        }
        return SignitureType.SIGN_TYPE_NORMAL;
    }

    /**
     * Returns true when the message was handled: data set, a response passed to
     * ThunderBirdTracker.respond, the message queued behind an in-flight request, or a login
     * hand-off. It returns false with an error set for no network, a null direct result or an
     * MtopException on the direct path.
     */
    @Override
    public boolean processFusionMessage(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean)surgeon.surgeon$dispatch("1", new Object[]{this, message});
        } else {
            long startTime = System.currentTimeMillis();
            // Without a network connection, error code 2 is set with a fixed message and no
            // request is made.
            if (!EnvironUtils.isNetworkConnected(this.context)) {
                UniApi.getLogger().w("mtop.MtopNomalSignActor", "isNetworkAvailable:false");
                message.setError(2, "当前网络环境不佳", "当前网络环境不佳");
                return false;
            } else {
                // The prefetch path needs both the switch and a successfully initialised
                // ThunderBird; otherwise control falls to the direct request at the end.
                if (PrefetchSwitcher.isPrefetchEnabled() && ThunderBird.isInitSuccessful()) {
                    String prefetchKey = null;
                    // startTime and the later timing values are written into the same params map
                    // that the key paths are resolved against.
                    message.setParam("startTime", startTime);
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        prefetchKey = (String)surgeon.surgeon$dispatch("5", new Object[]{this, message});
                    } else {
                        // Each entry of the prefetch JSONArray is a dotted path into the params.
                        // At each step, a String value is parsed as JSON and a Map is descended
                        // into. For params {"data":"{\"id\":7}"} and prefetch ["data.id"], the
                        // walk reaches 7 and the key is "7".
                        Map params = message.getParams();
                        if (params != null) {
                            Object prefetch = params.get("prefetch");
                            if (prefetch instanceof JSONArray) {
                                JSONArray paths = (JSONArray)prefetch;
                                if (paths.size() != 0) {
                                    StringBuilder pattern = new StringBuilder();
                                    StringBuilder content = new StringBuilder();
                                    Iterator pathIterator = paths.iterator();

                                    // The key joins the values found at each dotted path of the params.
                                    while(pathIterator.hasNext()) {
                                        String path = pathIterator.next().toString();
                                        pattern.append(path).append(",");
                                        // A path made only of dots splits to no segments and is
                                        // looked up whole. A scalar met before the last segment
                                        // stops the walk and is still appended; for example, "a.b"
                                        // with a=5 contributes "5".
                                        String[] segments = path.split("\\.");
                                        Object value;
                                        if (segments.length != 0) {
                                            Map current = params;
                                            value = null;

                                            for(int i = 0; i < segments.length; ++i) {
                                                String segment = segments[i];
                                                if (current == null) {
                                                    break;
                                                }

                                                value = current.get(segment);
                                                if (value == null) {
                                                    break;
                                                }

                                                if (value instanceof String) {
                                                    try {
                                                        current = JSON.parseObject((String)value);
                                                    } catch (Exception e) {
                                                        break;
                                                    }
                                                } else {
                                                    if (!(value instanceof Map)) {
                                                        break;
                                                    }

                                                    current = (Map)value;
                                                }
                                            }
                                        } else {
                                            value = params.get(path);
                                        }

                                        // A path that resolves to null adds nothing. Values are
                                        // joined without a separator, so "1" and "23" give the key
                                        // "123".
                                        if (value != null) {
                                            content.append(value.toString());
                                        }
                                    }

                                    prefetchKey = content.toString();
                                    UniApi.getLogger().d("mtop.MtopPrefetch", "key pattern: " + pattern.toString());
                                    UniApi.getLogger().d("mtop.MtopPrefetch", "key content: " + prefetchKey);
                                }
                            }
                        }
                    }

                    // prefetchKey and generateKeyTime are stored even when the key is null or
                    // empty. A null or empty key skips the cache and falls through to the direct
                    // request.
                    message.setParam("prefetchKey", prefetchKey);
                    message.setParam("generateKeyTime", System.currentTimeMillis() - startTime);
                    if (!TextUtils.isEmpty(prefetchKey)) {
                        surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, prefetchKey, message});
                        } else {
                            long processStart = System.currentTimeMillis();
                            boolean force;
                            // force and setCache must be Boolean when present. expires accepts a
                            // Long, an Integer or numeric String text; any other type, or text
                            // that fails to parse, keeps 5000.
                            if (message.getParam("force") != null) {
                                force = (Boolean)message.getParam("force");
                            } else {
                                force = false;
                            }

                            Object setCacheParam = message.getParam("setCache");
                            boolean setToCache;
                            if (setCacheParam != null) {
                                setToCache = (Boolean)setCacheParam;
                            } else {
                                setToCache = false;
                            }

                            long expires = 5000L;
                            Object expiresParam = message.getParam("expires");
                            if (expiresParam != null) {
                                if (expiresParam instanceof Long) {
                                    expires = (Long)expiresParam;
                                } else if (expiresParam instanceof Integer) {
                                    expires = ((Integer)expiresParam).longValue();
                                } else if (expiresParam instanceof String) {
                                    try {
                                        expires = Long.parseLong((String)expiresParam);
                                    } catch (Exception e) {
                                        Log.w("StackTrace", e);
                                    }
                                }
                            }

                            boolean fromThunderBird;
                            // Any non-null fromThunderBird value counts as set, even Boolean
                            // false.
                            if (message.getParam("fromThunderBird") != null) {
                                fromThunderBird = true;
                            } else {
                                fromThunderBird = false;
                            }

                            message.setParam("processParamsTime", System.currentTimeMillis() - processStart);
                            Logger logger = UniApi.getLogger();
                            StringBuilder info = new StringBuilder();
                            info.append(prefetchKey);
                            info.append(": force=");
                            info.append(force);
                            info.append("|setToCache=");
                            info.append(setToCache);
                            info.append("|expires=");
                            info.append(expires);
                            info.append("|fromThunderBird=");
                            info.append(fromThunderBird);
                            logger.d("mtop.MtopPrefetch", info.toString());
                            // The force path skips the cache lookup. It marks the key ongoing when
                            // caching, sends the request, and caches a non-null result. It
                            // notifies waiters with the text (null after a login or mtop failure),
                            // clears the ongoing mark, and sets the raw response, possibly null,
                            // as the message data.
                            if (force) {
                                surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "3")) {
                                    surgeon.surgeon$dispatch("3", new Object[]{this, prefetchKey, setToCache, expires, message});
                                } else {
                                    UniApi.getLogger().d("mtop.MtopPrefetch", "force refresh: " + prefetchKey);
                                    message.setParam("requestType", "force");
                                    if (setToCache) {
                                        ThunderBird.getInstance().ongoingStart(prefetchKey);
                                    }

                                    Object response;
                                    try {
                                        response = this.sendSyncRequest(message);
                                    } catch (MtopNomalSignActor.LoginException e) {
                                        UniApi.getLogger().d("mtop.MtopPrefetch", "getNetTaskResponse catch exception.");
                                        UniApi.getLogger().e("mtop.MtopPrefetch", e);
                                        response = null;
                                    } catch (MtopException e) {
                                        UniApi.getLogger().e("mtop.MtopPrefetch", e);
                                        response = null;
                                    }

                                    String responseText;
                                    if (response == null) {
                                        responseText = null;
                                    } else {
                                        responseText = response.toString();
                                    }

                                    if (setToCache && response != null) {
                                        // The cache is written before notify, so waiters are woken
                                        // only after the entry is stored.
                                        ThunderBird.getInstance().setToCache(prefetchKey, expires, responseText);
                                    }

                                    UniApi.getLogger().d("mtop.MtopPrefetch", "force notify waiting list");
                                    ThunderBird.getInstance().notify(prefetchKey, responseText);
                                    if (setToCache) {
                                        UniApi.getLogger().d("mtop.MtopPrefetch", "force setToCache");
                                        ThunderBird.getInstance().ongoingFinish(prefetchKey);
                                    }

                                    message.setResponseData(response);
                                }
                            } else {
                                // Usage tracking is off only for messages carrying
                                // fromThunderBird.
                                boolean track = !fromThunderBird;
                                surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "4")) {
                                    surgeon.surgeon$dispatch("4", new Object[]{this, prefetchKey, setToCache, expires, track, message});
                                } else {
                                    long lookupStart = System.currentTimeMillis();
                                    HashMap<String, String> trackInfo = new HashMap<>();
                                    trackInfo.put("key", prefetchKey);
                                    trackInfo.put("start", String.valueOf(lookupStart));
                                    // A hit requires a cached item with error code 0 and non-null
                                    // data. The data is then answered through
                                    // ThunderBirdTracker.respond and the method returns at once.
                                    String cached = ThunderBird.getInstance().getFromCache(prefetchKey);
                                    ThunderBirdCacheItem item;
                                    if (!TextUtils.isEmpty(cached)) {
                                        item = ThunderBirdCacheItem.fromString(cached);
                                        String cachedData = item.getData();
                                        if (item.getErrorCode() == 0 && cachedData != null) {
                                            if (track) {
                                                ThunderBirdTracker.trackUsage(message, prefetchKey, "memory", lookupStart);
                                            }

                                            UniApi.getLogger().d("mtop.MtopPrefetch", prefetchKey + " hit primary");
                                            trackInfo.put("type", "memory");
                                            ThunderBirdTracker.respond(trackInfo, cachedData, message);
                                            return true;
                                        }
                                    } else {
                                        // A non-empty cached string whose item failed still leaves
                                        // item set, so its error code becomes the miss type below;
                                        // when nothing is cached, the miss type is -1.
                                        item = null;
                                    }

                                    if (ThunderBird.getInstance().isOngoing(prefetchKey)) {
                                        // A request for this key is in flight; wait for its result.
                                        if (track) {
                                            ThunderBirdTracker.trackUsage(message, prefetchKey, "ongoing", lookupStart);
                                        }

                                        UniApi.getLogger().d("mtop.MtopPrefetch", prefetchKey + " hit on the flight");
                                        trackInfo.put("type", "ongoing");
                                        // trackInfo replaces the prefetch path array in the
                                        // params. The message then waits on the list for this key,
                                        // and no request is sent for it.
                                        message.setParam("prefetch", trackInfo);
                                        PrefetchCallbackManager.getInstance().addToWaitingLists(prefetchKey, message);
                                    } else {
                                        UniApi.getLogger().d("mtop.MtopPrefetch", prefetchKey + " miss");
                                        trackInfo.put("type", "miss");
                                        String missType;
                                        if (item != null) {
                                            missType = String.valueOf(item.getErrorCode());
                                            trackInfo.put("extra", missType);
                                        } else {
                                            missType = "-1";
                                        }

                                        if (track) {
                                            ThunderBirdTracker.trackUsage(message, prefetchKey, missType, lookupStart);
                                        }

                                        // A miss follows the same order as the force path, but the
                                        // result goes to ThunderBirdTracker.respond with trackInfo
                                        // instead of setResponseData.
                                        if (setToCache) {
                                            ThunderBird.getInstance().ongoingStart(prefetchKey);
                                        }

                                        Object response;
                                        try {
                                            response = this.sendSyncRequest(message);
                                        } catch (MtopNomalSignActor.LoginException e) {
                                            // On LoginException, waiters get null and the ongoing
                                            // mark is cleared. The method then returns true
                                            // without responding to this message.
                                            ThunderBird.getInstance().notify(prefetchKey, null);
                                            if (setToCache) {
                                                ThunderBird.getInstance().ongoingFinish(prefetchKey);
                                            }
                                            return true;
                                        } catch (MtopException e) {
                                            UniApi.getLogger().e("mtop.MtopPrefetch", e);
                                            response = null;
                                        }

                                        String responseText;
                                        if (response == null) {
                                            responseText = null;
                                        } else {
                                            responseText = response.toString();
                                        }

                                        if (setToCache && response != null) {
                                            UniApi.getLogger().d("mtop.MtopPrefetch", "normal setToCache");
                                            ThunderBird.getInstance().setToCache(prefetchKey, expires, responseText);
                                        }

                                        ThunderBird.getInstance().notify(prefetchKey, responseText);
                                        UniApi.getLogger().d("mtop.MtopPrefetch", "normal notify waiting list");
                                        if (setToCache) {
                                            ThunderBird.getInstance().ongoingFinish(prefetchKey);
                                        }

                                        ThunderBirdTracker.respond(trackInfo, response, message);
                                    }
                                }
                            }
                        }
                        // Every non-empty key ends here with true, whatever the cache or request
                        // outcome was.
                        return true;
                    }
                }

                // Direct path. A null result sets error 7 with "system error". An MtopException
                // sets error 7 with its ret code and message. A LoginException returns true with
                // nothing set. Other unchecked exceptions are not caught here.
                try {
                    Object response = this.sendSyncRequest(message);
                    if (response != null) {
                        message.setResponseData(response);
                        return true;
                    } else {
                        message.setError(7, "system error", "system error");
                        return false;
                    }
                } catch (MtopNomalSignActor.LoginException e) {
                    return true;
                } catch (MtopException e) {
                    message.setError(7, e.retCode, e.retMsg);
                    return false;
                }
            }
        }
    }

    /**
     * Called by sendSyncRequest after every request with the raw response, which may be null.
     * Without a hook it does nothing, and because it is public and non-final a subclass can
     * override it.
     */
    public void onRequestCompleted(FusionMessage message, MtopRequest request, MtopResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, message, request, response});
        }
    }

    /**
     * Unchecked, so it passes through sendSyncRequest's throws clause. processFusionMessage copies
     * retCode and retMsg into the message error, and the exception message is retMsg.
     */
    static class MtopException extends RuntimeException {
        final String retCode;
        final String retMsg;

        public MtopException(Throwable cause, String retCode, String retMsg) {
            super(retMsg, cause);
            this.retCode = retCode;
            this.retMsg = retMsg;
        }

        public MtopException(String retCode, String retMsg) {
            super(retMsg);
            this.retCode = retCode;
            this.retMsg = retMsg;
        }
    }

    /**
     * Checked signal raised after a session-invalid response has been passed on. It carries no
     * data.
     */
    static class LoginException extends Exception {
        LoginException() {
        }
    }
}
