// Stand-in for com.anythink.core.api.IExHandlerBaseAd of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface IExHandlerBaseAd {
    default void addDataFetchListener(com.anythink.basead.DataFetchListener p0) {}
    default void removeDataFetchListener(com.anythink.basead.DataFetchListener p0) {}
    default void addBaseAdContent(com.anythink.core.common.model.BaseAdInfo p0) {}
    default void removeBaseAdContent(com.anythink.core.common.model.BaseAdInfo p0) {}
}
