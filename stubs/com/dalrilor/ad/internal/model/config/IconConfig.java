// Stand-in for com.dalrilor.ad.internal.model.config.IconConfig of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.model.config;

public class IconConfig {
    public int getType() { return 0; }
    public java.lang.CharSequence getContent() { return null; }
}
