/*
 * Builds one challenge card in code: a rounded vertical layout whose first row holds a fixed-width
 * text column and an action button, and whose second row is an award strip. The text column has a
 * title icon, bold title and status icon, then a subtitle with an optional ProgressBar. The
 * constructor creates every child view once. setData later fills them from a
 * NewChallengeInfo.Model, choosing colours, button style and which parts show. setData also stores
 * type, status, URL and ext, so the click listener bound in the constructor reports and opens the
 * page for whatever data was set last.
 */
package com.taobao.trip.usercenter.home.view.newchallenge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.ui.net.UserCenterMyzoneNewChallengeRequest;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.StringBuilderFactory2;

/**
 * Every size goes through UnitUtils.px2adapterPx before use, and text sizes are then set with
 * COMPLEX_UNIT_PX so the platform applies no further scaling to them.
 */
public class ChallengeItem extends LinearLayout {
    /**
     * Starts as an empty string rather than null; setData only ever assigns a non-empty value,
     * because it returns early on an empty type.
     */
    private String challengeType = "";
    /**
     * Raw status from the model: 0 selects the filled button, 1 to 4 highlight the subtitle when
     * no progress text is shown, and the value is the suffix of both tracking ids.
     */
    private int status;//任务状态
    private String pageUrl;//跳转链接
    private JSONObject extData;//扩展参数

    private LinearLayout rowLayout;//第一行
    private ZenvelixImageView titleIcon;//活动标题icon
    private TextView titleText;//任务标题
    private ZenvelixImageView statusIcon;//状态icon
    private TextView subTitleText;//任务副标题
    private TextView actionButton;//按钮
    private LinearLayout awardLayout;//奖励栏
    private ZenvelixImageView awardIcon;//奖励icon
    private TextView awardText;//奖励文案
    private ProgressBar progressBar;//进度条

    /**
     * Both button drawables are built once in initSelector; setData swaps the button between them
     * instead of creating new ones on each call.
     */
    private GradientDrawable filledDrawable;//实心样式button
    private GradientDrawable outlineDrawable;//描边button
    /**
     * Set in initSelector, which has to run before initDescView reads this value for the
     * subtitle's initial colour.
     */
    private int normalColor;
    private int highlightColor;

    public ChallengeItem(Context context) {
        super(context);
        setOrientation(VERTICAL);

        int radius = UnitUtils.px2adapterPx(context, 24);
        int backgroundColor = Color.parseColor("#FCF9F4");
        int height = UnitUtils.px2adapterPx(context, 170);
        int sideMargin = UnitUtils.px2adapterPx(context, 30);
        int awardHeight = UnitUtils.px2adapterPx(context, 60);
        int awardBgColor = Color.parseColor("#FFEADE");

        //背景
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        // When getBackground() returns null a new drawable is created; otherwise the existing one
        // is cast, recoloured and rounded in place.
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(radius);
        setBackground(gradientDrawable);
        // clickListener is a field initialiser, and Java runs those before this constructor body,
        // so it is already non-null here; the whole card, not just the button, is the click
        // target.
        setOnClickListener(clickListener);

        // Must run before initDescView, which reads normalColor; if it ran later the subtitle
        // would start with colour 0.
        initSelector(context);

        //容器
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(sideMargin, 0, sideMargin, 0);
        // -1 is MATCH_PARENT: the first row spans the card width at a fixed height of 170 design
        // px.
        addView(rowLayout, -1, height);

        awardLayout = new LinearLayout(context);
        awardLayout.setOrientation(HORIZONTAL);
        awardLayout.setGravity(Gravity.CENTER_VERTICAL);
        awardLayout.setPadding(sideMargin, 0, sideMargin, 0);
        GradientDrawable awardBgDrawable = new GradientDrawable();
        awardBgDrawable.setColor(awardBgColor);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the strip's bottom corners are rounded, lining up with the card's
        // own rounded bottom.
        awardBgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        awardLayout.setBackground(awardBgDrawable);

        addView(awardLayout, new LayoutParams(-1, awardHeight));
        // Hidden by default; setData shows it only when awardTips is non-empty.
        awardLayout.setVisibility(View.GONE);

        //左侧文案部分
        initDescView(context);

        //右侧button
        initButtonView(context);

        //奖励部分
        initAwardView(context);
    }

