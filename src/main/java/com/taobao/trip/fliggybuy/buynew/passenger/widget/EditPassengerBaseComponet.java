/*
 * Shared base for the passenger-edit form widgets that the view engine renders. The constructor
 * takes the activity, inflater, event center and presenter from the engine's context. onBindData
 * then runs a fixed order: build the views, read the component's fields and validate data, and
 * fill them in. Subclasses supply the layout id and the two hooks initViews and bindData. After a
 * subclass changes a field, notifyLinkage passes the component to the presenter's data manager.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerActivity;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerPresenter;

import mivevan.android.appcompat.UIHelper;

public abstract class EditPassengerBaseComponet extends ZenvelixBuyBaseViewHolder {
    protected EditPassengerActivity  activity;
    protected LayoutInflater inflater;
    protected FliggyEventCenter eventCenter = null;
    protected EditPassengerPresenter presenter = null;
    protected UIHelper uiHelper;
    protected JSONObject fields = null;//data => fields字段
    protected JSONObject validateData = null;//data => validate字段(校验规则)


    /**
     * The host references are set only when the engine's context is an EditPassengerActivity. For
     * any other context they keep their initial values.
     */
    public EditPassengerBaseComponet(ViewEngine engin) {
        super(engin);
        Context maybeActivity = engin.getContext();
        if (maybeActivity instanceof EditPassengerActivity) {
            activity = (EditPassengerActivity) maybeActivity;
            inflater = LayoutInflater.from(activity);
            uiHelper = new UIHelper(activity);
            eventCenter = activity.getZenvelixEventCenter();
            presenter = activity.getPresenter();
        }

    }

    public abstract void initViews();

    public abstract void bindData();


    @Override
    protected void onBindData(@NonNull final IDMComponent mComponent) {
        super.onBindData(mComponent);
        this.mComponent = mComponent;
        if (mComponent == null) return;
        initViews();
        fields = mComponent.getFields();
        if (mComponent.getData() != null) {
            validateData = mComponent.getData().getJSONObject("validate");
        }
        if (fields == null) return;
        bindData();

    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return inflater.inflate(getLayoutId(), null);
    }

    public abstract int getLayoutId();

    /**
     * This does nothing until a component is bound and a presenter was found in the constructor.
     */
    public void notifyLinkage() {
        if (mComponent != null && presenter != null) {
            presenter.getDataManager().respondToLinkage(mComponent);
        }
    }

    /**
     * Null or empty text sets the view to GONE, so it takes no space in the layout. A null view is
     * ignored.
     */
    protected void setTextOrHide(android.widget.TextView view, CharSequence text) {
        if (null == view) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
