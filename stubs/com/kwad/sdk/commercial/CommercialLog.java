// Stand-in for com.kwad.sdk.commercial.CommercialLog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial;

public class CommercialLog {
    private static com.kwad.sdk.commercial.CommercialLog obtainInstance;
    public static synchronized com.kwad.sdk.commercial.CommercialLog obtain() { if (obtainInstance == null) obtainInstance = new com.kwad.sdk.commercial.CommercialLog(); return obtainInstance; }
    public java.lang.Object category;
    public double sampleRate;
    public int businessType;
    public java.lang.String subTag;
    public java.lang.String primaryKey;
    public <R> R setMsg(com.kwad.sdk.commercial.model.CommercialMsg p0) { return null; }
}
