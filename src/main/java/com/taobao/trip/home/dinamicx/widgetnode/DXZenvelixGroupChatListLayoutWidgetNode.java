/*
 * DinamicX widget node that keeps the template's list attribute and pushes it into its view on
 * each render. onSetListAttribute stores the list and onRenderView hands it to the layout.
 * onCreateView registers each new layout with GroupChatListAnimatorManager, which then drives its
 * scrolling, and onClone carries the list over to copies.
 */
package com.taobao.trip.home.dinamicx.widgetnode;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.home.innertab.destination.groupchat.GroupChatListAnimatorManager;
import com.taobao.trip.home.innertab.destination.groupchat.ZenvelixGroupChatListLayout;

/**
 * Widget node for the destination tab's rolling list of group chats. Its view is a
 * ZenvelixGroupChatListLayout fed with the "data" list, and registered with the
 * GroupChatListAnimatorManager that steps it while the tab is selected.
 */
public class DXZenvelixGroupChatListLayoutWidgetNode extends DXWidgetNode {

    /**
     * Attribute id matched in onSetListAttribute; lists under any other id go to the base class.
     */
    static final long DATA = 33556442494L;

    private JSONArray data;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixGroupChatListLayoutWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixGroupChatListLayoutWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXZenvelixGroupChatListLayoutWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        // The clone shares the same JSONArray instance rather than a copy.
        this.data = ((DXZenvelixGroupChatListLayoutWidgetNode) dxWidgetNode).data;
    }

    @Override
    protected View onCreateView(Context context) {
        ZenvelixGroupChatListLayout layout = new ZenvelixGroupChatListLayout(context);
        // The manager keeps only a weak reference and ignores a layout it already holds.
        GroupChatListAnimatorManager.getInstance().register(layout);
        return layout;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((ZenvelixGroupChatListLayout) view).setData(data);
    }

    @Override
    protected void onSetListAttribute(long attrId, JSONArray value) {
        if (attrId == DATA) {
            this.data = value;
        } else {
            super.onSetListAttribute(attrId, value);
        }
    }
}