    private void initDescView(Context context) {
        //宽度
        int width462 = UnitUtils.px2adapterPx(context, 462);
        //右侧间距
        int margin10 = UnitUtils.px2adapterPx(context, 10);
        //左侧容器
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        textContainer.setPadding(0, 0, margin10, 0);

        // The text column has a fixed width of 462 design px, and the button added later in
        // initButtonView sits to its right in the same row, so changing either width changes the
        // space left in the row.
        rowLayout.addView(textContainer, new LinearLayout.LayoutParams(width462, -1));

        //标题行
        int titleRowHeight = UnitUtils.px2adapterPx(context, 42);
        int statusIconHeight = UnitUtils.px2adapterPx(context, 28);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        textContainer.addView(titleRow, -1, titleRowHeight);

        int margin12 = UnitUtils.px2adapterPx(context, 12);
        titleIcon = new ZenvelixImageView(context);
        titleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams titleIconParams = new LinearLayout.LayoutParams(titleRowHeight, titleRowHeight);
        titleIconParams.rightMargin = margin12;
        titleRow.addView(titleIcon, titleIconParams);

        int titleTextSize = UnitUtils.px2adapterPx(context, 30);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setTextColor(Color.parseColor("#492100"));
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(-2, -2);
        titleTextParams.rightMargin = margin12;
        titleRow.addView(titleText, titleTextParams);

        statusIcon = new ZenvelixImageView(context);
        statusIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // With a fixed height and WRAP_CONTENT width, setAdjustViewBounds lets the icon's width
        // follow the loaded image's aspect ratio.
        statusIcon.setAdjustViewBounds(true);
        LinearLayout.LayoutParams statusIconParams = new LinearLayout.LayoutParams(-2, statusIconHeight);
        statusIconParams.rightMargin = margin12;
        titleRow.addView(statusIcon, statusIconParams);

        //副标题与进度行
        int subRowHeight = UnitUtils.px2adapterPx(context, 34);
        int subRowTopMargin = UnitUtils.px2adapterPx(context, 12);
        // The subtitle row sits inside a FrameLayout that has a fixed 34 design px height and a 12
        // design px gap below the title row.
        FrameLayout subRowContainer = new FrameLayout(context);
        LinearLayout.LayoutParams subRowContainerParams = new LinearLayout.LayoutParams(-1, subRowHeight);
        subRowContainerParams.topMargin = subRowTopMargin;
        textContainer.addView(subRowContainer, subRowContainerParams);

        int margin18 = UnitUtils.px2adapterPx(context, 18);
        LinearLayout subRow = new LinearLayout(context);
        subRow.setGravity(Gravity.CENTER_VERTICAL);
        subRow.setOrientation(HORIZONTAL);
        subRowContainer.addView(subRow, new LinearLayout.LayoutParams(-2, -2));

        int subTitleTextSize = UnitUtils.px2adapterPx(context, 24);
        subTitleText = new TextView(context);
        // normalColor is already set here only because initSelector ran first in the constructor.
        subTitleText.setTextColor(normalColor);
        subTitleText.setMaxLines(1);
        subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        // Width 0 with weight 1 lets the subtitle share the row with the fixed-size progress bar,
        // while a single line with END ellipsis truncates long text.
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(0, -2);
        subTitleParams.rightMargin = margin18;
        subTitleParams.weight = 1.0f;
        subRow.addView(subTitleText, subTitleParams);

        int progressHeight = UnitUtils.px2adapterPx(context, 6);
        // 112 must match the totalWidth inside ProgressBar.setProgessData, which computes the fill
        // width against that same number.
        int progressWidth = UnitUtils.px2adapterPx(context, 112);
        progressBar = new ProgressBar(context);
        subRow.addView(progressBar, progressWidth, progressHeight);
    }

    private void initButtonView(Context context) {
        //间距
        int padding24 = UnitUtils.px2adapterPx(context, 24);
        //宽度
        int width154 = UnitUtils.px2adapterPx(context, 154);
        //高度
        int height50 = UnitUtils.px2adapterPx(context, 50);
        //文本尺寸
        int textSize = UnitUtils.px2adapterPx(context, 26);
        //右侧button
        actionButton = new TextView(context);
        actionButton.setGravity(Gravity.CENTER);
        //使用px单位
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        actionButton.setPadding(padding24, 0, padding24, 0);
        // The button has a fixed 154 by 50 design px size; its colours and background are left
        // unset until setData picks a drawable.
        rowLayout.addView(actionButton, width154, height50);
    }

    private void initAwardView(Context context) {
        //间距
        int margin12 = UnitUtils.px2adapterPx(context, 12);
        //尺寸
        int size28 = UnitUtils.px2adapterPx(context, 28);
        //奖励文案
        int textSize = UnitUtils.px2adapterPx(context, 24);

        //奖励部分
        awardIcon = new ZenvelixImageView(context);
        awardIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // As with the status icon, the fixed 28 design px height plus setAdjustViewBounds lets the
        // width follow the image.
        awardIcon.setAdjustViewBounds(true);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size28);
        iconParams.rightMargin = margin12;
        awardLayout.addView(awardIcon, iconParams);

