/*
 * Builds a five-face rating strip in which each face is a Lottie view paired with a caption. Setup
 * loads one animation asset per face and records the pairs in two parallel public lists. Index i
 * in mLottieViewList and index i in mScoreTextList belong to the same face: 0 angry, 1 speechless,
 * 2 normal, 3 ok and 4 excited. A position found in one list therefore locates its caption or
 * animation in the other.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationWidget extends LinearLayout {


    public LottieAnimationView flvNormal;

    public TextView tvNormal;

    public LottieAnimationView flvAngry;

    public TextView tvAngry;

    public LottieAnimationView flvSpeechless;

    public TextView tvSpeechless;

    public LottieAnimationView flvOk;

    public TextView tvOk;

    public LottieAnimationView flvExcited;

    public TextView tvExcited;

    public View viewDivider;

    public EvaluationWidget(Context context) {
        super(context);
        initEvaluationView(context);
    }

    public EvaluationWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEvaluationView(context);
    }

    public EvaluationWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEvaluationView(context);
    }

    public LinearLayout llSubEvaluationContainer;

    public LinearLayout llMainScoreContainer;

    /**
     * Field initializers run after super() returns and before the constructor body, so both lists
     * already exist when initEvaluationView adds to them.
     */
    public List<LottieAnimationView> mLottieViewList = new ArrayList<>();

    public List<TextView> mScoreTextList = new ArrayList<>();


    private void initEvaluationView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_evaluation, this);
        setElevation(-100.0f);
        flvAngry = view.findViewById(R.id.flv_angry);
        tvAngry = view.findViewById(R.id.tv_angry);
        flvSpeechless = view.findViewById(R.id.flv_speechless);
        tvSpeechless = view.findViewById(R.id.tv_speechless);
        flvNormal = view.findViewById(R.id.flv_normal);
        tvNormal = view.findViewById(R.id.tv_normal);
        flvOk = view.findViewById(R.id.flv_ok);
        tvOk = view.findViewById(R.id.tv_ok);
        flvExcited = view.findViewById(R.id.flv_excited);
        tvExcited = view.findViewById(R.id.tv_excited);
        viewDivider = view.findViewById(R.id.view_divider);
        llSubEvaluationContainer = view.findViewById(R.id.ll_sub_evaluation_container);
        llMainScoreContainer = view.findViewById(R.id.ll_main_score_container);
        // Each face gets its own asset name. A view looked up as null above would throw here, so
        // layout ids and these calls have to change together.
        flvAngry.setAnimation("angry.json");
        flvSpeechless.setAnimation("speechless.json");
        flvNormal.setAnimation("normal.json");
        flvOk.setAnimation("ok.json");
        flvExcited.setAnimation("excited.json");
        // The add order, not the order the fields are declared in, fixes the indices: flvNormal is
        // declared first but ends up at index 2.
        mLottieViewList.add(flvAngry);
        mLottieViewList.add(flvSpeechless);
        mLottieViewList.add(flvNormal);
        mLottieViewList.add(flvOk);
        mLottieViewList.add(flvExcited);
        // Captions are added in the same order as the animations, so equal indices stay paired.
        // Reordering one block without the other mismatches faces and captions.
        mScoreTextList.add(tvAngry);
        mScoreTextList.add(tvSpeechless);
        mScoreTextList.add(tvNormal);
        mScoreTextList.add(tvOk);
        mScoreTextList.add(tvExcited);

    }
}
