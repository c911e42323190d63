/*
 * Holds only a static ISurgeon field and declares no methods.
 */
package com.taobao.trip.splash.splashmama.utils;

import com.alibaba.surgeon.bridge.ISurgeon;

public class MD5Util {
    private static transient ISurgeon $surgeonFlag;
}
