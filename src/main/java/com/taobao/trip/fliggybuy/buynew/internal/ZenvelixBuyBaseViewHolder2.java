package com.taobao.trip.fliggybuy.buynew.internal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.callback.OnActivityResult;

import mivevan.android.uniapi.UniApi;

/**
 * Base view holder that builds its view through createView and fills it through fillViews once an
 * adapter for the bound component exists.
 */
public abstract class ZenvelixBuyBaseViewHolder2 extends ZenvelixBuyBaseViewHolder implements View.OnClickListener, OnActivityResult {
    private static transient ISurgeon $surgeonFlag;
    protected View container;
    public IDMComponentAdapter adapter;
    public String bizType;
    public Context context;

    protected abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    protected abstract void fillViews();

    public ZenvelixBuyBaseViewHolder2(ViewEngine viewEngine) {
        super(viewEngine);
        this.context = viewEngine.getContext();
        // The business type is read once from the engine's context at construction.
        this.bizType = BizTypeUtil.getBizType(this.context);
    }

    @Override
    public View getCornerTarget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (View) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Corner styling applies to the whole root view.
        return this.mRootView;
    }

    protected void bindContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        fillViews();
    }

    /**
     * Empty text, null included, either hides the view (GONE) or shows it blank, depending on
     * hideIfEmpty.
     */
    protected void setTextOrHide(TextView textView, CharSequence charSequence, boolean hideIfEmpty) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, textView, charSequence, Boolean.valueOf(hideIfEmpty)});
            return;
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            // Hook 15 receives an extra empty-string argument in addition to the call's own ones.
            surgeon.surgeon$dispatch("15", new Object[]{this, textView, charSequence, Boolean.valueOf(hideIfEmpty), ""});
        } else if (textView != null) {
            if (TextUtils.isEmpty(charSequence)) {
                if (hideIfEmpty) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("");
                }
            } else {
                textView.setText(charSequence);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, component});
            return;
        }
        super.onBindData(component);
        // Without a presenter service and its data manager the adapter is not reassigned and
        // nothing is filled.
        if (!(this.viewEngine == null || this.viewEngine.getService(ZenvelixBuyPresenter.class) == null || this.viewEngine.getService(ZenvelixBuyPresenter.class).getDataManager() == null)) {
            this.adapter = createAdapter(component, this.viewEngine.getService(ZenvelixBuyPresenter.class));
            try {
                // record() runs before filling; if it throws, bindContent is skipped and the error
                // is only logged.
                this.adapter.record();
                bindContent();
            } catch (Exception e) {
                UniApi.c().e("FliggyBuyBaseViewHolder2", e.getMessage());
            }
        }
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup});
        }
        // viewGroup must not be null here, since its context supplies the inflater.
        this.container = createView(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        // The subclass's view becomes both container and root view.
        setRootView(this.container);
        return this.container;
    }

    protected IDMComponentAdapter createAdapter(@NonNull IDMComponent component, @NonNull ZenvelixBuyPresenter zenvelixBuyPresenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (IDMComponentAdapter) surgeon.surgeon$dispatch("5", new Object[]{this, component, zenvelixBuyPresenter});
        }
        return new IDMComponentAdapter(component, zenvelixBuyPresenter);
    }

    public JSONObject getFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (JSONObject) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Returns null until onBindData has created an adapter.
        return this.adapter != null ? this.adapter.getFields() : null;
    }

    public void notifyLinkage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // A no-op before the first successful bind.
        if (this.adapter != null) {
            this.adapter.notifyLinkageDelegate();
        }
    }

    protected void setRootView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }
        this.mRootView = view;
    }

    public void registerActivityResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Registers the current adapter, so call after onBindData; outside a ZenvelixBuyNewActivity
        // nothing is registered.
        if (this.context instanceof ZenvelixBuyNewActivity) {
            ((ZenvelixBuyNewActivity) this.context).registerOnActivityResult(this.adapter, this);
        }
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // Click handling is empty by default.
            surgeon.surgeon$dispatch("7", new Object[]{this, view});
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            // Activity results are ignored by default.
            surgeon.surgeon$dispatch("10", new Object[]{this, context, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
        }
    }
}
