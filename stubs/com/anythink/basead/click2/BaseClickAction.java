// Stand-in for com.anythink.basead.click2.BaseClickAction of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click2;

public class BaseClickAction {
    public static class Builder {
    }
    public BaseClickAction(com.anythink.basead.click2.BaseClickAction.Builder p0) { }
    public com.anythink.basead.click2.ClickResult openWxMiniProgram() { return null; }
}
