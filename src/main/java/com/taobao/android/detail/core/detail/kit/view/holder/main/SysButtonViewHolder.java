/*
 * Shows one system button as a TextView filled from a SysButtonViewModel. Invalid data hides it.
 * Otherwise it sets the title, or the default title when the title is empty, applies the enabled
 * flag and renders a theme style. It then appends an optional smaller subtitle on a second line
 * and makes the whole text bold. Styling runs before the subtitle is appended because
 * appendSubTitle builds on whatever text the view already holds.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.theme.ThemeEngine;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.WidgetViewHolder;
import com.taobao.android.detail.core.model.viewmodel.main.SysButtonViewModel;

/**
 * 系统button
 *
 */
public class SysButtonViewHolder extends WidgetViewHolder<SysButtonViewModel> {

    /** 根视图 */
    TextView mRootView;

    public SysButtonViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View getView(Context context, ViewGroup root) {
        // The inflated layout root is cast straight to TextView, so the layout's root element must
        // be a TextView.
        mRootView = (TextView) View.inflate(context, R.layout.x_detail_main_sys_button, null);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeViewsInRootView();
    }

    @Override
    protected void fillData(SysButtonViewModel data) {
        // A missing or invalid model hides the button; the root is released at destroy. The early
        // return skips text, style and subtitle.
        if (data == null || !data.isValid()) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        String title = data.title;
        String subTitle = data.subTitle;
        String defaultTitle = data.defaultTitle;
        boolean enabled = data.enabled;
        if (TextUtils.isEmpty(title)) {
            mRootView.setText(defaultTitle);
        } else {
            mRootView.setText(title);
        }

        mRootView.setEnabled(enabled);
        // applyStyle and appendSubTitle read the base-class field mViewModel rather than the data
        // argument passed here.
        applyStyle();

        if (!TextUtils.isEmpty(subTitle)) {
            appendSubTitle(subTitle);
        }
        mRootView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void appendSubTitle(String subTitle) {
        // Example: text "Buy" and subtitle "Now" give "Buy\nNow"; the span runs from 4 (3 plus 1
        // for the newline) to 7, so it covers only the subtitle, sized by subTitleFontSize
        // converted from dp to pixels.
        SpannableString ss = new SpannableString(mRootView.getText() + "\n" + subTitle);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, mViewModel.subTitleFontSize));
        ss.setSpan(spanSize, mRootView.getText().length() + 1, mRootView.getText().length() + subTitle.length() + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mRootView.setText(ss);
    }

    private void applyStyle() {
        // Without a component or its fields the style key is plain "SysBtn". Otherwise the styleId
        // field is appended, so "2" gives "SysBtn2", and a null or empty id becomes "" so the key
        // never ends in "null".
        if (mViewModel.dmComponent == null || mViewModel.dmComponent.getFields() == null) {
            ThemeEngine.renderView(mRootView, mViewModel, "SysBtn");
            return;
        }
        String styleId = mViewModel.dmComponent.getFields().getString("styleId");
        if (TextUtils.isEmpty(styleId)) {
            styleId = "";
        }
        ThemeEngine.renderView(mRootView, mViewModel, "SysBtn" + styleId);
    }

    /***
     * 释放根视图引用
     */
    private void removeViewsInRootView() {
        // fillData dereferences mRootView without a check, so it must not run after onDestroy has
        // cleared the reference.
        if (mRootView != null) {
            mRootView = null;
        }
    }
}
