// Stand-in for com.kwad.sdk.crash.online.monitor.model.MonitorRecord of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.online.monitor.model;

public class MonitorRecord extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
