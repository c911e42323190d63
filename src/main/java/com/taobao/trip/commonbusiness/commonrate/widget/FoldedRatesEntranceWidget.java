/*
 * Shows a tip line that leads to folded rates and opens a jump URL when it is tapped. initView
 * inflates the layout into the widget and keeps the tip text view. bindData fills the text from
 * the model's HideRateInfoBean, installs a click handler that carries that bean's URL and spmB,
 * and logs an exposure for the tip.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.FoldedRateEntranceWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;
import com.taobao.trip.commonui.OnSingleClickListener;

import app.util.StringBuilderFactory2;

/**
 * 折叠评价入口
 */
public class FoldedRatesEntranceWidget extends BaseRateWidget {

    private TextView mTvTips;

    /**
     * inflate with this as root returns the widget itself, so the click listener covers the whole
     * widget.
     */
    private View mRootView;

    public FoldedRatesEntranceWidget(Context context) {
        super(context);
        initView(context);
    }

    public FoldedRatesEntranceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FoldedRatesEntranceWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindData(int position, BaseRateWidgetModel baseWidgetModel) {
        if (baseWidgetModel instanceof FoldedRateEntranceWidgetModel) {
            final FoldedRateEntranceWidgetModel model = (FoldedRateEntranceWidgetModel) baseWidgetModel;
            final PictureRateListReview.HideRateInfoBean hideRateInfoBean = model.data;
            if (hideRateInfoBean != null) {
                mTvTips.setText(hideRateInfoBean.getHideRateShowMsg());
                mTvTips.setVisibility(VISIBLE);
                setHideRateGoUrlClickEvent(hideRateInfoBean.getHideRateJumpUrl(), model.spmB);
            } else {
                // INVISIBLE keeps the row's space; no click handler is set here, so one from an
                // earlier bind stays on the root.
                mTvTips.setVisibility(INVISIBLE);
            }
            // Logged on every bind of a matching model, even when data is null; for example, spmB
            // "a1" gives "181.a1.folded_rate_entrance.d0".
            RateUserTrackUtil.exposureLogging(mTvTips, StringBuilderFactory2.newBuilder("181.").append(model.spmB).append(".folded_rate_entrance.d0").toString());
        }
    }

    @Override
    public void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_rate_folded_rates_entrance, this);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    private void setHideRateGoUrlClickEvent(final String url, final String spmB) {
        if (mRootView != null) {
            // Each call replaces the previous listener, so the URL and spmB from the latest bind
            // are the ones used on tap.
            mRootView.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    RateUserTrackUtil.uploadClick(v, "folded_rate_entrance", StringBuilderFactory2.newBuilder("181.").append(spmB).append(".folded_rate_entrance.d0").toString());
                    JumpUtils.jumpbyUrl(getContext(), url, null);
                }
            });
        }
    }
}
