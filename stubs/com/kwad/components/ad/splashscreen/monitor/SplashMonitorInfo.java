// Stand-in for com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.monitor;

/** One splash monitor report: each setter keeps its value and returns this report. */
public class SplashMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int status;
    public int creativeId;
    public java.lang.String errorMsg;
    public int errorCode;
    public int loadType;
    public java.lang.Object buriedPointOptimizeType;
    public java.lang.Long visibleCheckDelayTime;
    public int type;
    public boolean rootVisible;
    public boolean parentVisible;
    public boolean hasUnbind;
    public long costTime;
    public long loadProcessType;
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;

    public SplashMonitorInfo setStatus(int status) { this.status = status; return this; }
    public SplashMonitorInfo setCreativeId(int creativeId) { this.creativeId = creativeId; return this; }
    public SplashMonitorInfo setErrorMsg(java.lang.String errorMsg) { this.errorMsg = errorMsg; return this; }
    public SplashMonitorInfo setErrorCode(int errorCode) { this.errorCode = errorCode; return this; }
    public SplashMonitorInfo setLoadType(int loadType) { this.loadType = loadType; return this; }
    public SplashMonitorInfo setBuriedPointOptimizeType(java.lang.Object buriedPointOptimizeType) { this.buriedPointOptimizeType = buriedPointOptimizeType; return this; }
    public SplashMonitorInfo setVisibleCheckDelayTime(java.lang.Long visibleCheckDelayTime) { this.visibleCheckDelayTime = visibleCheckDelayTime; return this; }
    public SplashMonitorInfo setType(int type) { this.type = type; return this; }
    public SplashMonitorInfo setRootVisible(boolean rootVisible) { this.rootVisible = rootVisible; return this; }
    public SplashMonitorInfo setParentVisible(boolean parentVisible) { this.parentVisible = parentVisible; return this; }
    public SplashMonitorInfo setHasUnbind(boolean hasUnbind) { this.hasUnbind = hasUnbind; return this; }
    public SplashMonitorInfo setCostTime(long costTime) { this.costTime = costTime; return this; }
    public SplashMonitorInfo setLoadProcessType(long loadProcessType) { this.loadProcessType = loadProcessType; return this; }
    public SplashMonitorInfo setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { this.adTemplate = adTemplate; return this; }
}
