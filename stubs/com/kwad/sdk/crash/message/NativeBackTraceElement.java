// Stand-in for com.kwad.sdk.crash.message.NativeBackTraceElement of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.message;

public class NativeBackTraceElement extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
