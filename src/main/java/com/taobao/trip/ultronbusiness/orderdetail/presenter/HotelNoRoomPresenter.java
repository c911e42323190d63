package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Only the hotpatch hook is held here; click handling sits in the numbered listener classes.
 */
public class HotelNoRoomPresenter
{
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
}
