// Stand-in for com.bykv.vk.openvk.api.proto.Result of the Pangle (ByteDance) ad SDK bridge (not served): the outcome handed to an EventListener.
package com.bykv.vk.openvk.api.proto;

public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
