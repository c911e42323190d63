// Stand-in for com.kwad.components.core.page.config.PageConfigInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page.config;

public class PageConfigInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
