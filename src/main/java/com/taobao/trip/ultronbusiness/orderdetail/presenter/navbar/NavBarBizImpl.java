package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Only the hotpatch hook is held here; the scroll-finish bridge is NavBarBizImpl$1.
 */
public class NavBarBizImpl
  implements INavBarBiz
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
}
