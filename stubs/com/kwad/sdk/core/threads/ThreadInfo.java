// Stand-in for com.kwad.sdk.core.threads.ThreadInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.threads;

public class ThreadInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
