/*
 * Builds a tip row, a LinearLayout wrapping one TextView, and fills it from a TipViewModel. The
 * view is inflated from a layout file when the SDK's main data protocol is Ultron and is otherwise
 * built in code. Both paths use 12 dp text and a left padding from the detail_d10 dimension, but
 * the code-built text is centred horizontally and the inflated one vertically. fillData hides the
 * row for invalid data; otherwise it sets the text and renders the "TipText" and "Tip" theme
 * styles.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.main;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.theme.ThemeEngine;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.model.viewmodel.main.TipViewModel;
import com.taobao.android.detail.core.open.ProtocolType;
import com.taobao.android.detail.core.open.SdkManager;

/**
 * 温馨提示view
 *
 */
public class TipViewHolder extends DetailViewHolder<TipViewModel> {

    private String groupName;
    /** 根视图 封装在<LinearLayout/> */
    private LinearLayout mRootView;
    /** 温馨提示内容 */
    private TextView mTextView;

    public TipViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View getView(Context context, ViewGroup root) {
        // The protocol is read each time a view is created, so the path taken depends on the SDK
        // state at that moment.
        ProtocolType protocolType = SdkManager.getInstance(context).getMainDataProtocolType();

        if (protocolType == ProtocolType.TYPE_ULTRON) {
            return getUltronView();
        }
        mRootView = new LinearLayout(context);
        mRootView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(mContext);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        int leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_d10);
        mTextView.setPadding(leftMargin, 0, 0, 0);
        mRootView.addView(mTextView);
        return mRootView;
    }

    /**
     * ultron 协议下从布局文件创建视图
     */
    private View getUltronView() {
        mRootView = (LinearLayout)View.inflate(mContext, R.layout.x_detail_main_tip,null);
        mRootView.setGravity(Gravity.CENTER_VERTICAL);
        // The layout must contain a TextView with id detail_main_tip_text, because mTextView is
        // used later without a null check.
        mTextView = (TextView)mRootView.findViewById(R.id.detail_main_tip_text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        int leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_d10);
        mTextView.setPadding(leftMargin, 0, 0, 0);
        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        removeViewsInRootView();
    }

    @Override
    protected void fillData(TipViewModel data) {
        // A missing or invalid model hides the tip; the root is released at destroy. The early
        // return skips text and style.
        if (data == null || !data.isValid()) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        String tipString = data.text;
        mTextView.setText(tipString);
        applyStyle(data);
    }

    /**添加样式*/
    private void applyStyle(TipViewModel data){
        // The text is styled before its container; both calls pass the same model but use
        // different style keys.
        ThemeEngine.renderView(mTextView, data, "TipText");
        ThemeEngine.renderView(mRootView, data, "Tip");
    }

    /***
     * 移除根视图下的子视图
     */
    private void removeViewsInRootView() {
        // Children are detached before the reference is dropped; fillData would then fail on the
        // null root, so it must not run after onDestroy.
        if (mRootView != null) {
            mRootView.removeAllViews();
            mRootView = null;
        }
    }

}
