// Stand-in for com.kwad.sdk.core.response.model.PageInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class PageInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
