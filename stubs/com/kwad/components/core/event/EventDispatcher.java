// Stand-in for com.kwad.components.core.event.EventDispatcher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.event;

public class EventDispatcher {
    public static void dispatch(java.lang.Object p0) { }
}
