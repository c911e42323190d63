/*
 * Base type for channel share adapters, with no behavior beyond a static dispatch hook.
 */
package com.taobao.trip.share.adapter;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 渠道分享基类
 */
public class ShareChannelBaseAdapter {
    private static transient ISurgeon $surgeonFlag;
}
