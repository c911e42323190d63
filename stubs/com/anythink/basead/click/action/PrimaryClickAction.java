// Stand-in for com.anythink.basead.click.action.PrimaryClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class PrimaryClickAction {
    public PrimaryClickAction(com.anythink.basead.click.action.BaseClickAction.Params p0) { }
    public com.anythink.basead.click.action.PrimaryClickAction handle() { return this; }
    public boolean isSuccess() { return false; }
}
