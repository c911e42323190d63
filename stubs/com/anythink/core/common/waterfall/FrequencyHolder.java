// Stand-in for com.anythink.core.common.waterfall.FrequencyHolder of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.waterfall;

public class FrequencyHolder {
    public boolean normalChecked;
    public boolean specialChecked;
}
