/*
 * Builds one row per scoring dimension under the widget, each with a title, a star rating bar and
 * a text line, and keeps a parallel list of post-ready score entries in subScores. The constructor
 * attaches the widget to the given root view, and bindData then inflates the rows and wires each
 * rating bar to write into its own slot in subScores. A rating change also notifies the optional
 * data-changed listener, logs a click and shows the option description that matches the whole-star
 * count. checkDataReady reports ready only once every dimension holds a non-zero score.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherPostBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnDataChangedListener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonpublisher.widget.MultiEvaluationWidget;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Publisher plugin for multi evaluation.
 */
public class MultiEvaluationPlugin extends BasePlugin {
    private ViewGroup mRootView;
    private MultiEvaluationWidget mWidget;
    private OnDataChangedListener mDataChangedListener;

    /**
     * Public so the caller can read the entries to post; each holds the dimension, its id and a
     * score where 0 means not yet rated.
     */
    public List<PublisherPostBean.ScoreDetailListBean> subScores = new ArrayList<>();
    private IPublisherBiz mBizHandler;

    public MultiEvaluationPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = rootView;
        // The widget's mContainer is the parent that bindData fills with rows.
        mWidget = new MultiEvaluationWidget(mRootView.getContext());
        rootView.addView(mWidget);
    }


    @Override
    public void bindData(PublisherDataBean.ComponentsBean data) {
        super.bindData(data);
        final PublisherDataBean.ComponentsBean.PropertiesBean properties = data.getProperties();
        if (properties != null && CollectionUtils.isNotEmpty(properties.getScoreDetailList())) {
            for (int i = 0; i < properties.getScoreDetailList().size(); i++) {
                View subItemView = View.inflate(mRootView.getContext(), R.layout.commonbiz_publisher_multi_evaluation_item, null);
                TextView tvTitle = subItemView.findViewById(R.id.tv_title);
                ZenvelixRatingBar frbRateStar = subItemView.findViewById(R.id.frb_rate_star);
                final TextView tvText = subItemView.findViewById(R.id.tv_text);
                final PublisherDataBean.ComponentsBean.PropertiesBean.ScoreDetailListBean scoreDetailListBean = properties.getScoreDetailList().get(i);
                // Null entries get no row and no score slot, so positions in subScores can differ
                // from the loop index i.
                if (scoreDetailListBean != null) {
                    final List<PublisherDataBean.ComponentsBean.OptionBean> optionBeanList = scoreDetailListBean.getOption();
                    tvTitle.setText(scoreDetailListBean.getDimension());

                    PublisherPostBean.ScoreDetailListBean postScoreDetail = new PublisherPostBean.ScoreDetailListBean();
                    postScoreDetail.dimension = scoreDetailListBean.getDimension();
                    postScoreDetail.dimensionId = scoreDetailListBean.getDimensionId();
                    // Zero marks the dimension as unrated, which keeps checkDataReady false until
                    // the user rates it.
                    postScoreDetail.score = 0;
                    subScores.add(postScoreDetail);

                    // Taken from the list size rather than i because skipped null entries would
                    // shift i; the captured index ties this rating bar to the entry just added.
                    final int index = subScores.size() - 1;
                    frbRateStar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(float rate) {
                            // Set through setOnDataChangedListener and may be null if never set,
                            // in which case the callback is skipped.
                            if (mDataChangedListener != null) {
                                mDataChangedListener.onGetUserData();
                            }
                            UniApi.g().uploadClickProps(subItemView, "multi_rate", mBizHandler.getBizTypeParam(), new StringBuilder().append(FliggyPublisherActivity.sSpmAB).append(".multi_rate").append(".d0").toString());
                            // Whole stars pick the option: a rate of 3.5 gives pos 2, the third
                            // option's description, while a rate of 0 gives -1 and leaves the text
                            // unchanged.
                            int pos = (int) rate - 1;
                            if (CollectionUtils.isNotEmpty(optionBeanList) && pos >= 0 && pos < optionBeanList.size()) {
                                tvText.setText(optionBeanList.get(pos).getDesc());
                            }

                            PublisherPostBean.ScoreDetailListBean postScoreDetail = subScores.get(index);
                            // Stored doubled and truncated, so 3.5 stars becomes 7 and 4 stars
                            // becomes 8.
                            postScoreDetail.score = (int) (rate * 2);
                            subScores.set(index, postScoreDetail);
                        }
                    });

                    mWidget.mContainer.addView(subItemView);
                }
            }
            // Logged once after all rows are added, covering the whole container.
            ExposureLoggingUtil.exposureLogging(mWidget.mContainer, FliggyPublisherActivity.sSpmAB + ".multi_rate" + ".d0");
        }
    }

    @Override
    public boolean checkDataReady() {
        // An empty list, as when no dimensions were bound, counts as not ready.
        if (CollectionUtils.isNotEmpty(subScores)) {
            for (PublisherPostBean.ScoreDetailListBean subScoreBean : subScores) {
                if (subScoreBean.score == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener){
        this.mDataChangedListener = listener;
    }
}
