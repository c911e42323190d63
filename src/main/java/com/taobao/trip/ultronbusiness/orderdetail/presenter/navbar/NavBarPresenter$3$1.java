package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Scroll-finished callback for a tab click; it keeps the click listener that started the scroll.
 */
public class NavBarPresenter$3$1
  implements INavBarBiz.ScrollCallback
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
  NavBarPresenter$3 tabClickListener;

  @Override
  public void onFinished()
  {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      NavBarPresenter.setClickScrolling(null, false);
      throw null;
    }
    surgeon.surgeon$dispatch("1", new Object[]{this});
  }
}
