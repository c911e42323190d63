/*
 * Abstract generic base tying a view type to a business type, with no behaviour of its own.
 */
package com.taobao.trip.ultronbusiness.base;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class BaseEvent<V extends IBaseView,B extends IBaseBiz> {
    private static transient ISurgeon $surgeonFlag;
}
