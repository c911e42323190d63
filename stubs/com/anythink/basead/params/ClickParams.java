// Stand-in for com.anythink.basead.params.ClickParams of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.params;

public class ClickParams {
    public java.lang.String clickType;
}
