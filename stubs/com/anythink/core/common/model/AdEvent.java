// Stand-in for com.anythink.core.common.model.AdEvent of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdEvent extends com.anythink.core.common.model.ReportData {
    public int eventType;
    public com.anythink.core.common.model.AdBase adBase;
    public java.lang.Object time;
}
