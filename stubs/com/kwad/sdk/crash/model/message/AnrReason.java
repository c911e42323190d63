// Stand-in for com.kwad.sdk.crash.model.message.AnrReason of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.model.message;

public class AnrReason extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
