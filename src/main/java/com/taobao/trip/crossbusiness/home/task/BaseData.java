/*
 * Wrapper for payloads nested one level down; Net unwraps it through getValue, which returns null
 * by default.
 */
package com.taobao.trip.crossbusiness.home.task;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseData<T> {
    private static transient ISurgeon $surgeonFlag;

    public T getValue() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (T) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return null;
    }
}
