/*
 * Abstract FrameLayout base whose constructors all inflate the subclass's layout into this view
 * and then call the subclass's init, so subclasses only supply getLayoutId and init. It also
 * offers helpers to fill a TextView by id and to open routed pages, optionally for a result. Each
 * method first checks its surgeon key and hands the call to surgeon$dispatch when that key is
 * supported.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.uniapi.UniApi;

import app.util.StringPair;

public abstract  class BaseFrameLayout extends FrameLayout {
    // 热修复插桩标记
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds what inflate returns; with this as root and attachToRoot true, that is this layout
     * itself rather than the inflated child.
     */
    public View rootView;

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    private void inflateLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Called from the constructors, before a subclass's own field initializers and constructor
        // body run, so getLayoutId and init must not depend on them.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        init();
    }


    public abstract int getLayoutId();

    public abstract void init();

    /**
     * Null or empty text is shown as an empty string; the view found by id is cast to TextView.
     */
    public void bindTextView(int id, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id, text});
            return;
        }
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void openPage(String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, url, bundle});
            return;
        }
        UniApi.f().e(getContext(), "page://" + url, bundle);
    }

    public void openPageForResult(String url, Bundle bundle, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, url, bundle, requestCode});
            return;
        }
        UniApi.f().n(getContext(), StringPair.concatPair("page://", url), bundle, requestCode);
    }
    public void openPageForResult(String url, Bundle bundle, int requestCode, NavHelper.Anim style) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, url, bundle, requestCode, style});
            return;
        }
        NavHelper.openPageForResult(getContext(), url, bundle, style, requestCode);
    }

}
