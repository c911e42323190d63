package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

/**
 * Scroll listener with hook id 1 for state changes and id 2 for scroll deltas.
 */
public class NavBarPresenter$2 extends RecyclerView.OnScrollListener
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, newState});
      return;
    }
    // Unpatched, state changes only reach the base listener.
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, recyclerView, dx, dy});
      return;
    }
    super.onScrolled(recyclerView, dx, dy);
    UniApi.getLog().w("####", "onScrolled dy " + dy);
    // Only vertical movement goes on; a callback with dy 0 ends after the log line.
    if (dy != 0) {
      NavBarPresenter.isClickScrolling(null);
      throw null;
    }
  }
}
