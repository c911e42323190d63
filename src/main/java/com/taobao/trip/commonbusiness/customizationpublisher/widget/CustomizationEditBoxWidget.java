/*
 * Builds a text-input block from a fixed layout: it inflates the layout into itself, looks up an
 * edit box, a horizontal topic list with its title and container, and a three-part character
 * counter, then sets padding, text sizes and colors in code. All three constructors route to the
 * same setup, so the public view fields are assigned once construction returns, provided the
 * layout holds each id. Callers then fill and bind those fields directly.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.view.CanSmoothEditBox;

public class CustomizationEditBoxWidget extends LinearLayout {
    public CanSmoothEditBox mEtEditBox;
    public TextView mTvTopicTitle;
    public RecyclerView mRvTopicView;

    public LinearLayout mLimitCountll;
    public TextView mLimitCount;
    public TextView mLimitSlash;
    public TextView mLimitMaxCount;
    public LinearLayout.LayoutParams mLimitCountLayoutParams;

    public LinearLayout mTopicContainer;

    public CustomizationEditBoxWidget(Context context) {
        super(context);
        initView(context);
    }

    public CustomizationEditBoxWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomizationEditBoxWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        // Inflating with this as the attached root returns this widget itself, so lookups on
        // rootView search the widget's own subtree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_edit, this);
        // Must run before the padding call below, because it is what assigns mEtEditBox; reversing
        // the order would throw a NullPointerException.
        initTopicView(rootView);
        int padding24 = UIDataTools.dip2px(getContext(), 24);
        int padding12 = UIDataTools.dip2px(getContext(), 12);
        mEtEditBox.setPadding(padding24, padding12, padding24, padding12);
        mEtEditBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        mLimitCountll = rootView.findViewById(R.id.limit_count_ll);
        // The cast requires limit_count_ll's parent in the layout to be a LinearLayout, or
        // construction fails with a ClassCastException. Setting the params back after changing
        // rightMargin makes the view request a new layout, and the margin of padding24 matches the
        // edit box's side padding.
        mLimitCountLayoutParams = (LinearLayout.LayoutParams) mLimitCountll.getLayoutParams();
        mLimitCountLayoutParams.rightMargin = padding24;
        mLimitCountll.setLayoutParams(mLimitCountLayoutParams);
        mLimitCount = rootView.findViewById(R.id.limit_count);
        // The count, slash and max count share one color and a 14 dip size, the same size as the
        // edit box text.
        mLimitCount.setTextColor(Color.parseColor("#919499"));
        mLimitCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mLimitSlash = rootView.findViewById(R.id.limit_slash);
        mLimitSlash.setTextColor(Color.parseColor("#919499"));
        mLimitSlash.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mLimitMaxCount = rootView.findViewById(R.id.limit_max_count);
        mLimitMaxCount.setTextColor(Color.parseColor("#919499"));
        mLimitMaxCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // A negative elevation lowers this widget's Z, so a parent that orders children by Z draws
        // it beneath siblings left at the default of zero.
        setElevation(-100);
    }

    private void initTopicView(View rootView) {
        mEtEditBox = rootView.findViewById(R.id.et_edit_box);
        mRvTopicView = rootView.findViewById(R.id.rv_topic_view);
        mTvTopicTitle = rootView.findViewById(R.id.tv_topic_text);
        mTopicContainer = rootView.findViewById(R.id.ll_topic_container);
        mTvTopicTitle.setText("话题");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRvTopicView.setLayoutManager(linearLayoutManager);
    }
}
