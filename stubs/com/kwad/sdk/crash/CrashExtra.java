// Stand-in for com.kwad.sdk.crash.CrashExtra of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash;

public class CrashExtra extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
