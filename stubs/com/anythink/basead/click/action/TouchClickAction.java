// Stand-in for com.anythink.basead.click.action.TouchClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class TouchClickAction {
    public TouchClickAction(com.anythink.basead.click.action.BaseClickAction.Params p0) { }
    public <R> R setTouchView(java.lang.ref.WeakReference p0) { return null; }
    public <R> R setUrlClickAction(com.anythink.basead.click.action.UrlClickAction p0) { return null; }
    public com.anythink.basead.click2.ClickResult handle() { return null; }
    public void release() { }
}
