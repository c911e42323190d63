/*
 * Builds a rating section for a publisher form: a row of animated main-score views and a list of
 * per-dimension star bars, filled from a component's properties in bindData. Tapping a main-score
 * view sets currentMainScore, plays that view's animation, rewinds the others and reveals the
 * sub-ratings. Until the user rates a dimension by hand, the tap also sets every sub star bar to
 * the same value. Star changes write scores into subScores for posting. The first bindData plays
 * each main-score animation once and rewinds it at its end unless it was tapped meanwhile;
 * checkDataReady needs only a chosen main score.
 */
package com.taobao.trip.commonbusiness.commonpublisher.plugins;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherPostBean;
import com.taobao.trip.commonbusiness.commonpublisher.biz.IPublisherBiz;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnDataChangedListener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.taobao.trip.commonbusiness.commonpublisher.widget.EvaluationWidget;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class EvaluationPlugin extends BasePlugin {
    /**
     * Checked at the start of every method: when InstrumentAPI.support reports the id as handled,
     * the call goes to surgeon$dispatch and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * True until the first bindData has set up the intro animations, so they are started and
     * listened to once.
     */
    private boolean isFirstInit = true;
    /**
     * One flag per main-score view, added as true when its intro animation starts. It becomes
     * false when the view is tapped or its animation ends, and tells onAnimationEnd whether to
     * rewind to frame 0.
     */
    private List<Boolean> isFirstInitAnimation = new ArrayList<>();
    /**
     * While true, a main-score tap copies its value onto all sub star bars. Any sub rating change
     * not caused by that copy sets it false for good.
     */
    private boolean isLinkage = true;
    /**
     * True only while the tap handler sets sub star bars, so the rating listener can tell copied
     * values from user input.
     */
    private boolean isMainScoreTrigger = false;
    private IPublisherBiz mBizHandler;
    private OnDataChangedListener mDataChangedListener;
    private ViewGroup mRootView;
    private EvaluationWidget mWidget;
    /**
     * One entry per non-null dimension, in the order their rows are added. Each score is 0 until
     * rated and otherwise twice the star rating.
     */
    public List<PublisherPostBean.ScoreDetailListBean> subScores = new ArrayList<>();
    /**
     * 1-based position of the tapped main-score view; 0 means none has been chosen.
     */
    public int currentMainScore;

    /**
     * The widget is created with the root view's context and added at once, before bindData fills
     * it.
     */
    public EvaluationPlugin(ViewGroup rootView, IPublisherBiz bizHandler) {
        this.mBizHandler = bizHandler;
        this.mRootView = rootView;
        this.mWidget = new EvaluationWidget(this.mRootView.getContext());
        this.mRootView.addView(this.mWidget);
    }

    /**
     * Fills the main-score labels, builds one rating row per dimension, attaches tap listeners to
     * the main-score views, and on first use starts the intro animations. Null properties hide the
     * main row and add no sub rows, but the tap listeners are still set.
     */
    @Override
    public void bindData(PublisherDataBean.ComponentsBean componentsBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, componentsBean});
            return;
        }
        super.bindData(componentsBean);
        PublisherDataBean.ComponentsBean.PropertiesBean propertiesBeanList = componentsBean.getProperties();
        if (propertiesBeanList != null && CollectionUtils.isNotEmpty(propertiesBeanList.getTotalScore())) {
            int i = 0;
            // Labels are paired with score text views by index, and the loop stops at the shorter
            // list, so extra items on either side are left unchanged.
            while (i < propertiesBeanList.getTotalScore().size() && i < this.mWidget.mScoreTextList.size()) {
                this.mWidget.mScoreTextList.get(i).setText((CharSequence) propertiesBeanList.getTotalScore().get(i));
                i++;
            }
            this.mWidget.llMainScoreContainer.setVisibility(View.VISIBLE);
            ExposureLoggingUtil.exposureLogging(this.mWidget.llMainScoreContainer, FliggyPublisherActivity.sSpmAB + ".rate.d0");
        } else {
            // INVISIBLE, so the hidden row keeps its space.
            this.mWidget.llMainScoreContainer.setVisibility(View.INVISIBLE);
        }
        if (propertiesBeanList != null && CollectionUtils.isNotEmpty(propertiesBeanList.getScoreDetailList())) {
            int i2 = 0;
            while (i2 < propertiesBeanList.getScoreDetailList().size()) {
                // A row is inflated for each entry, but a null entry adds neither a row nor a
                // subScores entry.
                View subEvaluationView = View.inflate(this.mRootView.getContext(), R.layout.commonbiz_publisher_sub_evaluation_item, null);
                TextView textTitle = subEvaluationView.findViewById(R.id.tv_title);
                ZenvelixRatingBar frbRateStar = subEvaluationView.findViewById(R.id.frb_rate_star);
                TextView tvText = subEvaluationView.findViewById(R.id.tv_text);
                PublisherDataBean.ComponentsBean.PropertiesBean.ScoreDetailListBean beanTypeBean =
                        propertiesBeanList.getScoreDetailList().get(i2);
                if (beanTypeBean != null) {
                    List<PublisherDataBean.ComponentsBean.OptionBean> optionList = beanTypeBean.getOption();
                    textTitle.setText(beanTypeBean.getDimension());
                    PublisherPostBean.ScoreDetailListBean subEvaluateSaveBean = new PublisherPostBean.ScoreDetailListBean();
                    subEvaluateSaveBean.dimension = beanTypeBean.getDimension();
                    subEvaluateSaveBean.dimensionId = beanTypeBean.getDimensionId();
                    subEvaluateSaveBean.score = 0;
                    this.subScores.add(subEvaluateSaveBean);
                    // Position of this dimension's entry, captured so the listener updates its own
                    // slot.
                    final int finalIndex = this.subScores.size() - 1;
                    frbRateStar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener() {
                        private static transient ISurgeon $surgeonFlag;

                        // Runs for both user changes and values copied from a main-score tap.
                        @Override
                        public void onRatingChange(float rating) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, Float.valueOf(rating)});
                                return;
                            }
                            // Only user changes are tracked as clicks.
                            if (!EvaluationPlugin.this.isMainScoreTrigger) {
                                UniApi.getUserTracker().uploadClickProps(frbRateStar, "subRate", EvaluationPlugin.this.mBizHandler.getBizTypeParam(), FliggyPublisherActivity.sSpmAB + ".subRate.d0");
                            }
                            EvaluationPlugin evaluationPlugin = EvaluationPlugin.this;
                            boolean isMainScoreTrigger = EvaluationPlugin.this.isMainScoreTrigger;
                            // A user change turns linkage off; a change made during the main-score
                            // copy leaves it true.
                            evaluationPlugin.isLinkage = isMainScoreTrigger;
                            // Rating 1 shows option 0 and rating 3 shows option 2. Fractional
                            // ratings are truncated, and ratings outside the option list leave the
                            // description unchanged.
                            int curOprateIndex = ((int) rating) - 1;
                            if (CollectionUtils.isNotEmpty(optionList) && curOprateIndex >= 0 && curOprateIndex < optionList.size()) {
                                PublisherDataBean.ComponentsBean.OptionBean optionBean = optionList.get(curOprateIndex);
                                tvText.setText(optionBean.getDesc());
                            }
                            PublisherPostBean.ScoreDetailListBean cuScoreListBean = EvaluationPlugin.this.subScores.get(finalIndex);
                            // Stored on a doubled scale: 3 stars give 6 and 2.5 stars give 5.
                            cuScoreListBean.score = (int) (rating * 2.0f);
                            EvaluationPlugin.this.subScores.set(finalIndex, cuScoreListBean);
                        }
                    });
                    this.mWidget.llSubEvaluationContainer.addView(subEvaluationView);
                }
                i2++;
            }
        }
        // Each main-score view gets a tap listener, and its 1-based position is the score it sets.
        int i3 = 0;
        while (i3 < this.mWidget.mLottieViewList.size()) {
            final int finalI = i3;
            this.mWidget.mLottieViewList.get(i3).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                // Reports user data, sets currentMainScore, switches the animations, shows the
                // sub-ratings and copies the score to them when linkage is on.
                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(v, "rate", EvaluationPlugin.this.mBizHandler.getBizTypeParam(), FliggyPublisherActivity.sSpmAB + ".rate.d0");
                    if (EvaluationPlugin.this.mDataChangedListener != null) {
                        EvaluationPlugin.this.mDataChangedListener.onGetUserData();
                    }
                    EvaluationPlugin.this.currentMainScore = finalI + 1;
                    int i = 0;
                    while (i < EvaluationPlugin.this.mWidget.mLottieViewList.size()) {
                        // The tapped view's intro flag is cleared so its end callback will not
                        // rewind it, and it plays. Every other view is cancelled and set to
                        // progress 0, so only one looks selected.
                        if (i == finalI) {
                            // The index check keeps set inside the flags list, which only the
                            // first bindData fills.
                            if (i < EvaluationPlugin.this.isFirstInitAnimation.size()) {
                                EvaluationPlugin.this.isFirstInitAnimation.set(i, false);
                            }
                            EvaluationPlugin.this.mWidget.mLottieViewList.get(i).playAnimation();
                        } else {
                            EvaluationPlugin.this.mWidget.mLottieViewList.get(i).cancelAnimation();
                            EvaluationPlugin.this.mWidget.mLottieViewList.get(i).setProgress(0.0f);
                        }
                        i++;
                    }
                    EvaluationPlugin.this.mWidget.llSubEvaluationContainer.setVisibility(View.VISIBLE);
                    ExposureLoggingUtil.exposureLogging(EvaluationPlugin.this.mWidget.llSubEvaluationContainer, FliggyPublisherActivity.sSpmAB + ".subRate.d0");
                    if (EvaluationPlugin.this.isLinkage) {
                        int i2 = 0;
                        while (i2 < EvaluationPlugin.this.mWidget.llSubEvaluationContainer.getChildCount()) {
                            // Each child of the container is cast to the RelativeLayout row
                            // inflated above. The flag is set before setStar so a rating change
                            // reported from it counts as copied rather than user input.
                            RelativeLayout subEvaluationContainer = (RelativeLayout) EvaluationPlugin.this.mWidget.llSubEvaluationContainer.getChildAt(i2);
                            ZenvelixRatingBar subEvaluationRateStar = subEvaluationContainer.findViewById(R.id.frb_rate_star);
                            EvaluationPlugin.this.isMainScoreTrigger = true;
                            subEvaluationRateStar.setStar(EvaluationPlugin.this.currentMainScore);
                            i2++;
                        }
                    }
                    // Reset after the copy so later star changes count as user input.
                    EvaluationPlugin.this.isMainScoreTrigger = false;
                }
            });
            i3++;
        }
        // Intro: each view plays once and gets a listener that rewinds it to frame 0 at the end
        // unless it was tapped first.
        if (this.isFirstInit) {
            int i4 = 0;
            while (i4 < this.mWidget.mLottieViewList.size()) {
                final int finalIndex2 = i4;
                this.mWidget.mLottieViewList.get(i4).playAnimation();
                this.isFirstInitAnimation.add(true);
                this.mWidget.mLottieViewList.get(finalIndex2).addAnimatorListener(new Animator.AnimatorListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        }
                    }

                    // A false flag means the view was tapped and keeps its final frame. The flag
                    // is then set to false so later ends never rewind it. Any exception from the
                    // list access is logged and ignored.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                            return;
                        }
                        try {
                            Boolean needInit = EvaluationPlugin.this.isFirstInitAnimation.get(finalIndex2);
                            if (needInit.booleanValue()) {
                                EvaluationPlugin.this.mWidget.mLottieViewList.get(finalIndex2).setProgress(0.0f);
                            }
                            EvaluationPlugin.this.isFirstInitAnimation.set(finalIndex2, false);
                        } catch (Exception e) {
                            UniApi.getLogger().e("EvaluationPlugin", "List operate exception");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "4")) {
                            surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                        }
                    }
                });
                i4++;
            }
            this.isFirstInit = false;
        }
    }

    /**
     * Ready as soon as a main score is chosen; sub scores are not checked.
     */
    @Override
    public boolean checkDataReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (this.currentMainScore != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Notified on each main-score tap; may stay null, in which case nothing is notified.
     */
    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, dataChangedListener});
            return;
        }
        this.mDataChangedListener = dataChangedListener;
    }
}
