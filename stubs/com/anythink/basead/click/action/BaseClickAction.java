// Stand-in for com.anythink.basead.click.action.BaseClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class BaseClickAction {
    public static class Params extends com.anythink.basead.click2.BaseClickAction.Builder {
        public java.lang.Object context;
        public java.lang.Object offer;
        public com.anythink.core.common.model.AdCacheInfo cacheInfo;
        public com.anythink.basead.click2.ClickTrigger clickTrigger;
        public java.lang.Object stateNotifier;
        public com.anythink.core.api.IOfferClickHandler offerClickHandler;
    }
}
