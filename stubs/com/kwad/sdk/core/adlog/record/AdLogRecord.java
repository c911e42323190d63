// Stand-in for com.kwad.sdk.core.adlog.record.AdLogRecord of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog.record;

public class AdLogRecord {
    public void bindTemplate(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.String p1, java.lang.String p2, com.kwad.sdk.callback.ResultCallback p3) { }
    public <R> R bindTemplate(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) { return null; }
    public com.kwad.sdk.core.response.model.AdMatrixInfo.TemplateData templateData;
}
