/*
 * Shows the buy page background component, and the view engine builds instances through CREATOR.
 * onCreateView inflates the background layout into mRootView but returns an empty View to the
 * engine, so the list itself shows nothing for this component. onBindData then passes the
 * component's fields to the hosting activity's setBuyBackground. The outer class and the creator
 * each have their own surgeon field, and each method uses dispatch when it supports that method's
 * id.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

public class ZenvelixBuyNewBackgroundViewHolder extends ZenvelixBuyBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Each create call returns a new holder bound to the engine it receives.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine engine) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (AbsViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, engine});
            }
            return new ZenvelixBuyNewBackgroundViewHolder(engine);
        }
    };

    public ZenvelixBuyNewBackgroundViewHolder(ViewEngine engine) {
        super(engine);
    }

    @Nullable
    @Override
    public View getCornerTarget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // No view is offered as a corner target.
        return null;
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, parent});
        }
        // The inflated layout is kept as root view; an empty placeholder view is handed to the list
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zenvelix_buy_new_background, null, false);
        // Both views take their context from parent, so the engine has to pass a non-null parent
        // even though the parameter is marked @Nullable.
        return new View(parent.getContext());
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, component});
            return;
        }
        // The base class binds the component before its fields are sent to the activity.
        super.onBindData(component);

        try {
            // The engine context must be a ZenvelixBuyNewActivity. Any other context makes the cast
            // fail, which is only logged and leaves the background unchanged.
            JSONObject fields = component.getFields();
            ((ZenvelixBuyNewActivity) mEngine.getContext()).setBuyBackground(fields);
        } catch (Exception ex) {
            // Any failure is logged under the class name and binding goes on, so a bad component
            // never breaks the page.
            UniApi.getLogger().e("ZenvelixBuyNewBackgroundViewHolder", ex);
        }

    }
}
