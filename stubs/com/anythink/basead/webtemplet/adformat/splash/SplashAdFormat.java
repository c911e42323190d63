// Stand-in for com.anythink.basead.webtemplet.adformat.splash.SplashAdFormat of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet.adformat.splash;

public class SplashAdFormat extends com.anythink.basead.webtemplet.adformat.AdFormat {
}
