/*
 * Builds an expandable form section where a user rates a seller on several dimensions, checks that
 * the ratings were given, and turns them into a JSON string for submission. onInit inflates the
 * layout and finds the header row, the arrow and the row container. onPostInit fills the container
 * with one rating row per seller dimension. A header click toggles between an animated expand and
 * collapse. canSubmit and isValid read back every row's RatingBar. Every method first asks
 * InstrumentAPI whether its key is supported, and if so hands the call to $surgeonFlag.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.picturecomment.data.DimensionItem;
import com.taobao.trip.picturecomment.data.ScoreItem;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.config.RatingConfig;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 可伸缩评分模板,适用于有商家服务评分的可伸缩评分
 */
public class RatingExpandScoreTemplate extends RateBaseTemplate implements View.OnClickListener {

    /**
     * Static hook checked at the top of every method, listener callbacks included. When
     * InstrumentAPI.support reports the method's key, surgeon$dispatch receives this and the
     * arguments. Most methods then return at once; onRelease and several animator callbacks have
     * no return, so their bodies run after the dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Header row that serves as the expand and collapse toggle; onInit registers this template as
     * its click listener.
     */
    private View sellerEvaluationRow;
    /**
     * Holds one inflated row per seller dimension. Each row's RatingBar is tagged with the
     * dimension id and name. Validation, serialization and the expand and collapse animations all
     * work on this container and its children.
     */
    LinearLayout scoreContainer;
    private ImageView arrowIcon;

    /**
     * Shown by canSubmit when a check fails. checkScoreRate resets it to the generic prompt on
     * each call, and checkSellScoreRate replaces it with a message naming the first unrated
     * dimension.
     */
    private String errorMessage = "亲,请选择评分!";

