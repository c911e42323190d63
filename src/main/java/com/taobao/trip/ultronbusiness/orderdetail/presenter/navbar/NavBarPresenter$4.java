package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class NavBarPresenter$4
  implements INavBarBiz.ScrollCallback
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
  /**
   * Must be set before an unpatched onFinished runs, or that call throws NullPointerException.
   */
  NavBarPresenter presenter;

  @Override
  public void onFinished()
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    // Clears the click flag so later list scrolls are no longer treated as click-driven.
    this.presenter.clickScrolling = false;
  }
}
