// Stand-in for com.anythink.core.common.model.AppSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AppSetting {
    public int getClausesSwitch() { return 0; }
    public int getDescribeSwitch() { return 0; }
}
