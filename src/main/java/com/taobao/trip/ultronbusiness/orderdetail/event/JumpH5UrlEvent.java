package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;

public class JumpH5UrlEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;
}
