// Stand-in for com.anythink.basead.entity.ClickConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.entity;

public class ClickConfig {
    public int clickType;
}
