/*
 * Binds a DinamicX widget node to a horizontally scrolling recommendation tab bar. List and string
 * attributes land in fields, and onCreateView wraps a new RecIndicatorLayout2024 in an
 * InnerScrollableFrameLayout. onRenderView finds that child again and hands it the container
 * engine and the tab list. onClone copies those fields, so cloned nodes render the same data.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.tablayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dxcontainer.DXContainerUserContext;
import com.taobao.trip.fliggydinamicx.view.InnerScrollableFrameLayout;

public class DXHomeRecTabIndicatorLayout2024WidgetNode extends DXWidgetNode {

  private JSONArray tabList;
  private String tabKey;

  @Override
  public void onClone(DXWidgetNode clonedWidgetNode, boolean recursive) {
    // Cloning from any other node type is ignored, which leaves even the base fields untouched.
    if (clonedWidgetNode == null || !(clonedWidgetNode instanceof DXHomeRecTabIndicatorLayout2024WidgetNode)) {
      return;
    }
    super.onClone(clonedWidgetNode, recursive);
    DXHomeRecTabIndicatorLayout2024WidgetNode tappedWigetNode = (DXHomeRecTabIndicatorLayout2024WidgetNode) clonedWidgetNode;
    // The tab list reference is shared, not copied, so both nodes point at the same JSONArray
    // instance.
    this.tabList = tappedWigetNode.tabList;
    this.tabKey = tappedWigetNode.tabKey;
  }

  @Override
  public DXWidgetNode build(Object context) {
    return new DXHomeRecTabIndicatorLayout2024WidgetNode();
  }

  @Override
  protected void onBindEvent(Context context, View view, long eventId) {
    super.onBindEvent(context, view, eventId);
  }

  @Override
  protected View onCreateView(Context context) {
    // The runtime user context is assumed to be a DXContainerUserContext; any other type fails the
    // cast.
    DXContainerUserContext containerDinamicXUserContext = (DXContainerUserContext) getDXRuntimeContext().getUserContext();


    RecIndicatorLayout2024 view = new RecIndicatorLayout2024(context);
    view.setContainerEngine(containerDinamicXUserContext.engineWeakReference.get());
    FrameLayout leftFrameLayout = new InnerScrollableFrameLayout(context);
    leftFrameLayout.addView(view);
    return leftFrameLayout;
  }

  @Override
  protected void onMeasure(int parentWidth, int parentHeight) {
    super.onMeasure(parentWidth, parentHeight);
  }

  @Override
  protected void onRenderView(Context context, View view) {
    // Rendering only proceeds when the view has the wrapper-plus-indicator shape built in
    // onCreateView; other views are left alone.
    if (view instanceof InnerScrollableFrameLayout) {
      InnerScrollableFrameLayout frameLayout = (InnerScrollableFrameLayout) view;
      if (((FrameLayout) view).getChildCount() > 0) {
        View childView = frameLayout.getChildAt(0);
        if (childView instanceof RecIndicatorLayout2024) {
          DXContainerUserContext containerDinamicXUserContext = (DXContainerUserContext) getDXRuntimeContext().getUserContext();

          RecIndicatorLayout2024 layout = (RecIndicatorLayout2024) childView;
          layout.setContainerEngine(containerDinamicXUserContext.engineWeakReference.get());
          JSONArray tabs = tabList;
          // Passing the same JSONArray instance again makes setData return early, so re-rendering
          // unchanged data does not rebuild the tabs.
          layout.setData(tabs);
        }
      }
    }
  }

  @Override
  protected void onSetListAttribute(long key, JSONArray tabList) {
    // Only this attribute key is taken as the tab list; every other list key goes to the base
    // class.
    if (key == 33556442494L) {
      this.tabList = tabList;
    } else {
      super.onSetListAttribute(key, tabList);
    }
  }

  @Override
  protected void onSetStringAttribute(long key, String tabKey) {
    if (key == -5150988067846929490L) {
      this.tabKey = tabKey;
    } else {
      super.onSetStringAttribute(key, tabKey);
    }
  }

  public static class Builder implements IDXBuilderWidgetNode {
    @Override
    public DXWidgetNode build(Object context) {
      return new DXHomeRecTabIndicatorLayout2024WidgetNode();
    }
  }

}
