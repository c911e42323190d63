// Stand-in for com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class InstallActivateReminderConfigItem {
    public static class InstallActivateReminderConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
