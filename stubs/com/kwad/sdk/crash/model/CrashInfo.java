// Stand-in for com.kwad.sdk.crash.model.CrashInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.model;

public class CrashInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
