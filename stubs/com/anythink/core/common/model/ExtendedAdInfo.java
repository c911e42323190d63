// Stand-in for com.anythink.core.common.model.ExtendedAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class ExtendedAdInfo {
    public java.lang.CharSequence getExtraInfo() { return null; }
}
