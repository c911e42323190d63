// Stand-in for com.kwad.sdk.mobileid.UaidInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mobileid;

public class UaidInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
