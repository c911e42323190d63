// Stand-in for com.bykv.vk.openvk.api.proto.EventListener of the Pangle (ByteDance) ad SDK bridge (not served): receives SDK events.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int method, Result result);
    /** The same event under the SDK's short name. */
    default com.bykv.vk.openvk.api.proto.ValueSet a(int p0, com.bykv.vk.openvk.api.proto.Result p1) { return onEvent(p0, p1); }
}
