// Stand-in for com.kwad.sdk.install.tips.model.InstallTipsInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.install.tips.model;

public class InstallTipsInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
