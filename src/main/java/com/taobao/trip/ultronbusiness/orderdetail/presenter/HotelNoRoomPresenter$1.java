package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HotelNoRoomPresenter$1
  implements View.OnClickListener
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;

  /**
   * Single hook id "1"; a patch receives this and the clicked view.
   */
  @Override
  public void onClick(View view)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      throw null;
    }
    surgeon.surgeon$dispatch("1", new Object[]{this, view});
  }
}
