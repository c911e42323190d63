// Stand-in for com.kwad.sdk.commercial.event.EventItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.event;

public class EventItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
