// Stand-in for com.meishu.sdk.core.loader.AbstractAdLoader of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.loader;

public class AbstractAdLoader<T> {
    public void destroy() {}
    public com.meishu.sdk.core.loader.AdLoadResult buildAdResult(android.content.Context p0, com.meishu.sdk.core.domain.MeishuAdInfo p1) { return null; }
}
