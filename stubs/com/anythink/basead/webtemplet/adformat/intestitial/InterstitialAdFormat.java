// Stand-in for com.anythink.basead.webtemplet.adformat.intestitial.InterstitialAdFormat of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet.adformat.intestitial;

public class InterstitialAdFormat extends com.anythink.basead.webtemplet.adformat.AdFormat {
}
