package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import com.alibaba.surgeon.bridge.ISurgeon;
import android.view.View;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.DXCScrollFinishedListener;

/**
 * Only the hotpatch hook is held here; the scroll-finish bridge is ScrollFinishedAdapter.
 */
public class NavBarBizImpl
  implements INavBarBiz
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;

  /**
   * Adapts the container's scroll-finished event to INavBarBiz.ScrollCallback and drops the view
   * argument.
   */
  private static class ScrollFinishedAdapter
    implements DXCScrollFinishedListener
  {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
    INavBarBiz.ScrollCallback callback;

    @Override
    public void onPostExecute(View view)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this, view});
        return;
      }
      // Unpatched, this forwards to the callback; if the callback field is null this throws
      // NullPointerException.
      this.callback.onFinished();
    }
  }
}
