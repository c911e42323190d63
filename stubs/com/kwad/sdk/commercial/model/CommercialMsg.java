// Stand-in for com.kwad.sdk.commercial.model.CommercialMsg of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.model;

public class CommercialMsg {
    public com.kwad.sdk.commercial.model.CommercialMsg setErrorMsg(java.lang.String p0) { return null; }
}
