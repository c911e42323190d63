// Stand-in for com.kwad.sdk.crash.online.monitor.model.MonitorConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.online.monitor.model;

public class MonitorConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
