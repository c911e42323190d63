package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;
import mivevan.android.navbar.base.tab.ITabClickListener;

import mivevan.android.uniapi.UniApi;

/**
 * Tab click listener; a patch's Boolean result is unboxed, so a patch for id "1" must not return
 * null.
 */
public class NavBarPresenter$3
  implements ITabClickListener
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public boolean onTabItemClick(int position, BaseTabLayout.Tab tab)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      UniApi.getLog().w("#####", "pos " + position);
      throw null;
    }
    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, position, tab});
  }
}
