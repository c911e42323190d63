// Stand-in for com.anythink.basead.click.action.UrlClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class UrlClickAction {
    public UrlClickAction(com.anythink.basead.click.action.BaseClickAction.Params p0) { }
    public <R> R setTouchClickAction(com.anythink.basead.click.action.TouchClickAction p0) { return null; }
    public java.lang.String getClickUrl() { return null; }
    public com.anythink.basead.click2.ClickResult handleUrl(java.lang.String p0, com.anythink.basead.click.action.HandleResult p1) { return null; }
}
