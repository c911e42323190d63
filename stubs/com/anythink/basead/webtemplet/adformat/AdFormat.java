// Stand-in for com.anythink.basead.webtemplet.adformat.AdFormat of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet.adformat;

public class AdFormat {
}
