// Stand-in for com.kwad.sdk.crash.online.monitor.model.MonitorReport of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.online.monitor.model;

public class MonitorReport extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
