// Stand-in for com.kwad.sdk.core.threads.ThreadTask of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.threads;

public class ThreadTask extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
