// Stand-in for com.kwad.components.ad.splashscreen.SplashPresenterHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public class SplashPresenterHelper {
    public java.lang.CharSequence getActionText() { return null; }
}
