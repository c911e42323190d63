/*
 * Declares only a static ISurgeon handler field, with no methods.
 */
package com.taobao.trip.ultronbusiness.orderdetail.utils;

import com.alibaba.surgeon.bridge.ISurgeon;

public class CarDataUtils {

    private static transient ISurgeon $surgeonFlag;
}
