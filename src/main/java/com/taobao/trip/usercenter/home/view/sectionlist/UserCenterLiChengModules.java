/*
 * Builds a white rounded card with a title bar above a row of three tappable areas: a wide mile
 * item and two equal right items. It fills the card from a JSON object and reports clicks and
 * exposures. setData clears the stored text, URL and tracking fields, reads the mile, title,
 * right1 and right2 sub-objects into fields, then calls refreshItemView, which pushes those fields
 * into the child views and records an exposure for each area. The four click listeners read the
 * same fields at tap time, so a click uses whatever the most recent setData or clearData stored.
 * Click and exposure build the tracking id the same way, falling back to an "...Empty" name plus
 * the section suffix when the stored id is empty.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.LowerCaseAppender;
import app.util.StringBuilderFactory;
import app.util.StringPair;

public class UserCenterLiChengModules extends LinearLayout implements ISection {
    /**
     * The right2 locator and right id go as extra tracking data with right2's clicks and
     * exposures. Only null is replaced by a placeholder string; the empty string that clearData
     * sets is sent as is.
     */
    private String right2Spm;
    private String right2LocatorCode;
    private String right2RightId;
    private SubTitleBar titleBar;
    private LiChengMileItem mileItem;
    private LiChengMileRight right1View;
    private LiChengMileRight right2View;
    private String mileText;
    private String mileTitle;
    private String mileSubTitle;
    private String mileIcon;
    private String mileUrl;
    private String mileSpm;
    private String titleText;
    private String titleMoreText;
    private String titleMoreUrl;
    private String titleSpm;
    private String right1Desc;
    private String right1Image;
    private String right1Text;
    private String right1Url;
    private String right1Spm;
    private String right2Desc;
    private String right2Image;
    private String right2Text;
    private String right2Url;
    /**
     * Appended to each area's fallback tracking id. setData turns null into an empty string, so
     * the concatenation never produces the text null.
     */
    private String sectionSpmSuffix = "";
    private String right1LocatorCode;
    private String right1RightId;

    public UserCenterLiChengModules(Context context) {
        this(context, null);
    }

    public UserCenterLiChengModules(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterLiChengModules(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Fixed card height of 348 design units. The 90-unit title bar and the 30-unit top and
        // bottom margins leave 348 - 90 - 30 - 30 = 228 units for the row of items.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.px2adapterPx(context, 348));
        setLayoutParams(layoutParams);
        int previewCornerRadius = UnitUtils.px2adapterPx(context, 24);
        int subLayoutMarginTopBottom = UnitUtils.px2adapterPx(context, 30);
        int titleBarHeight = UnitUtils.px2adapterPx(context, 90);
        int right1AndRight2Padding = UnitUtils.px2adapterPx(context, 18);
        titleBar = new SubTitleBar(context);
        LayoutParams titleBarLP = new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
        addView(titleBar, titleBarLP);
        // An existing background is reused when present, otherwise a new drawable is made; either
        // way it is set to white with the 24-unit corner radius.
        GradientDrawable bgDrawable = (GradientDrawable) getBackground();
        if (bgDrawable == null) {
            bgDrawable = new GradientDrawable();
        }
        bgDrawable.setColor(0xFFFFFFFF);
        bgDrawable.setCornerRadius(previewCornerRadius);
        setBackground(bgDrawable);


        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setOrientation(HORIZONTAL);
        mileItem = new LiChengMileItem(context);
        // Widths of 0 with weights 2, 1 and 1 split the row space left after the two 18-unit left
        // margins: the mile item gets half and each right item a quarter.
        LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        itemLayoutParam.weight = 2.0f;
        subLayout.addView(mileItem, itemLayoutParam);
        right1View = new LiChengMileRight(context);
        LinearLayout.LayoutParams rightItemLayout = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        rightItemLayout.weight = 1;
        rightItemLayout.leftMargin = right1AndRight2Padding;
        subLayout.addView(right1View, rightItemLayout);
        right2View = new LiChengMileRight(context);
        // right2 gets its own LayoutParams instance rather than sharing right1's object.
        rightItemLayout = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        rightItemLayout.weight = 1;
        rightItemLayout.leftMargin = right1AndRight2Padding;
        subLayout.addView(right2View, rightItemLayout);

        LayoutParams subLayoutProperties = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Left and right margins reuse the 24-unit corner-radius value; top and bottom use 30
        // units.
        subLayoutProperties.setMargins(previewCornerRadius, subLayoutMarginTopBottom, previewCornerRadius, subLayoutMarginTopBottom);
        addView(subLayout, subLayoutProperties);

        // The listener fields are instance initializers. They run after super() and before this
        // body, so they are already non-null here.
        mileItem.setOnClickListener(mileClickListener);
        titleBar.setOnClickListener(titleClickListener);
        right1View.setOnClickListener(right1ClickListener);
        right2View.setOnClickListener(right2ClickListener);
    }


    /**
     * Opens titleMoreUrl and logs the click. With titleSpm empty and a suffix of 3, the id becomes
     * TitleMoreEmpty3. That id is passed, with a builder seeded with the fixed prefix, to
     * LowerCaseAppender.appendLowerCase to form the full tracking string.
     */
    private OnClickListener titleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String titleSpmTmp = !TextUtils.isEmpty(titleSpm) ? titleSpm : "TitleMoreEmpty" + sectionSpmSuffix;
            String spmAB = LowerCaseAppender.appendLowerCase(titleSpmTmp, StringBuilderFactory.newBuilder("181.8844147.sectionlist."));
            OpenPageHelper.openPageWithUT(UserCenterLiChengModules.this, getContext(), titleMoreUrl,
                    titleSpmTmp, spmAB, null);
        }
    };
    /**
     * Same pattern for the mile area: opens mileUrl, uses MileEmpty as the fallback id and sends
     * no extra data.
     */
    private OnClickListener mileClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String mileSpmTmp = !TextUtils.isEmpty(mileSpm) ? mileSpm : "MileEmpty" + sectionSpmSuffix;
            String spmAB = LowerCaseAppender.appendLowerCase(mileSpmTmp, StringBuilderFactory.newBuilder("181.8844147.sectionlist."));
            OpenPageHelper.openPageWithUT(UserCenterLiChengModules.this, getContext(), mileUrl,
                    mileSpmTmp, spmAB, null);
        }
    };
    /**
     * Besides the id, a right1 click carries a JSON object with its locator code and right id,
     * each replaced by a placeholder only when null. refreshItemView uses the same keys and
     * placeholders for the right1 exposure.
     */
    private OnClickListener right1ClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String right1SpmTmp = !TextUtils.isEmpty(right1Spm) ? right1Spm : "Right1Empty" + sectionSpmSuffix;
            String spmAB = LowerCaseAppender.appendLowerCase(right1SpmTmp, StringBuilderFactory.newBuilder("181.8844147.sectionlist."));

            JSONObject ext = new JSONObject();
            ext.put("x_zenvelix_right_locator", right1LocatorCode == null ? "right1LocatorCodeEmpty" : right1LocatorCode);
            ext.put("x_zenvelix_rightid", right1RightId == null ? "right1IdEmpty" : right1RightId);

            OpenPageHelper.openPageWithUT(UserCenterLiChengModules.this, getContext(), right1Url,
                    right1SpmTmp, spmAB, ext);
        }
    };

    /**
     * Mirror of right1ClickListener, using the right2 fields and right2 placeholders.
     */
    private OnClickListener right2ClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String right2SpmTmp = !TextUtils.isEmpty(right2Spm) ? right2Spm : "Right2Empty" + sectionSpmSuffix;
            String spmAB = LowerCaseAppender.appendLowerCase(right2SpmTmp, StringBuilderFactory.newBuilder("181.8844147.sectionlist."));

            JSONObject ext = new JSONObject();
            ext.put("x_zenvelix_right_locator", right2LocatorCode == null ? "right2LocatorCodeEmpty" : right2LocatorCode);
            ext.put("x_zenvelix_rightid", right2RightId == null ? "right2IdEmpty" : right2RightId);

            OpenPageHelper.openPageWithUT(UserCenterLiChengModules.this, getContext(), right2Url,
                    right2SpmTmp, spmAB, ext);
        }
    };

    /**
     * These lifecycle hooks do nothing; the section only reacts to setData and taps.
     */
    public void onShowStateChanged() {
    }

    @Override
    public void onPageResume() {
    }

    @Override
    public void onPagePause() {
    }

    @Override
    public void setData(String sectionSpmSuffix, JSONObject data) {
        // Clearing first means a sub-object missing from the new data leaves an empty string, not
        // a value left over from an earlier call.
        clearData();
        if (sectionSpmSuffix == null) {
            sectionSpmSuffix = "";
        }
        this.sectionSpmSuffix = sectionSpmSuffix;
        // With null data nothing is read and refreshItemView is not called. The child views keep
        // what they last showed, while clicks use the cleared fields.
        if (null != data) {
            JSONObject mileData = data.getJSONObject("mile");
            if (null != mileData) {
                String spm = mileData.getString("spmD");
                // If spmD is present, mileSpm is concatPair(spmD, suffix); if absent,
                // concatPair("MileEmpty", suffix). A missing mile object takes the same fallback,
                // so mileSpm is set on every call that has data.
                mileSpm = null == spm ? StringPair.concatPair("MileEmpty", sectionSpmSuffix) : StringPair.concatPair(spm, sectionSpmSuffix);
                JSONObject content = mileData.getJSONObject("content");
                if (null != content) {
                    mileSubTitle = content.getString("subTitle");
                    mileUrl = content.getString("url");
                    mileText = content.getString("text");
                    mileTitle = content.getString("title");
                    mileIcon = content.getString("icon");
                }
            } else {
                mileSpm = StringPair.concatPair("MileEmpty", sectionSpmSuffix);
            }

            JSONObject titleData = data.getJSONObject("title");
            if (null != titleData) {
                String spm = titleData.getString("spmD");
                // The title follows the same rule with TitleMoreEmpty as its fallback; its content
                // keys are title, moreText and moreUrl.
                titleSpm = null == spm ? StringPair.concatPair("TitleMoreEmpty", sectionSpmSuffix) : StringPair.concatPair(spm, sectionSpmSuffix);
                JSONObject content = titleData.getJSONObject("content");
                if (null != content) {
                    titleText = content.getString("title");
                    titleMoreText = content.getString("moreText");
                    titleMoreUrl = content.getString("moreUrl");
                }
            } else {
                titleSpm = StringPair.concatPair("TitleMoreEmpty", sectionSpmSuffix);
            }

            JSONObject right1Data = data.getJSONObject("right1");
            if (null != right1Data) {
                String spm = right1Data.getString("spmD");
                right1Spm = null == spm ? StringPair.concatPair("Right1Empty", sectionSpmSuffix) : StringPair.concatPair(spm, sectionSpmSuffix);
                JSONObject content = right1Data.getJSONObject("content");
                if (null != content) {
                    right1Desc = content.getString("desc");
                    right1Image = content.getString("image");
                    right1Text = content.getString("text");
                    right1Url = content.getString("url");
                    content.getString("disabled");
                    // An absent right1 or content object leaves the empty string from clearData.
                    // An absent locatorCode key inside a present content object stores null
                    // instead, and only null triggers the placeholder in click and exposure data.
                    right1LocatorCode = content.getString("locatorCode");
                    right1RightId = content.getString("rightId");
                }
            } else {
                right1Spm = StringPair.concatPair("Right1Empty", sectionSpmSuffix);
            }

            JSONObject right2Data = data.getJSONObject("right2");
            if (null != right2Data) {
                String spm = right2Data.getString("spmD");
                right2Spm = null == spm ? StringPair.concatPair("Right2Empty", sectionSpmSuffix) : StringPair.concatPair(spm, sectionSpmSuffix);
                JSONObject content = right2Data.getJSONObject("content");
                if (null != content) {
                    right2Desc = content.getString("desc");
                    right2Image = content.getString("image");
                    right2Text = content.getString("text");
                    right2Url = content.getString("url");
                    content.getString("disabled");
                    // The right2 locator and right id follow the same null-versus-empty rule as
                    // right1.
                    right2LocatorCode = content.getString("locatorCode");
                    right2RightId = content.getString("rightId");
                }
            } else {
                right2Spm = StringPair.concatPair("Right2Empty", sectionSpmSuffix);
            }
            // Runs only when data is non-null, after all four areas have been read.
            refreshItemView();
        }
    }

    /**
     * Pushes the stored values into the child views, then records one exposure per area. Each id
     * uses the same empty-check fallback as the matching click listener, so exposure and click ids
     * agree.
     */
    private void refreshItemView() {
        mileItem.refreshView(mileText, mileTitle, mileSubTitle, mileIcon);
        // The title bar also receives titleClickListener, the same listener the constructor set on
        // it.
        titleBar.setData(titleText, titleMoreText, titleClickListener);
        right1View.refreshView(right1Text, right1Desc, right1Image);
        right2View.refreshView(right2Text, right2Desc, right2Image);

        UserCenterExposureUtils.exposure(LowerCaseAppender.appendLowerCase(
                !TextUtils.isEmpty(titleSpm) ? titleSpm : "TitleMoreEmpty" + sectionSpmSuffix,
                StringBuilderFactory.newBuilder("181.8844147.sectionlist.")), titleBar);

        UserCenterExposureUtils.exposure(LowerCaseAppender.appendLowerCase(
                !TextUtils.isEmpty(mileSpm) ? mileSpm : "MileEmpty" + sectionSpmSuffix,
                StringBuilderFactory.newBuilder("181.8844147.sectionlist.")), mileItem);


        // Right item exposures carry the same locator and right-id data as their clicks.
        JSONObject ext = new JSONObject();
        ext.put("x_zenvelix_right_locator", right1LocatorCode == null ? "right1LocatorCodeEmpty" : right1LocatorCode);
        ext.put("x_zenvelix_rightid", right1RightId == null ? "right1IdEmpty" : right1RightId);
        UserCenterExposureUtils.exposure(LowerCaseAppender.appendLowerCase(
                !TextUtils.isEmpty(right1Spm) ? right1Spm : "Right1Empty" + sectionSpmSuffix,
                StringBuilderFactory.newBuilder("181.8844147.sectionlist.")), right1View, ext);

        // A fresh ext object is built for right2, so its exposure does not share right1's map.
        ext = new JSONObject();
        ext.put("x_zenvelix_right_locator", right2LocatorCode == null ? "right2LocatorCodeEmpty" : right2LocatorCode);
        ext.put("x_zenvelix_rightid", right2RightId == null ? "right2IdEmpty" : right2RightId);
        UserCenterExposureUtils.exposure(LowerCaseAppender.appendLowerCase(
                !TextUtils.isEmpty(right2Spm) ? right2Spm : "Right2Empty" + sectionSpmSuffix,
                StringBuilderFactory.newBuilder("181.8844147.sectionlist.")), right2View, ext);
    }

    /**
     * Resets the listed fields to empty strings. It does not touch the child views, which keep
     * showing their last data until refreshItemView runs.
     */
    public void clearData() {
        mileText = "";
        mileTitle = "";
        mileSubTitle = "";
        mileUrl = "";
        mileSpm = "";
        titleText = "";
        titleMoreText = "";
        titleMoreUrl = "";
        titleSpm = "";
        right1Desc = "";
        right1Image = "";
        right1Text = "";
        right1Url = "";
        right1Spm = "";
        right2Desc = "";
        right2Image = "";
        right2Text = "";
        right2Url = "";
        right2Spm = "";
        sectionSpmSuffix = "";
        right1LocatorCode = "";
        right1RightId = "";

        right2LocatorCode = "";
        right2RightId = "";
    }
}
