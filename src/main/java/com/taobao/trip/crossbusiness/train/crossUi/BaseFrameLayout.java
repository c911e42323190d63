/*
 * Base for custom FrameLayouts that inflate a subclass-supplied layout during construction and
 * offer helpers to fill TextViews and open pages. Every constructor calls inflateLayout, which
 * attaches the layout to this view, stores the inflated root in rootView, then calls init. Because
 * this runs inside the superclass constructor, subclass fields are not yet initialized when
 * getLayoutId and init run.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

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

    public abstract void init();

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    private void inflateLayout(){
        // With this view as root and attachToRoot true, inflate returns this view itself, so
        // rootView is this layout rather than the layout file's top element.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(),this,true);
        init();
    }

    public void bindTextView(int textViewId, String text) {
        TextView viewById = findViewById(textViewId);
        bindTextView(viewById, text);
    }

    /**
     * With viewIsHide false, only the text is set and visibility is left unchanged.
     */
    public void bindTextView(int textViewId, String text, boolean viewIsHide) {
        TextView viewById = findViewById(textViewId);
        bindTextView(viewById, text, viewIsHide);
    }

    public void bindTextView(TextView textView, String text, boolean viewIsHide) {
        bindTextView(textView, text, viewIsHide, false);
    }

    /**
     * noTextReserveSpace only matters when viewIsHide is true. For example, empty text with both
     * flags true gives INVISIBLE, while empty text with only viewIsHide true gives GONE.
     */
    public void bindTextView(TextView textView, String text, boolean viewIsHide, boolean noTextReserveSpace) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
        if (viewIsHide) {
            // Empty text hides the view; it keeps its space only when asked to
            int visibility;
            if (TextUtils.isEmpty(text)) {
                visibility = noTextReserveSpace ? View.INVISIBLE : View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            textView.setVisibility(visibility);
        }
    }

    public void bindTextView(TextView textView, String text) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void openPage(String url, Bundle params) {
        UniApi.f().e(getContext(), "page://" + url, params);
    }

    public void openPageForResult(String url, Bundle params, int requestCode) {
        UniApi.f().n(getContext(), "page://" + url, params, requestCode);
    }

    public void openPageForResult(String url, Bundle params,int requestCode,NavHelper.Anim anim) {
        NavHelper.openPageForResult(getContext(), url, params, anim,requestCode);
    }
}
