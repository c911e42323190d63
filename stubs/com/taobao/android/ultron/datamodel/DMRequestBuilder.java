// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel): builds a page, adjust or submit request; keeps every setting and hands the request to the data model's requester.
package com.taobao.android.ultron.datamodel;

import android.content.Context;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMRequester;
import com.taobao.android.ultron.datamodel.imp.NextRpcRequester;

import java.util.List;
import java.util.Map;

/**
 * Stores each setting passed to its chained setters and returns the builder. buildPage,
 * buildAdjust and buildSubmit also store the page context, and for the last two the trigger and
 * the async or submit flag, then wrap this same builder in a new DMRequester. Because of that, a
 * later build call on the builder changes what earlier requesters read. Gzip starts true. In this
 * stub, getChildBizName, getResponseClazz, getTraceId, getAttachedResponseStrategy and
 * getExternalParserProcessors give null, and the other fixed getters give false or zero.
 */
public class DMRequestBuilder {
    private final Context context;
    private String domain;
    private String api;
    private String version;
    private Map<String, String> params;
    private Map<String, String> headers;
    private boolean needEcode;
    private boolean needSession;
    private boolean postMethod;
    private boolean useWua;
    private String unitStrategy;
    private int bizId;
    private String bizName;
    private boolean fromPurchase;
    private boolean mGzip = true;
    private IDMContext dmContext;
    private IDMComponent triggerComponent;
    private boolean async;
    private boolean submit;

    public DMRequestBuilder(Context context) {
        this.context = context;
    }

    public DMRequestBuilder domain(String domain) {
        this.domain = domain;
        return this;
    }

    public DMRequestBuilder api(String api) {
        this.api = api;
        return this;
    }

    public DMRequestBuilder version(String version) {
        this.version = version;
        return this;
    }

    public DMRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public DMRequestBuilder needEcode(boolean needEcode) {
        this.needEcode = needEcode;
        return this;
    }

    public DMRequestBuilder needSession(boolean needSession) {
        this.needSession = needSession;
        return this;
    }

    public DMRequestBuilder unitStrategy(String unitStrategy) {
        this.unitStrategy = unitStrategy;
        return this;
    }

    public DMRequestBuilder postMethod(boolean postMethod) {
        this.postMethod = postMethod;
        return this;
    }

    public DMRequestBuilder useWua(boolean useWua) {
        this.useWua = useWua;
        return this;
    }

    public DMRequestBuilder bizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public DMRequestBuilder requestHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public DMRequestBuilder bizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    public DMRequestBuilder fromPurchase(boolean fromPurchase) {
        this.fromPurchase = fromPurchase;
        return this;
    }

    public void setGzip(boolean gzip) {
        mGzip = gzip;
    }

    /** A request for the whole page, parsed into dmContext. */
    public IDMRequester buildPage(IDMContext dmContext) {
        this.dmContext = dmContext;
        return new DMRequester(this);
    }

    /** A request for the change that trigger set off. */
    public IDMRequester buildAdjust(IDMComponent trigger, IDMContext dmContext) {
        this.triggerComponent = trigger;
        this.dmContext = dmContext;
        this.async = true;
        return new DMRequester(this);
    }

    /** A request that submits the page. */
    public IDMRequester buildSubmit(IDMComponent trigger, IDMContext dmContext) {
        this.triggerComponent = trigger;
        this.dmContext = dmContext;
        this.submit = true;
        return new DMRequester(this);
    }

    public Context getContext() {
        return context;
    }

    public String getDomain() {
        return domain;
    }

    public String getApi() {
        return api;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public boolean isPostMethod() {
        return postMethod;
    }

    public boolean isUseWua() {
        return useWua;
    }

    public String getUnitStrategy() {
        return unitStrategy;
    }

    public int getBizId() {
        return bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public String getChildBizName() {
        return null;
    }

    public boolean isFromPurchase() {
        return fromPurchase;
    }

    public boolean isGzip() {
        return mGzip;
    }

    public IDMContext getDMContext() {
        return dmContext;
    }

    public IDMComponent getTriggerComponent() {
        return triggerComponent;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isSubmit() {
        return submit;
    }

    /** The response is parsed into the page model; no raw class is asked for. */
    public Class<?> getResponseClazz() {
        return null;
    }

    public boolean pData() {
        return false;
    }

    public String getTraceId() {
        return null;
    }

    /** No overall time limit beyond the gateway's own. */
    public double getAllTimeOutSeconds() {
        return 0d;
    }

    public NextRpcRequester.NextRpcAttachedResponseStrategy getAttachedResponseStrategy() {
        return null;
    }

    public boolean isAsyncParseRpcResponse() {
        return false;
    }

    public boolean isUserCache() {
        return false;
    }

    public boolean isResetCacheData() {
        return false;
    }

    public boolean isParseNextRenderRoot() {
        return false;
    }

    public boolean isResetCornerType() {
        return false;
    }

    public List<DataFeatureParser.IDataFeatureProcessor> getExternalParserProcessors() {
        return null;
    }
}
