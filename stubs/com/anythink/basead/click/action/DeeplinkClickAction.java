// Stand-in for com.anythink.basead.click.action.DeeplinkClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class DeeplinkClickAction {
    public DeeplinkClickAction(com.anythink.basead.click.action.BaseClickAction.Params p0) { }
    public com.anythink.basead.click2.ClickResult handle() { return null; }
}
