// Stand-in for com.qumeng.advlib.core.IMultiAdRequest of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    default void invokeADV(com.qumeng.advlib.core.AdRequestParam p0) { }
}
