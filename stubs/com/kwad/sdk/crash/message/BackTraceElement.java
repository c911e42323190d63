// Stand-in for com.kwad.sdk.crash.message.BackTraceElement of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.message;

public class BackTraceElement extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
