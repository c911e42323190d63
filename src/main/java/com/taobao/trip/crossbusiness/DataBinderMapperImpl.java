/*
 * Turns inflated layout views into their binding classes for ten layouts, and translates between
 * layout tag strings, layout resource ids and property-id names. Each public method first asks
 * InstrumentAPI.support whether its numbered hook is available on $surgeonFlag and, if so, returns
 * whatever surgeon$dispatch yields instead of running its own body. Otherwise getDataBinder maps
 * the resource id to a local type number 1–10 through layoutIdToType, then checks the view's tag
 * before building the matching binding. The two nested holder classes keep the string tables,
 * which the JVM fills only when getLayoutId or convertBrIdToString first touches them.
 */
package com.taobao.trip.crossbusiness;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.databinding.AdsBannerLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListFilterPopupWindowBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListFragmentBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListItemLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListRecommendLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListSortFilterBarBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListSortFilterWindowBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListTipsOtherDateRecommandLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.BusListTipsTextLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.CrossBusYellowTipsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Hook object consulted by every method; the strings "1" to "5" select which method a dispatch
   * stands for.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * Maps each listed R.layout id to a local number 1–10; SparseIntArray.get gives 0 for ids not
   * listed, which the callers treat as an unknown layout.
   */
  private static final SparseIntArray layoutIdToType = new SparseIntArray(10);

  static {
    layoutIdToType.put(R.layout.ads_banner_layout, 1);
    layoutIdToType.put(R.layout.bus_list_filter_popup_window, 2);
    layoutIdToType.put(R.layout.bus_list_fragment, 3);
    layoutIdToType.put(R.layout.bus_list_item_layout, 4);
    layoutIdToType.put(R.layout.bus_list_recommend_layout, 5);
    layoutIdToType.put(R.layout.bus_list_sort_filter_bar, 6);
    layoutIdToType.put(R.layout.bus_list_sort_filter_window, 7);
    layoutIdToType.put(R.layout.bus_list_tips_other_date_recommand_layout, 8);
    layoutIdToType.put(R.layout.bus_list_tips_text_layout, 9);
    layoutIdToType.put(R.layout.cross_bus_yellow_tips, 10);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(InstrumentAPI.support($surgeonFlag, "1")) {
      return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bindingComponent, view, Integer.valueOf(layoutId)});
    }
    // For example, R.layout.bus_list_fragment yields 3, while a layout id from another module
    // yields 0 and falls through to return null.
    int localizedLayoutId = layoutIdToType.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout must carry its tag; a missing tag is a RuntimeException rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string "layout/<name>_0"; any other tag for a known
      // layout throws IllegalArgumentException naming the received value. Case 3 with tag
      // "layout/bus_list_fragment_0" builds BusListFragmentBindingImpl.
      switch(localizedLayoutId) {
        case 1: {
          if("layout/ads_banner_layout_0".equals(tag)) {
            return new AdsBannerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ads_banner_layout is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/bus_list_filter_popup_window_0".equals(tag)) {
            return new BusListFilterPopupWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_filter_popup_window is invalid. Received: " + tag);
        }
        case 3: {
          if("layout/bus_list_fragment_0".equals(tag)) {
            return new BusListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_fragment is invalid. Received: " + tag);
        }
        case 4: {
          if("layout/bus_list_item_layout_0".equals(tag)) {
            return new BusListItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_item_layout is invalid. Received: " + tag);
        }
        case 5: {
          if("layout/bus_list_recommend_layout_0".equals(tag)) {
            return new BusListRecommendLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_recommend_layout is invalid. Received: " + tag);
        }
        case 6: {
          if("layout/bus_list_sort_filter_bar_0".equals(tag)) {
            return new BusListSortFilterBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_sort_filter_bar is invalid. Received: " + tag);
        }
        case 7: {
          if("layout/bus_list_sort_filter_window_0".equals(tag)) {
            return new BusListSortFilterWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_sort_filter_window is invalid. Received: " + tag);
        }
        case 8: {
          if("layout/bus_list_tips_other_date_recommand_layout_0".equals(tag)) {
            return new BusListTipsOtherDateRecommandLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_tips_other_date_recommand_layout is invalid. Received: " + tag);
        }
        case 9: {
          if("layout/bus_list_tips_text_layout_0".equals(tag)) {
            return new BusListTipsTextLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bus_list_tips_text_layout is invalid. Received: " + tag);
        }
        case 10: {
          if("layout/cross_bus_yellow_tips_0".equals(tag)) {
            return new CrossBusYellowTipsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cross_bus_yellow_tips is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIdToType, since every case either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(InstrumentAPI.support($surgeonFlag, "3")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, tag})).intValue();
    }
    // Reverse direction: a tag such as "layout/bus_list_item_layout_0" becomes
    // R.layout.bus_list_item_layout; a null or unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    if(InstrumentAPI.support($surgeonFlag, "4")) {
      return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, localId});
    }
    // SparseArray.get returns null for ids outside 0–6, so an unknown id yields null.
    String tmpVal = InnerBrLookup.brIdToName.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    if(InstrumentAPI.support($surgeonFlag, "5")) {
      return (List<DataBinderMapper>) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    }
    // A fresh list is built on each call, holding the base-adapters mapper and the fliggyrepo
    // module mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenvelix.android.fliggyrepo.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(InstrumentAPI.support($surgeonFlag, "2")) {
      return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bindingComponent, views, Integer.valueOf(layoutId)});
    }
    // Check for a valid view array and if it's tagged
    if(views == null || views.length == 0 || layoutIdToType.get(layoutId) <= 0 || views[0].getTag() != null) {
      // Null covers an absent or empty array, an unlisted layout, or a first view that has a tag,
      // so this overload never builds a binding.
      return null;
    }
    // Reached only for a listed layout whose first view has no tag.
    throw new RuntimeException("view must have a tag");
  }


  /**
   * Holder class whose brIdToName table, mapping ids 0–6 to property names, is filled on first
   * access from convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brIdToName = new SparseArray<String>(7);

    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "databean");
      brIdToName.put(2, "filtervm");
      brIdToName.put(3, "iconStr");
      brIdToName.put(4, "textStr");
      brIdToName.put(5, "tipsVisible");
      brIdToName.put(6, "vm");
    }
  }


  /**
   * Holder for the table used by getLayoutId; its keys are the same tag strings getDataBinder
   * accepts, each mapped to the resource id of the matching layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(10);

    static {
      layoutNameToId.put("layout/ads_banner_layout_0", R.layout.ads_banner_layout);
      layoutNameToId.put("layout/bus_list_filter_popup_window_0", R.layout.bus_list_filter_popup_window);
      layoutNameToId.put("layout/bus_list_fragment_0", R.layout.bus_list_fragment);
      layoutNameToId.put("layout/bus_list_item_layout_0", R.layout.bus_list_item_layout);
      layoutNameToId.put("layout/bus_list_recommend_layout_0", R.layout.bus_list_recommend_layout);
      layoutNameToId.put("layout/bus_list_sort_filter_bar_0", R.layout.bus_list_sort_filter_bar);
      layoutNameToId.put("layout/bus_list_sort_filter_window_0", R.layout.bus_list_sort_filter_window);
      layoutNameToId.put("layout/bus_list_tips_other_date_recommand_layout_0", R.layout.bus_list_tips_other_date_recommand_layout);
      layoutNameToId.put("layout/bus_list_tips_text_layout_0", R.layout.bus_list_tips_text_layout);
      layoutNameToId.put("layout/cross_bus_yellow_tips_0", R.layout.cross_bus_yellow_tips);
    }
  }
}
