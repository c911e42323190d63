// Stand-in for com.kwad.components.ad.draw.report.DrawLoadParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.draw.report;

public class DrawLoadParams {
    public int actionType;
    public java.lang.Object count;
    public int materialType;
    public java.lang.String materialUrl;
    public int adStyle;
    public com.kwad.sdk.commercial.model.CommercialMsg setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public long durationMs;
    public long loadTimeMs;
    public long viewDurationMs;
    public int position;
    public int totalCount;
    public com.kwad.sdk.commercial.model.CommercialMsg setPosId(java.lang.Object p0) { return null; }
}
