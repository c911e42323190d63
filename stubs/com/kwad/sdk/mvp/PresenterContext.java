// Stand-in for com.kwad.sdk.mvp.PresenterContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class PresenterContext {
    public java.lang.Object adTemplate;
    public void release() {}
}
