// Stand-in for com.kwad.sdk.crash.message.JavaBackTraceElement of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.message;

public class JavaBackTraceElement extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
