/*
 * Renders the home page's main entry section as a native ZenvelixHomeMainEntryView inside a DX
 * container. createView builds the view, getViewTypeId reports one fixed type id for every model,
 * and renderView feeds the view the model's fields.kingKong array. Each method first checks
 * $surgeonFlag and, where InstrumentAPI supports that method's key, delegates to surgeon$dispatch.
 */
package com.taobao.trip.home.dinamicx.jim.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.render.DXContainerRenderResult;
import com.taobao.android.dxcontainer.render.IDXContainerComponentRender;
import com.taobao.trip.home.autosize.HwMagicWindowHelper;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDataCheckHelper;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.ZenvelixHomeMainEntryView;

import mivevan.android.uniapi.UniApi;

public class NativeEntryRender extends IDXContainerComponentRender {
    private static transient ISurgeon $surgeonFlag;

    public NativeEntryRender(DXContainerEngine engine) {
        super(engine);
    }

    @Override
    public View createView(ViewGroup viewGroup, String str, Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup, str, obj});
        }
        // Always returns a ZenvelixHomeMainEntryView, whatever the type id and object passed in.
        return new ZenvelixHomeMainEntryView(viewGroup.getContext());
    }

    @Override
    public DXContainerRenderResult renderView(DXContainerModel model, View view, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DXContainerRenderResult) surgeon.surgeon$dispatch("2", new Object[]{this, model, view, Integer.valueOf(i)});
        }
        if (view instanceof ZenvelixHomeMainEntryView) {
            // The reinit flag is cleared before initView runs, so one request rebuilds only the
            // first main entry view rendered after it.
            if (HwMagicWindowHelper.getInstance().isNeedReinit()) {
                HwMagicWindowHelper.getInstance().setNeedReinit(false);
                ((ZenvelixHomeMainEntryView) view).initView(view.getContext());
            }
            try {
                ZenvelixHomeMainEntryView zenvelixHomeMainEntryView = (ZenvelixHomeMainEntryView) view;
                // A missing fields object makes this line throw; the catch below logs it, and the
                // view's data stays unchanged.
                JSONArray jsonArray = model.getData().getJSONObject("fields").getJSONArray("kingKong");
                if (HomeDataCheckHelper.checkKingKongData(jsonArray)) {
                    // The array is serialized and parsed again, so the view gets its own copy, and
                    // only after HomeDataCheckHelper accepts it.
                    zenvelixHomeMainEntryView.setData(JSON.parseArray(jsonArray.toJSONString()));
                }
            } catch (Throwable throwable) {
                UniApi.getLogger().e("NativeEntryRender renderView is error", throwable);
            }
        }
        // This is always null, whether or not the view was updated.
        return null;
    }

    @Override
    public String getViewTypeId(DXContainerModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, model});
        }
        // Every model gets the same id, matching the single view class that createView builds.
        return "zenvelix_home_main_entry_2021";
    }
}
