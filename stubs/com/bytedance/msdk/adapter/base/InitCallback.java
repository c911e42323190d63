// Stand-in for com.bytedance.msdk.adapter.base.InitCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.adapter.base;

public interface InitCallback {
    default void onInitFinished() { }
}
