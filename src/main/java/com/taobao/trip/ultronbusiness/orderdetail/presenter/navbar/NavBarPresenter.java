/*
 * Connects a tab bar, a pager and a RecyclerView list, which share the presenter's clickScrolling
 * flag. ScrollFinishedCallback clears that flag on the field directly, and
 * TabScrollFinishedCallback clears it through setClickScrolling. ListScrollListener reads the flag
 * through isClickScrolling only when the list moves vertically. Every method first offers its work
 * to its class's hotpatch hook under a string index. The index is numbered per class.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter.navbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.navbar.base.tab.ITabTextTheme;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.DetailTab;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import androidx.recyclerview.widget.RecyclerView;
import mivevan.android.uniapi.UniApi;
import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;
import mivevan.android.navbar.base.tab.ITabClickListener;

public class NavBarPresenter
{
  // Set by the hotpatch runtime to take over methods of this class.
  private static transient ISurgeon $surgeonFlag;
  /**
   * True while a tab click drives the list scroll; ScrollFinishedCallback clears it when that scroll
   * finishes.
   */
  boolean clickScrolling;

  /**
   * This static accessor lets nested classes read the flag, with the presenter passed in
   * explicitly.
   */
  static boolean isClickScrolling(NavBarPresenter presenter)
  {
    throw null;
  }

  /**
   * This static setter is the counterpart of isClickScrolling, and TabScrollFinishedCallback uses
   * it to clear the flag.
   */
  static boolean setClickScrolling(NavBarPresenter presenter, boolean value)
  {
    throw null;
  }

  /**
   * Acts as the pager's adapter and, through ITabTextTheme, also supplies each tab's text and a
   * read-point flag.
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
        // The cast requires the patched code to return a String or null.
        return (String) surgeon.surgeon$dispatch("2", new Object[]{this, position});
      }
      // The tab is looked up by position, and when nothing matches, the label is null rather than
      // an empty string.
      DetailTab tab = DetailUtils.findTab(null, position);
      if (tab != null) {
        return tab.getText();
      }
      return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
        // Without hook support, nothing is removed from the container.
        surgeon.surgeon$dispatch("5", new Object[]{this, container, position, object});
      }
    }

    @Override
    public int getCount()
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
        // The unboxing cast throws if the patched code returns null or a non-Integer, so the hook
        // must always give a count.
        return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
      }
      // With no hook, the pager reports zero pages.
      return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        return surgeon.surgeon$dispatch("4", new Object[]{this, container, position});
      }
      // Without the hook, no page is created and null is returned as the page key.
      return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
        return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, view, object});
      }
      // A view counts as the page only if it is the very object used as the key, for example the
      // view instantiateItem returned.
      return view == object;
    }

    @Override
    public boolean showReadPoint(int position)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, position});
      }
      // With no hook, no tab shows a read point.
      return false;
    }
  }

  /**
   * Hands single clicks on a view, with the view, to the hook under index "1".
   */
  private static class NavClickListener extends OnSingleClickListener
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

  private static class ListScrollListener extends RecyclerView.OnScrollListener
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
      // Without the hook, scroll-state changes get only the base class behaviour.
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
      // Every scroll step is logged with its vertical delta before any check.
      UniApi.getLog().w("####", "onScrolled dy " + dy);
      // Movement along the x axis alone ends here; for example, dx 12 and dy 0 logs and returns
      // without reading the flag.
      if (dy != 0) {
        NavBarPresenter.isClickScrolling(null);
        throw null;
      }
    }
  }

  private static class TabClickListener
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
      // The patched code must return a non-null Boolean, because the result is unboxed.
      return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, position, tab});
    }
  }

  /**
   * Clears the click-scrolling flag when a tab-driven scroll finishes, going through the static
   * setter rather than the field.
   */
  private static class TabScrollFinishedCallback
    implements INavBarBiz.ScrollCallback
  {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
    TabClickListener tabClickListener;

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

  private static class ScrollFinishedCallback
    implements INavBarBiz.ScrollCallback
  {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
    NavBarPresenter presenter;

    @Override
    public void onFinished()
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this});
        return;
      }
      // Writes the field directly, so presenter must be assigned before onFinished runs or this
      // throws NullPointerException.
      this.presenter.clickScrolling = false;
    }
  }
}
