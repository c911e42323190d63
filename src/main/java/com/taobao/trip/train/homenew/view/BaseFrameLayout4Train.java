/*
 * Abstract FrameLayout base that inflates a layout chosen by the subclass into itself while it is
 * being constructed. Every constructor calls inflateLayout, so the subclass's getLayoutId and init
 * run before any subclass constructor body. The bindTextView overloads pass from an id lookup down
 * to the four-argument form, which writes the text and can also set visibility. The openPage
 * helpers send addresses to the shared navigator or to NavHelper. Each method first checks the
 * static surgeon hook and, if the hook accepts that method's key, forwards the call there instead
 * of running its own body.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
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

public abstract class BaseFrameLayout4Train extends FrameLayout {
    /**
     * Static hook read at the top of each method. When InstrumentAPI.support accepts it for that
     * method's key, the receiver and arguments go to surgeon$dispatch, and the method returns
     * without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by inflateLayout. Because inflate is called with attachToRoot true, it returns the
     * parent, so this field holds this view itself rather than the layout's top child.
     */
    public View rootView;

    /**
     * Layout resource inflated into this view. It is called from the superclass constructor, so it
     * must not depend on subclass fields.
     */
    public abstract int getLayoutId();

    /**
     * Runs right after inflation, still inside the base constructor. Subclass fields assigned here
     * must have no field initializers, because those run after this constructor returns and would
     * overwrite the values.
     */
    public abstract void init();

    public BaseFrameLayout4Train(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public BaseFrameLayout4Train(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BaseFrameLayout4Train(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = 21)
    public BaseFrameLayout4Train(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                 final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    /**
     * Inflates getLayoutId() as children of this view and then calls init. The order matters
     * because init looks up views that exist only after inflation.
     */
    private void inflateLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        init();
    }

    /**
     * Looks the TextView up by id among this view's descendants. The id must exist and must name a
     * TextView, or the cast or setText fails.
     */
    public void bindTextView(int id, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id, name});
            return;
        }
        TextView textView = (TextView) findViewById(id);
        bindTextView(textView, name);
    }

    public void bindTextView(int id, String name, boolean showWhenNull) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, id, name, showWhenNull});
            return;
        }
        TextView textView = (TextView) findViewById(id);
        bindTextView(textView, name, showWhenNull);
    }

    public void bindTextView(TextView tv, String name, boolean showWhenNull) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tv, name, showWhenNull});
            return;
        }
        bindTextView(tv, name, showWhenNull, false);
    }

    /**
     * Writes name, or "" when name is null or empty. Visibility changes only when showWhenNull is
     * true: an empty name gives INVISIBLE if isThreeCity is set, keeping its space, and GONE
     * otherwise; a non-empty name gives VISIBLE. With showWhenNull false, the view keeps its
     * current visibility even when its text is cleared.
     */
    public void bindTextView(TextView tv, String name, boolean showWhenNull, boolean isThreeCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, tv, name, showWhenNull, isThreeCity});
            return;
        }
        tv.setText(TextUtils.isEmpty(name) ? "" : name);
        if (showWhenNull) {
            if (TextUtils.isEmpty(name)) {
                if (isThreeCity) {
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets text only. A null or empty name clears the view, and visibility is left alone.
     */
    public void bindTextView(TextView tv, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, tv, name});
            return;
        }
        tv.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    public void openPage(String url, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, url, bundle});
            return;
        }
        UniApi.getNavigator().openPage(getContext(), "page://" + url, bundle);
    }

    public void openPageForResult(String url, Bundle bundle, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, url, bundle, requestCode});
            return;
        }
        UniApi.getNavigator().openPageForResult(getContext(), StringPair.concatPair("page://", url), bundle, requestCode);
    }

    public void openPageForResult(String url, Bundle bundle, int requestCode, NavHelper.Anim anim) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, url, bundle, requestCode, anim});
            return;
        }
        NavHelper.openPageForResult(getContext(), url, bundle, anim, requestCode);
    }
}
