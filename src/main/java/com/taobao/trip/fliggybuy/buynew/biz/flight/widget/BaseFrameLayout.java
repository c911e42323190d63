/*
 * Abstract FrameLayout base that inflates a layout chosen by the subclass into itself during
 * construction and then calls the subclass's init hook. Every constructor runs this same step. It
 * also offers helpers that fill TextViews from strings that may be empty, and helpers that open
 * pages by name.
 */
package com.taobao.trip.fliggybuy.buynew.biz.flight.widget;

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

import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.uniapi.UniApi;

public abstract class BaseFrameLayout extends FrameLayout {
    public View rootView;
    public abstract int getLayoutId();
    
    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers run. A
     * subclass field that has an explicit initializer and is also set in init would be overwritten
     * afterwards.
     */
    private void initView() {
        // Because attachToRoot is true, inflate returns this layout itself, so rootView is this
        // view and not the inflated child.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        init();
    }

    public abstract void init();

    /**
     * resId must name a TextView inside this layout, or the cast or the setText call fails.
     */
    public void bindTextView(int resId, String msg) {
        bindTextView((TextView) this.findViewById(resId), msg);
    }

    public void bindTextView(int resId, String msg, boolean isVisible) {
        bindTextView((TextView) this.findViewById(resId), msg, isVisible);
    }

    public void bindTextView(TextView view, String msg, boolean isVisible) {
        bindTextView(view, msg, isVisible, false);
    }

    /**
     * Null or empty text is shown as "". With isVisible, empty text hides the view, as INVISIBLE
     * when isHold keeps its space or as GONE otherwise, and non-empty text shows it. Without
     * isVisible, visibility is left untouched.
     */
    public void bindTextView(TextView view, String msg, boolean isVisible, boolean isHold) {
        view.setText(TextUtils.isEmpty(msg) ? "" : msg);
        if (isVisible)
            view.setVisibility(TextUtils.isEmpty(msg) ? (isHold ? View.INVISIBLE : View.GONE) : View.VISIBLE);
    }

    public void bindTextView(TextView view, String msg) {
        view.setText(TextUtils.isEmpty(msg) ? "" : msg);
    }

    public void openPage(String ali, Bundle bundle) {
        UniApi.f().e(getContext(), "page://" + ali, bundle);
    }

    public void openPageForResult(String ali, Bundle params, int requestCode) {
        UniApi.f().n(getContext(), "page://" + ali, params, requestCode);
    }

    /**
     * Unlike the other overloads, this one passes the bare name and an animation to NavHelper,
     * without the prefix.
     */
    public void openPageForResult(String ali, Bundle params, int requestCode, NavHelper.Anim anim) {
        NavHelper.openPageForResult(getContext(), ali, params, anim, requestCode);
    }
}
