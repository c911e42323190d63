/*
 * Shows a dynamic-template overlay in the activity's top-right layer, at most once per instance.
 * showLayer builds a data object whose "fields" combine "isShow" with the component's own fields.
 * It renders them with the presenter's DinamicX engine, swaps the result into the layer and
 * schedules an auto-hide after "duration", or 3000 when none is set.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.Utils.DinamicUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import app.util.JsonPairBuilder;

public class ZenvelixTopRightLayer {
    /**
     * Set only after a successful render, so a null render leaves the flag false and a later call
     * can retry.
     */
    private boolean shown=false;
    private ViewEngine engine;

    public ZenvelixTopRightLayer(ViewEngine engine) {
        this.engine = engine;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showLayer(@NonNull IDMComponent component){
        final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) engine.getContext();
        final ShadowAutoHideLayout cartLayer = activity.findViewById(R.id.zenvelix_top_right_layer);
        if(!shown) {
            final JSONObject fields = JsonPairBuilder.createJsonPair("isShow", "true");
            // putAll runs after "isShow" is set, so a component field of the same name replaces
            // it.
            fields.putAll(component.getFields());
            JSONObject data = new JSONObject();
            data.put("fields", fields);
            DXRootView dxRootView = DinamicUtils.createDinamicView(activity, getZenvelixBuyPresenter().getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine(), component.getContainerInfo(), data);
            if (dxRootView != null) {
                shown = true;
                cartLayer.removeAllViews();
                cartLayer.addView(dxRootView);
                cartLayer.setVisibility(View.VISIBLE);
                // getIntValue gives 0 for a missing key, so a missing or non-positive duration
                // falls back to 3000.
                int duration = fields.getIntValue("duration");
                cartLayer.setTrackMap(fields);
                cartLayer.autoHide(duration>0?duration:3000L);
            }
        }
    }

    private ZenvelixBuyPresenter getZenvelixBuyPresenter() {
        // Returns null when no engine was given.
        return engine!=null?engine.getService(ZenvelixBuyPresenter.class):null;
    }

}
