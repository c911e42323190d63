// Stand-in for com.kwad.sdk.core.imageloader.core.assist.FailReason of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader.core.assist;

public class FailReason {
}
