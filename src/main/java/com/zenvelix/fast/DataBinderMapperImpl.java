/*
 * Data-binding mapper for this module: it lists the mappers of six other modules as dependencies
 * and turns binding-variable ids into names. Both of its layout tables are empty, so getDataBinder
 * always returns null and getLayoutId always returns 0. Each method first checks InstrumentAPI for
 * a handler under its key and, if one exists, returns whatever $surgeonFlag.surgeon$dispatch
 * gives.
 */
package com.zenvelix.fast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Empty, so get returns the SparseIntArray default of 0 for every layoutId.
   */
  private static final SparseIntArray viewTagRequirements;
  static {
    viewTagRequirements = new SparseIntArray(0);
  }

  public List<DataBinderMapper> collectDependencies() {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      return (List<DataBinderMapper>) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    }

    // Capacity 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenvelix.android.fliggyrepo.DataBinderMapperImpl());
    result.add(new com.taobao.trip.crossbusiness.DataBinderMapperImpl());
    result.add(new com.taobao.trip.fliggybuy.DataBinderMapperImpl());
    result.add(new com.taobao.trip.train.DataBinderMapperImpl());
    result.add(new com.taobao.trip.wangxin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bindingComponent, view, layoutId});
    }
    // Always 0 with the empty table, so the tag check is skipped and null is returned.
    int localizedLayoutId = viewTagRequirements.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, tag}));
    }
    // A null tag yields 0 without a lookup; any other tag also yields 0 while InnerLayoutIdLookup
    // holds no entries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int id) {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, id});
    }
    // Ids 0 to 10 give the names matching BR; any other id gives null, the SparseArray default.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bindingComponent, views, layoutId});
    }
    // Only the first view's tag would be read, so a null or empty array returns null before
    // indexing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTagRequirements.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Keys and names mirror the BR constants one for one; a new BR id needs a matching entry here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "databean");
      sKeys.put(3, "descListItemModel");
      sKeys.put(4, "filtervm");
      sKeys.put(5, "iconStr");
      sKeys.put(6, "priceBarDetailModel");
      sKeys.put(7, "priceListItemModel");
      sKeys.put(8, "textStr");
      sKeys.put(9, "tipsVisible");
      sKeys.put(10, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
