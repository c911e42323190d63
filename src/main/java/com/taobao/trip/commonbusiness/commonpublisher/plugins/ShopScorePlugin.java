/*
 * Renders a seller score section, with an optional name header and one titled rating bar per
 * scoring dimension, and records each rating in subScores for posting. bindData sets the header,
 * logs exposure, then inflates a row per dimension and attaches a listener that writes the doubled
 * rating into that dimension's slot. checkDataReady is true only when at least one dimension
 * exists and none still holds the unrated score of 0.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherPostBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonpublisher.widget.ShopScoreWidget;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class ShopScorePlugin extends BasePlugin {
    private ViewGroup mRootView;
    private ShopScoreWidget mWidget;
    /**
     * One entry per dimension in the order received; a score of 0 means unrated.
     */
    public List<PublisherPostBean.ScoreDetailListBean> subScores = new ArrayList<>();
    private IPublisherBiz mBizHandler;

    public ShopScorePlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mRootView = rootView;
        mBizHandler = bizHandler;
        mWidget = new ShopScoreWidget(mRootView.getContext());
        rootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);
        if (mWidget == null) {
            return;
        }
        // A null or empty name hides the header with GONE so it takes no space.
        if (!TextUtils.isEmpty(data.getName())) {
            mWidget.mTvName.setText(data.getName());
            mWidget.mTvName.setVisibility(View.VISIBLE);
        } else {
            mWidget.mTvName.setVisibility(View.GONE);
        }
        // Exposure is logged whether or not any dimensions follow.
        ExposureLoggingUtil.exposureLogging(mWidget, FliggyPublisherActivity.sSpmAB + ".seller_score" + ".d0");
        // A missing properties object is treated like an empty list, so no rows are built.
        List<PublisherDataBean.ComponentsBean.PropertiesBean.ScoreDetailListBean> scoreDetailListBeans = data.getProperties() != null ? data.getProperties().getScoreDetailList() : null;
        if (CollectionUtils.isNotEmpty(scoreDetailListBeans)) {
            for (int i = 0; i < scoreDetailListBeans.size(); i++) {
                PublisherDataBean.ComponentsBean.PropertiesBean.ScoreDetailListBean scoreDetailListBean = scoreDetailListBeans.get(i);
                final View scoreItemView = View.inflate(mRootView.getContext(), R.layout.commonbiz_publisher_shop_score_item, null);
                TextView tvTitle = scoreItemView.findViewById(R.id.tv_title);
                ZenvelixRatingBar frbRateStar = scoreItemView.findViewById(R.id.frb_rate_star);
                tvTitle.setText(scoreDetailListBean.getDimension());

                PublisherPostBean.ScoreDetailListBean postScoreDetail = new PublisherPostBean.ScoreDetailListBean();
                postScoreDetail.dimension = scoreDetailListBean.getDimension();
                postScoreDetail.dimensionId = scoreDetailListBean.getDimensionId();
                // Starts unrated so checkDataReady stays false until this bar is rated.
                postScoreDetail.score = 0;
                subScores.add(postScoreDetail);

                // Each loop pass adds exactly one entry, so i equals this entry's position in
                // subScores.
                final int index = i;
                frbRateStar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float rate) {
                        UniApi.g().uploadClickProps(scoreItemView, "seller_score", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".seller_score").append(".d0").toString());
                        PublisherPostBean.ScoreDetailListBean postScoreDetail = subScores.get(index);
                        // Half-star ratings become whole numbers: 4.5 stars is stored as 9 and 2
                        // stars as 4.
                        postScoreDetail.score = (int) (rate * 2);
                        subScores.set(index, postScoreDetail);
                    }
                });
                mWidget.mLlItemContainer.addView(scoreItemView);
            }
        }
    }

    @Override
    public boolean checkDataReady() {
        // With no dimensions bound the section never reports ready.
        if (CollectionUtils.isNotEmpty(subScores)) {
            for (PublisherPostBean.ScoreDetailListBean scoreDetailListBean : subScores) {
                if (scoreDetailListBean.score == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
