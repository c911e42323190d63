// Stand-in for com.bytedance.adsdk.ugeno.event.EventConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.event;

public class EventConfig {
    public org.json.JSONObject getData() { return null; }
}
