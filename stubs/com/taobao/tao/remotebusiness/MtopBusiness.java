// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness;

import java.util.Map;

public class MtopBusiness {
    public MtopBusiness mtopProp;
    public String request;

    public static Object build(Object p0, Object p1, String p2) {
        return null;
    }
    public void setSocketTimeoutMilliSecond(int p0) {
        
    }
    public Object syncRequest() {
        return null;
    }
    public static MtopBusiness build(Object p0) {
        return sInstance;
    }
    public MtopBusiness useWua() {
        return this;
    }
    public MtopBusiness reqMethod(Object p0) {
        return this;
    }
    public void reqContext(Object p0) {
        
    }
    public void setErrorNotifyAfterCache(boolean p0) {
        
    }
    public void cancelRequest() {
        
    }
    public MtopBusiness addListener(Object p0) {
        return this;
    }
    public void setBizId(int p0) {
        
    }
    public void setUnitStrategy(String p0) {
        
    }
    public void headers(Map p0) {
        
    }
    public Object getMtopContext() {
        return null;
    }
    public void startRequest() {
        
    }
    public void setCustomDomain(boolean p0) {
        
    }
    public void setRequestHeaders(boolean p0) {
        
    }
    public void startRequest(boolean p0) {
        
    }

    private static final MtopBusiness sInstance = new MtopBusiness();
}
