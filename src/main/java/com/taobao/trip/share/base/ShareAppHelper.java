/*
 * Declares only a static dispatch hook and has no methods of its own.
 */
package com.taobao.trip.share.base;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 分享渠道实用帮助类
 */
public class ShareAppHelper {
    private static transient ISurgeon $surgeonFlag;
}
