// Stand-in for com.kwad.components.ad.reward.config.RewardConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.config;

/** Remote-config items of the reward page: nothing is fetched here, so each holds its "not configured" default. */
public class RewardConfig {
    public static class TextItem {
        private final java.lang.String value;
        TextItem(java.lang.String value) { this.value = value; }
        public java.lang.String getStringValue() { return value; }
        public java.lang.String getText() { return value; }
    }
    public static class IconItem {
        private final java.lang.Integer iconType;
        IconItem(java.lang.Integer iconType) { this.iconType = iconType; }
        public java.lang.Integer getIconType() { return iconType; }
    }
    public static final TextItem closeTipText = new TextItem("");
    public static final TextItem closeTip = new TextItem("");
    public static final IconItem closeButton = new IconItem(0);
}
