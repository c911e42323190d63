package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.navbar.base.tab.ITabTextTheme;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.DetailTab;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;

public class NavBarPresenter
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
  /**
   * True while a tab click drives the list scroll; NavBarPresenter$4 clears it when that scroll
   * finishes.
   */
  boolean clickScrolling;

  static boolean isClickScrolling(NavBarPresenter presenter)
  {
    throw null;
  }

  static boolean setClickScrolling(NavBarPresenter presenter, boolean value)
  {
    throw null;
  }

  /**
   * Tab pager adapter that also supplies tab text and read-point flags; every method checks its
   * own hook id first.
   */
  public static class PageAdapter extends PagerAdapter implements ITabTextTheme
  {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getTabText(int position)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        return (String) surgeon.surgeon$dispatch("2", new Object[]{this, position});
      }
      DetailTab tab = DetailUtils.findTab(null, position);
      // A position with no tab gives null text rather than throwing.
      if (tab != null) {
        return tab.getText();
      }
      return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      ISurgeon surgeon = $surgeonFlag;
      // Unpatched, destroying an item does nothing; the unpatched instantiateItem creates no view
      // either.
      if (InstrumentAPI.support(surgeon, "5")) {
        surgeon.surgeon$dispatch("5", new Object[]{this, container, position, object});
      }
    }

    @Override
    public int getCount()
    {
      ISurgeon surgeon = $surgeonFlag;
      // The patch result is unboxed, so a patch for id "6" must not return null. Unpatched, the
      // count is 0 and the pager shows no pages.
      if (InstrumentAPI.support(surgeon, "6")) {
        return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
      }
      return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        return surgeon.surgeon$dispatch("4", new Object[]{this, container, position});
      }
      return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
        return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, view, object});
      }
      // Identity test: a page object matches a view only when it is that same view.
      return view == object;
    }

    @Override
    public boolean showReadPoint(int position)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, position});
      }
      // No position shows a read point unless a patch says otherwise.
      return false;
    }
  }
}
