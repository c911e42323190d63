/*
 * Renders a horizontal row of order status steps as a DinamicX widget node. A list attribute is
 * parsed into DetailStatusModel objects held in details. onCreateView builds the RecyclerView with
 * a horizontal layout and the step decoration. onRenderView then links a lazily created adapter to
 * that decoration and the list and hands it the current details. Cloning carries details across,
 * so a copied node renders the same steps.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class DXFDetailStatusViewWidgetNode extends DXWidgetNode {

    /**
     * Parsed status steps. This stays null until the list attribute arrives, and the adapter
     * treats null as zero items.
     */
    private List<DetailStatusModel> details;
    /**
     * Created on the first render and reused on later renders, so the decoration and the
     * RecyclerView share one instance.
     */
    private DetailStatusAdapter adapter;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFDetailStatusViewWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long l) {
        super.onBindEvent(context, view, l);
    }

    @Override
    public void onClone(DXWidgetNode DXWidgetNode, boolean b) {
        if (DXWidgetNode != null &&
                DXWidgetNode instanceof DXFDetailStatusViewWidgetNode) {
            super.onClone(DXWidgetNode, b);
            // Shares the source's list reference rather than copying its elements. The adapter is
            // not carried over and is built again on the first render.
            details = ((DXFDetailStatusViewWidgetNode) DXWidgetNode).details;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_detail_status, null, false);
        RecyclerView recyclerView = root.findViewById(R.id.detail_status_rv);
        LinearLayoutManager softMatchLayoutManager = new LinearLayoutManager(context);
        softMatchLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(softMatchLayoutManager);
        // onRenderView looks this decoration up at index 0, so it must remain the first decoration
        // added.
        recyclerView.addItemDecoration(new DetailStatusItemDecoration(context));
        return root;
    }

    @Override
    protected void onMeasure(int i, int i1) {
        super.onMeasure(i, i1);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        RecyclerView recyclerView = view.findViewById(R.id.detail_status_rv);
        if (recyclerView != null) {
            if (adapter == null) {
                adapter = new DetailStatusAdapter();
            }
            // The decoration asks the adapter for item widths and connector colors, so it is given
            // the adapter before data is set and layout runs.
            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
            if (itemDecoration instanceof DetailStatusItemDecoration) {
                ((DetailStatusItemDecoration) itemDecoration).setProvider(adapter);
            }
            recyclerView.setAdapter(adapter);
            adapter.setData(details);
        }
    }

    @Override
    protected void onSetListAttribute(long attrKey, JSONArray attributes) {
        // hashed attribute key of the status list
        if (attrKey == -7294586984142036603L) {
            try {
                // Round-trips the array through a JSON string to map each element to
                // DetailStatusModel. On failure a warning is logged and the previous details stay
                // in place.
                details = JSON.parseArray(attributes.toJSONString(), DetailStatusModel.class);
            } catch (Exception e) {
                UniApi.c().w("DXFDetailStatusViewWidgetNode", e);
            }
        } else {
            super.onSetListAttribute(attrKey, attributes);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new DXFDetailStatusViewWidgetNode();
        }
    }
}
