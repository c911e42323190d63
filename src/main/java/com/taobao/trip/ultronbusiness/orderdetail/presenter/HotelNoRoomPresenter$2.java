package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HotelNoRoomPresenter$2
  implements View.OnClickListener
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
  HotelNoRoomPresenter presenter;

  @Override
  public void onClick(View view)
  {
    // Same id "1" as the other click listener, but each class has its own static hook, so the ids
    // do not clash.
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      throw null;
    }
    surgeon.surgeon$dispatch("1", new Object[]{this, view});
  }
}
