/*
 * Shows an overall rate score in one of two layouts, chosen on each bind by the model's
 * isNewSttyle flag. initView inflates a single layout that holds both styles and caches their
 * views. The old style fills a total score, a description and up to four fixed sub-score rows. The
 * new style shows the score as text and as stars, a rate count, and one inflated row per
 * sub-score. bindData makes only the chosen style's container visible, so switching styles between
 * binds hides the other one.
 */
package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateScoreWidgetModel;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

import app.util.StringBuilderFactory2;

public class RateScoreWidget extends BaseRateWidget {
    private LinearLayout mLlNormalLayout;//老样式父容器
    private TextView mTvScore;
    private TextView mTvScoreDesc;
    /**
     * The old style's four fixed sub-score rows; entries past the fourth are not shown.
     */
    private LinearLayout mSubscoreContainer1;
    private LinearLayout mSubscoreContainer2;
    private LinearLayout mSubscoreContainer3;
    private LinearLayout mSubscoreContainer4;
    private ViewGroup mParent;

    private LinearLayout mLlNewLayout;//新样式父容器
    private TextView mTvScoreNew;
    private ZenvelixRatingBar mFrbRateStar;
    private TextView mTvRateNum;
    /**
     * Filled by fillDataToContainer with one child per sub-score.
     */
    private LinearLayout mLlSubScoreContainer;

    public RateScoreWidget(Context context) {
        super(context);
        initView(context);
    }

    public RateScoreWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RateScoreWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This only ever sets a row VISIBLE. bindData hides all rows before binding, so unused rows
     * from an earlier, longer list do not stay visible.
     */
    private void bindSubScoreRow(LinearLayout container, RateScoreWidgetModel.SubScoreBean subScore) {
        // Each row container holds its own text, bar and score views, so these lookups stay inside
        // the given row.
        TextView tvText = (TextView) container.findViewById(R.id.tv_sub_rate_text);
        ProgressBar pbBar = (ProgressBar) container.findViewById(R.id.pb_sub_rate_bar);
        TextView tvScore = (TextView) container.findViewById(R.id.tv_sub_rate_score);

        tvText.setText(subScore.dimensionName);
        // process is passed straight through as the bar's progress.
        pbBar.setProgress(subScore.process);
        tvScore.setText(subScore.processDesc);
        container.setVisibility(VISIBLE);
    }


    @Override
    public void bindData(int position, BaseRateWidgetModel baseWidgetModel) {
        if (baseWidgetModel instanceof RateScoreWidgetModel) {
            final RateScoreWidgetModel data = (RateScoreWidgetModel) baseWidgetModel;
            if (!data.isNewSttyle) {//老样式
                mTvScore.setText(data.totalScore);
                mTvScoreDesc.setText(data.totalDimension);
                // All four rows are hidden first and bindSubScoreRow then shows one per entry; for
                // example, a two-entry list shows rows 1 and 2 and leaves rows 3 and 4 gone.
                mSubscoreContainer1.setVisibility(View.GONE);
                mSubscoreContainer2.setVisibility(View.GONE);
                mSubscoreContainer3.setVisibility(View.GONE);
                mSubscoreContainer4.setVisibility(View.GONE);
                if (CollectionUtils.isNotEmpty(data.subScoreList)) {
                    bindSubScoreRow(mSubscoreContainer1, data.subScoreList.get(0));
                    // The size checks guard each get, so shorter lists never index past the end.
                    if (data.subScoreList.size() > 1) {
                        bindSubScoreRow(mSubscoreContainer2, data.subScoreList.get(1));
                    }
                    if (data.subScoreList.size() > 2) {
                        bindSubScoreRow(mSubscoreContainer3, data.subScoreList.get(2));
                    }
                    if (data.subScoreList.size() > 3) {
                        bindSubScoreRow(mSubscoreContainer4, data.subScoreList.get(3));
                    }
                }
                mLlNewLayout.setVisibility(View.GONE);
                mLlNormalLayout.setVisibility(View.VISIBLE);
            } else {//新样式
                mTvScoreNew.setText(data.totalScore);
                try {
                    // totalScore is text such as "4.6", which is parsed to 4.6f for the stars.
                    mFrbRateStar.setStar(Float.parseFloat(data.totalScore));
                } catch (Exception e) {
                    UniApi.c().e("RateScoreWidget", StringBuilderFactory2.newBuilder("totalScoreStarCount format exception :: ").append(e.toString()).toString());
                }
                mTvRateNum.setText(data.rateNumInfo);
                // A null subScoreList leaves the container empty.
                fillDataToContainer(mLlSubScoreContainer, data.subScoreList);
                mLlNormalLayout.setVisibility(View.GONE);
                mLlNewLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initView(Context context) {
        // With the widget as root and attach set to true, inflate returns the widget, so
        // view.findViewById and findViewById below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_rate_score_normal, this);
        mLlNormalLayout = (LinearLayout) view.findViewById(R.id.ll_normal_style_container);
        mTvScore = (TextView) view.findViewById(R.id.tv_score);
        mTvScoreDesc = (TextView) view.findViewById(R.id.tv_score_desc);
        mSubscoreContainer1 = (LinearLayout) view.findViewById(R.id.layout_sub_rate_container_1);
        mSubscoreContainer2 = (LinearLayout) view.findViewById(R.id.layout_sub_rate_container_2);
        mSubscoreContainer3 = (LinearLayout) view.findViewById(R.id.layout_sub_rate_container_3);
        mSubscoreContainer4 = (LinearLayout) view.findViewById(R.id.layout_sub_rate_container_4);
        mLlNewLayout = (LinearLayout) view.findViewById(R.id.ll_new_style_container);
        mTvScoreNew = (TextView) view.findViewById(R.id.tv_score_new);
        mFrbRateStar = (ZenvelixRatingBar) findViewById(R.id.frb_rate_star);
        mTvRateNum = (TextView) findViewById(R.id.tv_rate_num);
        mLlSubScoreContainer = (LinearLayout) findViewById(R.id.ll_sub_score_container);
    }

    /**
     * 根据 数据个数 添加view, 就包含填充数据
     */
    private void fillDataToContainer(LinearLayout container, List<RateScoreWidgetModel.SubScoreBean> subScoreList) {
        // Clearing first keeps a rebind from stacking rows on top of those from earlier binds.
        container.removeAllViews();
        for (int i = 0; subScoreList != null && i < subScoreList.size(); i++) {
            // Inflating with attachToRoot false takes layout params from the container; addView
            // below does the actual attaching.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.commonbiz_common_rate_sub_score_layout, container, false);
            ZenvelixRatingBar frbScore = (ZenvelixRatingBar) layout.findViewById(R.id.frb_score);
            ProgressBar pbBar = (ProgressBar) layout.findViewById(R.id.pb_sub_rate_bar);
            TextView tvScore = (TextView) layout.findViewById(R.id.tv_sub_rate_score);
            // The same scoreStarNum value is passed as both the star count and the star value.
            frbScore.setStarCount(subScoreList.get(i).scoreStarNum);
            frbScore.setStar(subScoreList.get(i).scoreStarNum);
            pbBar.setProgress(subScoreList.get(i).process);
            tvScore.setText(subScoreList.get(i).processDesc);
            container.addView(layout);
        }
    }
}
