// Stand-in for the Taobao SDK package com.taobao.metrickit.event (com.taobao.metrickit.event): only the members the app calls; no service behind it.
package com.taobao.metrickit.event;

public interface IEventListener {
}
