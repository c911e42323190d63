package com.taobao.trip.fliggyaac.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.eventcenter.FliggyEventCenter;

/**
 * Base of the activities built from view models. It owns the activity's FliggyEventCenter, sets
 * up view models, views and subscriptions in that order, and hands page results to the event
 * center.
 */
public abstract class AacBaseActivity extends BaseActivity {

    protected FliggyEventCenter mZenvelixEventCenter;
    private UIHelper mBaseUIHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mZenvelixEventCenter = new FliggyEventCenter(this);
        initViewModel();
        initView();
        subscribeUI();
    }

    protected abstract void initViewModel();

    protected abstract void initView();

    /** Subscribes the views to the view models and events; subclasses call super first. */
    protected void subscribeUI() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mZenvelixEventCenter != null) {
            mZenvelixEventCenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private UIHelper baseUIHelper() {
        if (mBaseUIHelper == null) {
            mBaseUIHelper = new UIHelper(this);
        }
        return mBaseUIHelper;
    }

    public void toast(String msg, int duration) {
        baseUIHelper().toast(msg, duration);
    }

    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                     String negative, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        baseUIHelper().alert(title, msg, positive, positiveListener, negative, negativeListener, cancelable);
    }

    public void showProgressDialog() {
        showProgressDialog("");
    }

    public void showProgressDialog(String message) {
        baseUIHelper().showProgressDialog(message);
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        baseUIHelper().showProgressDialog(message, cancelable, onCancelListener, true);
    }

    public void dismissProgressDialog() {
        if (mBaseUIHelper != null) {
            mBaseUIHelper.dismissProgressDialog();
        }
    }
}
