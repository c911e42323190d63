// Stand-in for com.kwad.sdk.mvp.CallerContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class CallerContext {
    public void release() {}
    public java.lang.Object adTemplate;
}
