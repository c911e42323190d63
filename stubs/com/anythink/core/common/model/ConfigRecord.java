// Stand-in for com.anythink.core.common.model.ConfigRecord of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class ConfigRecord {
    public java.lang.String getJson() { return null; }
    public java.lang.String getUpdateTime() { return null; }
}
