/*
 * Builds the rating section of the publisher screen. For each score dimension in the component
 * data, it inflates a row with a star bar, a caption and a feedback box, and keeps a parallel list
 * of post beans. Each star change logs a click, notifies the data-changed listener, reveals the
 * feedback box, shows the matching option caption and stores a doubled score. checkDataReady
 * reports whether every dimension has a nonzero score. getData copies the trimmed feedback text
 * into the beans before returning them, and both depend on bindData having filled the lists first.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherPostBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnDataChangedListener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonpublisher.widget.FeedBackWidget;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 评价打分插件
 */
public class FeedBackPlugin extends BasePlugin {

    private final FeedBackWidget mWidget;
    private final ViewGroup mRootView;
    final IPublisherBiz mBizHandler;

    final List<PublisherPostBean.ScoreDetailListBean> mSubScores = new ArrayList<>();
    /**
     * Compared with the raw star count, not the doubled score, so 3.0 stars reveals the box and
     * 3.5 does not.
     */
    private final int SHOW_FEEDBACK_EDIT_THRESHOLD = 3;//3星及以下展示留言框
    /**
     * One edit box per non-null score detail, in the same order as mSubScores. getData pairs boxes
     * with scores by index.
     */
    private final List<AppCompatEditText> mEditTextList = new ArrayList<>();

    OnDataChangedListener mDataChangedListener;

    /**
     * The widget is attached to the parent at once, before any data is bound.
     */
    public FeedBackPlugin(ViewGroup parent, IPublisherBiz bizHandler) {
        mBizHandler = bizHandler;
        mRootView = parent;
        mWidget = new FeedBackWidget(mRootView.getContext());
        mRootView.addView(mWidget);
    }

    @Override
    public void bindData(PublisherDataBean.ComponentsBean cpmData) {
        super.bindData(cpmData);
        PublisherDataBean.ComponentsBean.PropertiesBean property = cpmData.getProperties();
        mWidget.mTitle.setText(cpmData.getName());//标题
        // With null properties or an empty list, no rows are added and no exposure is logged.
        if (property != null && CollectionUtils.isNotEmpty(property.getScoreDetailList())) {
            for (int i = 0; i < property.getScoreDetailList().size(); i++) {
                View view = View.inflate(mRootView.getContext(), R.layout.commonbiz_publisher_feedback_item, null);
                TextView tvFeedTitle = view.findViewById(R.id.tv_title);
                ZenvelixRatingBar ratingBar = view.findViewById(R.id.frb_rate_star);
                TextView tvFeedText = view.findViewById(R.id.tv_text);
                final AppCompatEditText etFeedback = view.findViewById(R.id.et_feedback);
                final PublisherDataBean.ComponentsBean.PropertiesBean.ScoreDetailListBean subScoreDetail = property.getScoreDetailList().get(i);
                // Null entries are skipped for both lists, which keeps mEditTextList and
                // mSubScores the same length and order.
                if (subScoreDetail != null) {
                    mEditTextList.add(etFeedback);
                    final List<PublisherDataBean.ComponentsBean.OptionBean> option = subScoreDetail.getOption();
                    tvFeedTitle.setText(subScoreDetail.getDimension());//titles
                    //反馈留言
                    etFeedback.setHint(subScoreDetail.getHit());
                    PublisherPostBean.ScoreDetailListBean data = new PublisherPostBean.ScoreDetailListBean();
                    data.dimension = subScoreDetail.getDimension();
                    data.dimensionId = subScoreDetail.getDimensionId();
                    // Zero marks the dimension as unrated, and checkDataReady treats any zero as
                    // not ready.
                    data.score = 0; //默认分数
                    // Read before the add, so it is this bean's position, and also the position of
                    // etFeedback in mEditTextList.
                    final int subIndex = mSubScores.size();
                    mSubScores.add(data);
                    ratingBar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(float ratingCount) {
                            UniApi.g().uploadClickProps(view, "member_feed_back",
                                    mBizHandler.getBizTypeParam(), FliggyPublisherActivity.sSpmAB + ".member_feed_back.d0");
                            if (mDataChangedListener != null) {
                                mDataChangedListener.onGetUserData();
                            }
                            // The box is only ever made visible here; nothing in this class hides
                            // it again.
                            if (ratingCount <= SHOW_FEEDBACK_EDIT_THRESHOLD) {
                                etFeedback.setVisibility(View.VISIBLE);
                            }
                            // Whole stars pick the option: 3.5 stars gives index 2, the third
                            // option. Zero stars gives -1, which the bounds check rejects.
                            int index = (int) ratingCount - 1;
                            if (CollectionUtils.isNotEmpty(option) && index >= 0 && index < option.size()) {
                                tvFeedText.setText(option.get(index).getDesc());
                            }
                            PublisherPostBean.ScoreDetailListBean postData = mSubScores.get(subIndex);
                            // A half-star scale maps to 0–10, for example 3.5 stars stores 7 and 5
                            // stars stores 10.
                            postData.score = (int) (ratingCount * 2);
                            mSubScores.set(subIndex, postData);
                        }
                    });
                    mWidget.mContainer.addView(view);
                }
            }
            // Logged once for the whole container, after all rows are in place.
            ExposureLoggingUtil.exposureLogging(mWidget.mContainer, FliggyPublisherActivity.sSpmAB + ".member_feed_back.d0");
        }
    }

    @Override
    public boolean checkDataReady() {
        // An empty list returns false, so a component with no dimensions never counts as ready.
        if (CollectionUtils.isNotEmpty(mSubScores)) {
            for (PublisherPostBean.ScoreDetailListBean scoreListBean : mSubScores) {
                if (scoreListBean.score == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<PublisherPostBean.ScoreDetailListBean> getData() {

        for (int i = 0; i < mSubScores.size(); i++) {
            // The bounds and null checks leave a bean's text untouched when it has no matching box
            // or the box has no text.
            if (mEditTextList.size() > i && mEditTextList.get(i) != null && mEditTextList.get(i).getText() != null)
                mSubScores.get(i).text = mEditTextList.get(i).getText().toString().trim();
        }

        // Returns the live list, not a copy, so callers see and share later rating changes.
        return mSubScores;
    }


    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mDataChangedListener = listener;
    }
}
