// Stand-in for com.anythink.basead.webtemplet.TemplateLoader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet;

public class TemplateLoader {
    public interface Callback {
        default void onSuccess() {}
        default void onFailure(com.anythink.basead.error.AdError2 p0) {}
    }
    public static <R> R load(java.lang.String p0, java.lang.String p1, com.anythink.basead.webtemplet.WTWebView p2, com.anythink.basead.webtemplet.TemplateLoader.Callback p3, com.anythink.core.common.model.BaseAdInfo p4, com.anythink.core.common.model.AdCacheInfo p5, int p6, com.anythink.basead.webtemplet.adformat.AdFormat p7) { return null; }
}
