package mivevan.android.navbar.search.components;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uikit.OnSingleClickListener;

/**
 * The click is handled only through hook "1". This class has no other click handling.
 */
public class ZenvelixSearchComponent$1 extends OnSingleClickListener {
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void onSingleClick(View view) {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      throw null;
    }
    surgeon.surgeon$dispatch("1", new Object[]{this, view});
  }
}
