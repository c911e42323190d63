// Stand-in for com.kwad.sdk.commercial.event.EventInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.event;

public class EventInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
