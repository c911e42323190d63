// Stand-in for com.anythink.basead.click2.BaseClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click2;

public class BaseClickAction {
    /** What a click action works on. */
    public static class Builder {
        public android.content.Context context;
        public com.anythink.core.common.model.w offer;
        public com.anythink.core.common.model.AdCacheInfo cacheInfo;
        public com.anythink.basead.click2.ClickTrigger clickTrigger;
        public com.anythink.basead.click.action.ClickStateNotifier stateNotifier;
        public com.anythink.core.api.IOfferClickHandler offerClickHandler;
    }
    protected com.anythink.basead.click.action.ClickStateNotifier observer;
    protected com.anythink.core.common.model.w offer;
    protected com.anythink.core.common.model.AdCacheInfo requestInfo;
    protected com.anythink.basead.click2.ClickTrigger trigger;
    public BaseClickAction(com.anythink.basead.click2.BaseClickAction.Builder p0) {
        if (p0 != null) {
            observer = p0.stateNotifier;
            offer = p0.offer;
            requestInfo = p0.cacheInfo;
            trigger = p0.clickTrigger;
        }
    }
    public com.anythink.basead.click2.ClickResult openWxMiniProgram() { return null; }
    /** Runs the action: this one opens the mini program. */
    public com.anythink.basead.click2.ClickResult handle() { return openWxMiniProgram(); }
}
