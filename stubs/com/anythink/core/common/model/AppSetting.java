// Stand-in for com.anythink.core.common.model.AppSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AppSetting {
    public <R> R getClausesSwitch() { return null; }
    public <R> R getDescribeSwitch() { return null; }
}
