// Stand-in for com.kwad.components.ad.reward.config.RewardConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.config;

public class RewardConfig {
    public static java.lang.String closeTipText;
    public static java.lang.Object closeTip;
    public static java.lang.Object closeButton;
}
