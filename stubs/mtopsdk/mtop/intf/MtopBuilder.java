// Stand-in for the MTOP gateway client (mtopsdk): builds one gateway call and sends it over HTTP (via anetwork) to the gateway a setting names, on this machine by default.
package mtopsdk.mtop.intf;

import anetwork.channel.Param;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.entity.StringParam;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopBuilder {
    /** The setting naming the gateway this client calls; it points at this machine by default. */
    public static final String GATEWAY_URL_PROPERTY = "mtopsdk.gateway.url";
    public static final String DEFAULT_GATEWAY_URL = "http://localhost:8080/gw";

    private static final ExecutorService CALLS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mtopsdk-call");
        thread.setDaemon(true);
        return thread;
    });

    public MtopRequest request;
    public MtopNetworkProp mtopProp = new MtopNetworkProp();
    public MtopListener listener;
    public Mtop mtopInstance;
    protected Object requestContext;

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop != null ? mtop : Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, (android.content.Context) null);
        this.request = request;
        this.mtopProp.ttid = ttid;
    }

    public MtopBuilder(Mtop mtop, IMTOPDataObject inputDo, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    public MtopBuilder(MtopRequest request, String ttid) {
        this(null, request, ttid);
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public Object getReqContext() {
        return requestContext;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            mtopProp.getRequestHeaders().putAll(headers);
        }
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        if (key != null && value != null) {
            if (mtopProp.queryParameterMap == null) {
                mtopProp.queryParameterMap = new HashMap<>();
            }
            mtopProp.queryParameterMap.put(key, value);
        }
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        mtopProp.setMethod(method);
        return this;
    }

    public MtopBuilder setJsonType(JsonTypeEnum jsonType) {
        mtopProp.jsonType = jsonType;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            mtopProp.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder retryTime(int retryTimes) {
        mtopProp.retryTimes = retryTimes;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            mtopProp.socketTimeout = timeout;
        }
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            mtopProp.connTimeout = timeout;
        }
        return this;
    }

    public MtopBuilder useWua() {
        mtopProp.wuaFlag = true;
        return this;
    }

    /** Kept for reference only: calls go to the gateway that GATEWAY_URL_PROPERTY names. */
    public MtopBuilder setCustomDomain(String domain) {
        mtopProp.customDomain = domain;
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        mtopProp.bizId = bizId;
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        mtopProp.ttid = ttid;
        return this;
    }

    /** Sends the call on this thread and returns the reply; a gateway that cannot be reached gives a network-error response. */
    public MtopResponse syncRequest() {
        long start = System.currentTimeMillis();
        MtopResponse response = null;
        for (int attempt = 0; attempt <= Math.max(0, mtopProp.retryTimes); attempt++) {
            response = send();
            if (!response.isNetworkError()) {
                break;
            }
        }
        response.getMtopStat().totalTime = System.currentTimeMillis() - start;
        return response;
    }

    /** Sends the call on a worker thread; the instance's after-filters see the response, then a finish listener gets it there. */
    public ApiID asyncRequest() {
        MtopListener callback = listener;
        Object context = requestContext;
        return new ApiID(CALLS.submit(() -> {
            MtopResponse response = syncRequest();
            MtopContext mtopContext = new MtopContext();
            mtopContext.a = mtopInstance;
            mtopContext.b = request;
            mtopContext.c = response;
            mtopContext.d = mtopProp;
            mtopContext.n = this;
            FilterManager filters = mtopInstance.getMtopConfig().filterManager;
            if (filters != null && "STOP".equals(filters.callback(mtopContext))) {
                return;
            }
            // Only a finish listener hears of the result here; in mtopsdk a listener that also
            // implements the header-listener interface is told of the response headers as well,
            // which this stub never does.
            if (callback instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) callback).onFinished(new MtopFinishEvent(mtopContext.c), context);
            }
        }));
    }

    /** Sends the call through the ANetwork client, marked with the "f-refer: mtop" header its interceptors look for. */
    private MtopResponse send() {
        String api = request == null ? null : request.getApiName();
        String version = request == null ? null : request.getVersion();
        MtopResponse response = new MtopResponse(api, version, null, null);
        MtopStatistics stat = new MtopStatistics();
        response.setMtopStat(stat);
        if (request == null || !request.isLegalRequest()) {
            response.setRetCode("ANDROID_SYS_ILLEGAL_REQUEST");
            response.setRetMsg("request has no api, version or data");
            return response;
        }
        long netStart = System.currentTimeMillis();
        // The gateway address comes only from this system setting, so the instance's environment
        // mode, its per-environment domains, setCustomDomain and protocol leave the target of the
        // call unchanged in this stub, unlike mtopsdk, which builds the host and scheme from them.
        String base = System.getProperty(GATEWAY_URL_PROPERTY, DEFAULT_GATEWAY_URL);
        StringBuilder url = new StringBuilder(base);
        if (!base.endsWith("/")) {
            url.append('/');
        }
        url.append(encode(api)).append('/').append(encode(version)).append('/');
        Map<String, String> query = new LinkedHashMap<>();
        if (mtopProp.queryParameterMap != null) {
            query.putAll(mtopProp.queryParameterMap);
        }
        if (mtopProp.jsonType != null) {
            query.put("type", mtopProp.jsonType.getJsonType());
        }
        boolean post = mtopProp.method != MethodEnum.GET;
        if (!post) {
            query.put("data", request.getData());
        }
        String separator = "?";
        for (Map.Entry<String, String> param : query.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = "&";
        }
        RequestImpl http = new RequestImpl(url.toString());
        http.setMethod(post ? "POST" : "GET");
        http.setConnectTimeout(mtopProp.connTimeout);
        http.setReadTimeout(mtopProp.socketTimeout);
        http.setCharset("UTF-8");
        for (Map.Entry<String, String> header : headers().entrySet()) {
            http.addHeader(header.getKey(), header.getValue());
        }
        http.addHeader("f-refer", "mtop");
        if (post) {
            List<Param> params = new ArrayList<>();
            params.add(new StringParam("data", request.getData()));
            http.setParams(params);
        }
        Response reply = new DegradableNetwork(mtopInstance.getMtopConfig().context).syncSend(http, null);
        stat.netTotalTime = System.currentTimeMillis() - netStart;
        try {
            stat.domain = new java.net.URL(url.toString()).getHost();
        } catch (java.net.MalformedURLException e) {
            stat.domain = null;
        }
        int code = reply.getStatusCode();
        stat.statusCode = code;
        response.setResponseCode(code);
        response.setHeaderFields(reply.getConnHeadFields());
        List<String> trace = reply.getConnHeadFields() == null ? null : reply.getConnHeadFields().get("eagleeye-traceid");
        stat.eagleEyeTraceId = trace == null || trace.isEmpty() ? null : trace.get(0);
        if (code < 0) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg(reply.getDesc());
            return response;
        }
        response.setBytedata(reply.getBytedata());
        response.parseJsonByte();
        if (code >= 400 && MtopResponse.PARSE_ERROR.equals(response.getRetCode())) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg("gateway answered HTTP " + code);
        }
        return response;
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new LinkedHashMap<>(mtopInstance.getMtopConfig().mtopGlobalHeaders);
        if (mtopProp.requestHeaders != null) {
            headers.putAll(mtopProp.requestHeaders);
        }
        String ttid = mtopProp.ttid != null ? mtopProp.ttid : mtopInstance.getTtid();
        if (ttid != null) {
            headers.put("x-ttid", ttid);
        }
        if (mtopInstance.getMtopConfig().appKey != null) {
            headers.put("x-appkey", mtopInstance.getMtopConfig().appKey);
        }
        if (request.isNeedSession() && mtopInstance.getSid() != null) {
            headers.put("x-sid", mtopInstance.getSid());
            if (mtopInstance.getUserId() != null) {
                headers.put("x-uid", mtopInstance.getUserId());
            }
        }
        return headers;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
