package com.taobao.trip.fliggybuy.basic.view;

import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Each callback only forwards to the surgeon bridge, with ids 1 to 3, and has no behavior of its
 * own.
 */
public class ZenvelixBuyOrderInfoConfirmView$2 implements Animation.AnimationListener
{
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    ISurgeon surgeon = $surgeonFlag;
    // Like the other two callbacks, this one dispatches only when id "2" is supported.
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, paramAnimation});
    }
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, paramAnimation});
    }
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, paramAnimation});
    }
  }
}
