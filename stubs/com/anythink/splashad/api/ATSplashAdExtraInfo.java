// Stand-in for com.anythink.splashad.api.ATSplashAdExtraInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
