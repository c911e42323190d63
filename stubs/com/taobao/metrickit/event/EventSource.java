// Stand-in for the Taobao SDK package com.taobao.metrickit.event (com.taobao.metrickit.event): only the members the app calls; no service behind it.
package com.taobao.metrickit.event;

import java.util.Map;

public class EventSource {
    public static void f(EventSource p0, int p1, Map p2) {
        
    }
    public static void g(EventSource p0, IEventListener p1) {
        
    }
    public static void h(EventSource p0, IEventListener p1) {
        
    }
}
