package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * Click handler hooked under id "1"; a patch receives this and the clicked view.
 */
public class NavBarPresenter$1 extends OnSingleClickListener
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onSingleClick(View view)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      throw null;
    }
    surgeon.surgeon$dispatch("1", new Object[]{this, view});
  }
}
