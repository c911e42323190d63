package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Only the hotpatch hook lives here; each method in the $-numbered classes checks its own hook
 * before running.
 */
public class GuessLikePresenter {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
}
