// Stand-in for com.anythink.basead.click.action.BaseClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class BaseClickAction {
    public static class Params extends com.anythink.basead.click2.BaseClickAction.Builder {
    }
}
