// Stand-in for com.anythink.interstitial.api.ATInterstitial of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.interstitial.api;

public class ATInterstitial {
    public java.lang.Object d;
    public void d(com.anythink.core.api.ATAdRevenueListener p0) { }
    public void e(java.util.HashMap p0) { }
    public void c() { }
    public boolean b() { return false; }
    public void f(android.app.Activity p0) { }
    public ATInterstitial(android.app.Activity p0, java.lang.String p1) { }
    public ATInterstitial(android.content.Context p0, java.lang.String p1) { }
}
