/*
 * Builds a styled tip for folded rates and makes the whole widget open the header link when
 * tapped. The tip is an optional bold grey title line followed by a message whose last few
 * characters get a highlight color. initView inflates the layout into the widget and keeps the
 * text view. bindData assembles the text from the model's HideRateInfoBean, sets the click handler
 * and logs an exposure.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateTipsWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;
import com.taobao.trip.commonui.OnSingleClickListener;

import app.util.StringBuilderFactory2;

public class RateTipsWidget extends BaseRateWidget {

    private TextView mTvTipsText;

    /**
     * Number of trailing message characters that get the highlight color.
     */
    private static final int SUFFIX_NUM = 4;

    private View mRootView;

    public RateTipsWidget(Context context) {
        super(context);
        initView(context);
    }

    public RateTipsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RateTipsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindData(int position, final BaseRateWidgetModel baseWidgetModel) {
        if (baseWidgetModel instanceof RateTipsWidgetModel) {
            RateTipsWidgetModel model = (RateTipsWidgetModel) baseWidgetModel;
            final PictureRateListReview.HideRateInfoBean hideRateInfo = model.data;
            // The title and message are appended in that order; if both are empty, the text view
            // is set to empty text.
            SpannableStringBuilder sbn = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(hideRateInfo.getHidePageHeaderTitle())) {
                // The trailing newline puts the message on its own line; the spans also cover the
                // newline because they run to length().
                SpannableString spHoldRateTitle = new SpannableString(hideRateInfo.getHidePageHeaderTitle() + "\n");
                spHoldRateTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5F66")), 0, spHoldRateTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spHoldRateTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spHoldRateTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sbn.append(spHoldRateTitle);
            }
            if (!TextUtils.isEmpty(hideRateInfo.getHidePageHeaderMsg())) {
                SpannableString spHoldRateMsg = new SpannableString(hideRateInfo.getHidePageHeaderMsg());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00A2FF"));
                // highlight the trailing characters of the message
                if (spHoldRateMsg.length() > SUFFIX_NUM) {
                    // For a 10-character message the span runs from 6 to 10, coloring the last
                    // four characters; messages of four characters or fewer get no highlight.
                    spHoldRateMsg.setSpan(colorSpan, spHoldRateMsg.length() - SUFFIX_NUM, spHoldRateMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sbn.append(spHoldRateMsg);
            }
            mTvTipsText.setText(sbn);
            // Set on every bind, replacing the previous listener, so the link and spmB come from
            // the latest model.
            mRootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // spmB is read from the captured model at click time; for example, spmB "a1"
                    // gives "181.a1.folded_tips.d0", the same id as the exposure below.
                    RateUserTrackUtil.uploadClick(view, "folded_tips", StringBuilderFactory2.newBuilder("181.").append(((RateTipsWidgetModel) baseWidgetModel).spmB).append(".folded_tips.d0").toString());
                    JumpUtils.jumpbyUrl(getContext(), hideRateInfo.getHidePageHeaderLink(), null);
                }
            });
            RateUserTrackUtil.exposureLogging(mRootView, StringBuilderFactory2.newBuilder("181.").append(model.spmB).append(".folded_tips.d0").toString());
        }
    }

    @Override
    public void initView(Context context) {
        // inflate with the widget as root returns the widget, so mRootView is this view and its
        // listener covers the whole widget.
        mRootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_rate_tips, this);
        mTvTipsText = (TextView) mRootView.findViewById(R.id.tv_tips_text);
    }
}
