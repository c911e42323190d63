// Stand-in for com.bykv.vk.openvk.api.proto.Caller of the Pangle (ByteDance) ad SDK bridge (not served): the SDK side of a Bridge call.
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int method, ValueSet values, Class<T> cls);
}
