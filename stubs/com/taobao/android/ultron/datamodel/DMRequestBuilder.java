// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import android.content.Context;
import com.taobao.android.ultron.common.model.IDMComponent;
import java.util.Map;

public class DMRequestBuilder {
    public DMRequestBuilder() {
    }
    public DMRequestBuilder(Object p0) {
    }

    private boolean mGzip;

    public boolean isUseWua() {
        return false;
    }
    public boolean isPostMethod() {
        return false;
    }
    public boolean getDomain() {
        return false;
    }
    public int getBizId() {
        return 0;
    }
    public String getUnitStrategy() {
        return null;
    }
    public boolean getHeaders() {
        return false;
    }
    public boolean getResponseClazz() {
        return false;
    }
    public String getApi() {
        return null;
    }
    public String getVersion() {
        return null;
    }
    public boolean isNeedSession() {
        return false;
    }
    public boolean isNeedEcode() {
        return false;
    }
    public Map getParams() {
        return null;
    }
    public boolean isGzip() {
        return mGzip;
    }
    public IDMContext getDMContext() {
        return null;
    }
    public boolean isAsync() {
        return false;
    }
    public boolean isSubmit() {
        return false;
    }
    public IDMComponent getTriggerComponent() {
        return null;
    }
    public String getBizName() {
        return null;
    }
    public String getChildBizName() {
        return null;
    }
    public boolean pData() {
        return false;
    }
    public boolean isFromPurchase() {
        return false;
    }
    public String getTraceId() {
        return null;
    }
    public double getAllTimeOutSeconds() {
        return 0d;
    }
    public Object getAttachedResponseStrategy() {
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
    public Object isParseNextRenderRoot() {
        return null;
    }
    public Object isResetCornerType() {
        return null;
    }
    public Object getExternalParserProcessors() {
        return null;
    }
    public Context getContext() {
        return null;
    }
    public void setGzip(boolean p0) {
        mGzip = p0;
    }
    public DMRequestBuilder buildSubmit(Object p0, IDMContext p1) {
        return this;
    }
    public Object execute(IRequestCallback p0) {
        return null;
    }
    public DMRequestBuilder domain(Object p0) {
        return this;
    }
    public DMRequestBuilder api(Object p0) {
        return this;
    }
    public int version(Object p0) {
        return 0;
    }
}