    /*
     * 用于确定模版中数据是否被完整选择和填写,到提交阶段
     */
    @Override
    public boolean canSubmit() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (boolean) $surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        boolean success = checkScoreRate();
        if (!success) {
            //提示用户错误信息
            showToast(errorMessage, 0);
            return false;
        } else {
            // The detail JSON is written into templateParams only after validation passes, so it
            // holds the ratings as they stand at submit time.
            templateParams.put("sellerScoreDetail", sellerScoreDetailString());
            return true;
        }
    }

    /*
     * 用于确定模版中数据是否被选择或填写有效数据
     */
    @Override
    public boolean isValid() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            return (boolean) $surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Returns true as soon as any seller row's rating truncates to a nonzero int; a rating of
        // 0.5 casts to 0 and does not count. The total score bar is not read here. With an empty
        // container, or with an exception that is logged, the result is false.
        try {
            View view;
            int topCount = scoreContainer.getChildCount();
            if (topCount > 0) {
                for (int i = 0; i < topCount; i++) {
                    view = scoreContainer.getChildAt(i).findViewById(R.id.photo_select_ratingbar);
                    if (view != null && view instanceof RatingBar) {
                        if ((int) ((RatingBar) view).getRating() != 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("RatingExpandScoreTemplate", "checkDataResultError", e);
        }
        return false;
    }

    @Override
    protected void onInit() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            $surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onInit();
        // Because attachToRoot is true, inflate returns param.getLayout() rather than the inflated
        // view. Later findViewById calls on rootView still work because the inflated layout now
        // sits inside that parent.
        rootView = param.getInflater().inflate(R.layout.photo_select_template_expand_score_layout,
                param.getLayout(), true);
        sellerEvaluationRow = rootView.findViewById(R.id.photo_select_seller_evaluation_rl);
        // The seller row starts out visible.
        sellerEvaluationRow.setVisibility(View.VISIBLE);
        arrowIcon = (ImageView) rootView.findViewById(R.id.seller_evaluation_arrow);
        scoreContainer = (LinearLayout) rootView.findViewById(R.id.seller_evaluation_score_container);
        sellerEvaluationRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "13")) {
            $surgeon.surgeon$dispatch("13", new Object[]{this, v});
            return;
        }
        // Only the header row has this listener, so any other id is ignored.
        if (v.getId() == sellerEvaluationRow.getId()) {
            toggleSellerEvaluation();
        }
    }

    @Override
    protected void onPostInit() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            $surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Needs scoreContainer, which onInit sets, because addSellerScoreItems adds its rows
        // there.
        DimensionItem[] sellerScoreItems = rateData.getSellerDimensionItems();
        addSellerScoreItems(sellerScoreItems);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (boolean) $surgeon.surgeon$dispatch("4", new Object[]{this, requestCode,
                    resultCode, data});
        }
        // Nothing is done with activity results here; false is returned unless the call was
        // dispatched.
        return false;
    }

    @Override
    public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            return (boolean) $surgeon.surgeon$dispatch("3", new Object[]{this, requestCode,
                    resultCode, data});
        }
        return false;
    }

    @Override
    public void onRelease() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            $surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    // 总评分(按业务类型可不要求)与商家各项评分都已选择时返回 true
    private boolean checkScoreRate() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "9")) {
            return (boolean) $surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        boolean success = true;
        // Reset first, so a message naming a dimension from an earlier failed check does not carry
        // over.
        errorMessage = "亲,请选择评分!";
        // The total score is checked first. The seller rows are checked only when the total is
        // optional for this bizType or has been given.
        if (!RatingConfig.isTotalScoreOptional(this.bizType) && !checkTotalScoreRate()) {
            success = false;
        } else {
            // When the total is optional, only the seller rows decide the result, even if the
            // total bar is still 0.
            success = checkSellScoreRate();
        }
        return success;
    }

    private boolean checkTotalScoreRate() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "11")) {
            return (boolean) $surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        RatingBar totalScoreBar = (RatingBar) rootView.findViewById(R.id.total_score_ratingbar);
        // The float rating is truncated before the comparison, so only a rating of at least 1
        // counts as given.
        return (int) totalScoreBar.getRating() != 0;
    }

    private boolean checkSellScoreRate() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "10")) {
            return (boolean) $surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        boolean success = true;
        int topCount = scoreContainer.getChildCount();
        if (topCount > 0) {
            for (int i = 0; i < topCount; i++) {
                // Rows without this RatingBar are skipped. The loop stops at the first row whose
                // truncated rating is 0.
                RatingBar ratingBar = (RatingBar) scoreContainer.getChildAt(i).findViewById(R.id.photo_select_ratingbar);
                if (ratingBar != null) {
                    int rate = (int) ratingBar.getRating();
                    if (rate == 0) {
                        // The name comes from the tag set in addSellerScoreItems, so the message
                        // names the first unrated dimension in container order.
                        errorMessage = "亲，请给" + (String) ratingBar.getTag(R.id.photo_select_tag_item_name) + "评分";
                        success = false;
                        break;
                    }
                }
            }
        }
        return success;
    }

    private String sellerScoreDetailString() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "8")) {
            return (String) $surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        int topCount = scoreContainer.getChildCount();
        List<ScoreItem> scoreItems = new ArrayList<ScoreItem>();
        for (int i = 0; i < topCount; i++) {
            RatingBar ratingBar = (RatingBar) scoreContainer.getChildAt(i).findViewById(R.id.photo_select_ratingbar);
            if (ratingBar != null) {
                // Dimension id stored as a tag when the row was built.
                int id = (int) ratingBar.getTag(R.id.photo_select_tag_item_id);
                // The cast applies before the multiplication: a rating of 4 becomes 8, and 3.5
                // becomes 3 and then 6.
                int rate = (int) ratingBar.getRating() * 2;
                ScoreItem item = new ScoreItem();
                item.setScore(rate);
                item.setDimensionId(id);
                scoreItems.add(item);
            }
        }
        // fastjson writes a JSON array with one object per rated row; an empty container gives an
        // empty array.
        return JSON.toJSONString(scoreItems);

    }

    private void toggleSellerEvaluation() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "14")) {
            $surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // isShown is false once the collapse animation has finished and set the container to GONE,
        // so the next click expands it again.
        if (scoreContainer.isShown()) {
            hideSellerEvaluation();
        } else {
            showSellerEvaluation();
        }
    }

    private void showSellerEvaluation() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "15")) {
            $surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Rotates the arrow from 0 to 180 degrees while sliding the container down from -1000 px
        // to 0, both over 1000 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator iconRotateAnimator = new ObjectAnimator();
        iconRotateAnimator = iconRotateAnimator.ofFloat(arrowIcon, "rotation", 0, 180);
        ObjectAnimator containerAnimator = new ObjectAnimator();
        containerAnimator = containerAnimator.ofFloat(scoreContainer, "translationY", -1000, 0);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "1")) {
                    $surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                // The container is made visible at the start of the animation so that the slide-in
                // can be seen.
                scoreContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "2")) {
                    $surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "3")) {
                    $surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "4")) {
                    $surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        // play(...).with(...) starts both animators together, so the arrow and the container move
        // in step.
        animatorSet.play(iconRotateAnimator).with(containerAnimator);
        animatorSet.start();
    }

    private void hideSellerEvaluation() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "16")) {
            $surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator iconRotateAnimator = new ObjectAnimator();
        // Reverses the expand: the arrow goes from 180 back to 0 and the container slides up to
        // -1000 px.
        iconRotateAnimator = iconRotateAnimator.ofFloat(arrowIcon, "rotation", 180, 0);
        ObjectAnimator containerAnimator = new ObjectAnimator();
        containerAnimator = containerAnimator.ofFloat(scoreContainer, "translationY", 0, -1000);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "1")) {
                    $surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "2")) {
                    $surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                // GONE is applied only after the slide-out, so the motion stays visible. This is
                // also what makes isShown false for the next toggle.
                scoreContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "3")) {
                    $surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "4")) {
                    $surgeon.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
        animatorSet.play(iconRotateAnimator).with(containerAnimator);
        animatorSet.start();
    }

    private void addSellerScoreItems(DimensionItem[] sellerScoreItems) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "12")) {
            $surgeon.surgeon$dispatch("12", new Object[]{this, sellerScoreItems});
            return;
        }
        // A null array adds no rows. isValid then returns false, checkSellScoreRate passes, and
        // the detail string is an empty array.
        if (sellerScoreItems != null) {
            for (int i = 0; i < sellerScoreItems.length; i++) {
                DimensionItem dItem = sellerScoreItems[i];
                View sellerScoreItem = param.getInflater().inflate(R.layout.
                        photo_select_picture_review_group_item, null);
                TextView rateName = (TextView) sellerScoreItem.findViewById(R.id.photo_select_item_name_tv);
                RatingBar rateRatingBar = (RatingBar) sellerScoreItem.findViewById(R.id.photo_select_ratingbar);
                // The label keeps its layout text when the name is empty, but the name tag is set
                // either way.
                if (!TextUtils.isEmpty(dItem.getDimensionName())) {
                    rateName.setText(dItem.getDimensionName());
                }
                rateRatingBar.setTag(R.id.photo_select_tag_item_id, dItem.getDimensionId());
                rateRatingBar.setTag(R.id.photo_select_tag_item_name, dItem.getDimensionName());
                // Every row starts at 5, so checkSellScoreRate passes unless the user lowers a row
                // below 1. Each untouched row is serialized as a score of 10.
                rateRatingBar.setRating(5);
                scoreContainer.addView(sellerScoreItem);
            }
        }
    }
}