        awardText = new TextView(context);
        awardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        awardText.setMaxLines(1);
        awardText.setEllipsize(TextUtils.TruncateAt.END);
        awardText.setTextColor(Color.parseColor("#FF614D"));
        // Added without explicit params, so the horizontal LinearLayout gives it WRAP_CONTENT in
        // both directions.
        awardLayout.addView(awardText);
    }

    private void initSelector(Context context) {
        int radius = UnitUtils.px2adapterPx(context, 26);
        normalColor = Color.parseColor("#6D7278");
        highlightColor = Color.parseColor("#FF7300");
        //描边
        outlineDrawable = new GradientDrawable();
        outlineDrawable.setCornerRadius(radius);
        // The stroke width of 2 is raw pixels and is not passed through px2adapterPx, unlike the
        // corner radius.
        outlineDrawable.setStroke(2, highlightColor);
        //填实
        filledDrawable = new GradientDrawable();
        filledDrawable.setCornerRadius(radius);
        filledDrawable.setColor(highlightColor);
    }

    public void setData(UserCenterHomeData.NewChallengeInfo.Model model) {
        // A missing model or an empty challengeType hides the card and leaves every stored field
        // and view from the previous call unchanged.
        if (model == null || TextUtils.isEmpty(model.challengeType)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        pageUrl = model.actionUrl;
        challengeType = model.challengeType;
        status = model.status;
        extData = model.ext;
        titleIcon.setImageUrl(model.activityTitleIcon);
        titleText.setText(model.activityTitle);
        statusIcon.setImageUrl(model.statusIcon);
        // Progress mode needs both a tip text and a positive target. For example, a tip with
        // target 5 and doneOrderNum 2 shows the tip highlighted and a bar filled to 2/5 of its
        // width, while target 0 falls back to the plain subtitle.
        if (!TextUtils.isEmpty(model.progressTipTitle) && model.accumulateTargetOrders > 0) {
            //进度文案
            subTitleText.setText(model.progressTipTitle);
            subTitleText.setTextColor(highlightColor);
            progressBar.setProgessData(model.doneOrderNum, model.accumulateTargetOrders);
            progressBar.setVisibility(VISIBLE);
        } else {
            // Without progress, status 1 to 4 highlights the subtitle, and any other value, 0
            // included, uses the grey normal colour.
            if (model.status > 0 && model.status < 5) {
                subTitleText.setTextColor(highlightColor);
            } else {
                subTitleText.setTextColor(normalColor);
            }
            subTitleText.setText(model.activitySubTitle);
            progressBar.setVisibility(GONE);
        }
        subTitleText.requestLayout();
        // Status 0 gets the filled button with white text; every other status gets the outlined
        // button with highlight-coloured text.
        if (model.status == 0) {
            actionButton.setTextColor(Color.WHITE);
            actionButton.setBackground(filledDrawable);
        } else {
            actionButton.setTextColor(highlightColor);
            actionButton.setBackground(outlineDrawable);
        }

        actionButton.setText(model.actionButtonDesc);
        // The award strip depends only on awardTips; the icon inside it is shown separately, and
        // only when awardIcon is also non-empty.
        if (!TextUtils.isEmpty(model.awardTips)) {
            awardLayout.setVisibility(VISIBLE);
            awardText.setText(model.awardTips);
            if (!TextUtils.isEmpty(model.awardIcon)) {
                awardIcon.setImageUrl(model.awardIcon);
                awardIcon.setVisibility(VISIBLE);
            } else {
                awardIcon.setVisibility(GONE);
            }
        } else {
            awardLayout.setVisibility(GONE);
        }
        // The exposure id is a fixed prefix plus challengeType, an underscore and status; a type
        // "abc" with status 2 ends in "abc_2". The click listener builds the identical string.
        String viewid = "181.8844147.newchallenge." + challengeType + "_" + status;
        //log曝光
        UserCenterExposureUtils.exposure(viewid, this, model.ext);
    }

    /**
     * Reads challengeType, status, pageUrl and extData when the click happens, so it acts on the
     * values stored by the most recent setData that got past the early return.
     */
    private OnClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String trackId = StringBuilderFactory2.newBuilder("181.8844147.newchallenge.").append(challengeType).append("_").append(status).toString();
            //log点击
            UserCenterMyzoneNewChallengeRequest.send(challengeType, status);
            OpenPageHelper.openPageWithUT(v, getContext(), pageUrl, "NewChallenge", trackId, extData);
        }
    };
}
