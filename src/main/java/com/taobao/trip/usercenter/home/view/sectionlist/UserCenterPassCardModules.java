/*
 * Builds a white, round-cornered vertical card with a title bar, a row of three pass-card views
 * and a one-line grey tag text. setData turns the JSON into the pass-card model and hides the
 * whole module unless a header and at least three coupons are present. Otherwise it fills the
 * title, stores the jump URL, city fields and spm, hands the first three coupons to the card
 * views, and reports an exposure. The shared title-bar click listener reads those stored fields,
 * so a click always reflects the last setData call that got past validation. setTripBaseFragment
 * forwards a fragment to each card view.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.ui.model.UserCenterSectionListPassCardData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.LowerCaseAppender;
import app.util.StringBuilderConcat;
import app.util.StringBuilderFactory;

/**
 * 通卡模块：标题栏、三张通卡与标签文案
 */
public class UserCenterPassCardModules extends LinearLayout implements ISection {
    //卡片头部标题+更多按钮
    private SubTitleBar subTitleBar;
    /**
     * Written by setData and read by clickListener; they stay null until a valid setData has run.
     */
    private String spm, jumpUrl, cityCode, cityName;
    /**
     * Starts empty, so a click before any setData builds its spm with an empty section name and
     * not the text "null".
     */
    private String sectionName = "";

    //卡片data
    private MyPassCardView[] passCardViews;
    /**
     * Shows header.tagTitle under the card row.
     */
    private TextView tagTextView;

    public UserCenterPassCardModules(Context context) {
        super(context);
        initView(context);
    }

    public UserCenterPassCardModules(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sizes are design pixels passed through UnitUtils.px2adapterPx: 384 module height minus 90
     * title bar and 246 card row leaves 48 units for the tag text.
     */
    private void initView(Context context) {

        int mainH = UnitUtils.px2adapterPx(context, 384);
        int subTitleH = UnitUtils.px2adapterPx(context, 90);

        int cardMargin = UnitUtils.px2adapterPx(context, 8);
        int tagTextPadding = UnitUtils.px2adapterPx(context, 24);

        int pageItemH = UnitUtils.px2adapterPx(context, 246);
        int passCardItemH = UnitUtils.px2adapterPx(context, 192);
        int passCardItemW = UnitUtils.px2adapterPx(context, 206);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, mainH));

        subTitleBar = new SubTitleBar(context);
        addView(subTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, subTitleH));
        subTitleBar.setOnClickListener(clickListener);

        LinearLayout dataLL = new LinearLayout(context);
        dataLL.setOrientation(LinearLayout.HORIZONTAL);
        dataLL.setGravity(Gravity.CENTER);
        dataLL.setPadding(0, UnitUtils.px2adapterPx(context, 4), 0, 0);
        addView(dataLL, new LayoutParams(LayoutParams.MATCH_PARENT, pageItemH));

        // The module always has exactly three cards; setData requires at least three coupons, so
        // each card is filled on every visible refresh.
        passCardViews = new MyPassCardView[3];
        for (int i = 0; i < passCardViews.length; i++) {
            passCardViews[i] = new MyPassCardView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(passCardItemW, passCardItemH);
            params.setMargins(cardMargin, 0, cardMargin, 0);
            dataLL.addView(passCardViews[i], params);
        }

        tagTextView = new TextView(context);
        tagTextView.setTextColor(Color.parseColor("#999999"));//tag左右边距24，字体24
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextPadding);
        tagTextView.setMaxLines(1);
        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
        tagTextView.setPadding(tagTextPadding, 0, tagTextPadding, 0);
        tagTextView.setIncludeFontPadding(false);
        addView(tagTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Reuses a background already set on the view, otherwise creates one, then paints it
        // white.
        GradientDrawable gd = (GradientDrawable) getBackground();
        if (gd == null) {
            gd = new GradientDrawable();
        }
        gd.setColor(Color.WHITE);
        // The same 24-unit value used for the tag padding and text size also sets the corner
        // radius.
        gd.setCornerRadius(tagTextPadding);
        setBackground(gd);
    }

    private View.OnClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Full spm is the fixed prefix, the section name and a dot, with spm then passed
            // through LowerCaseAppender; both the raw and the full spm go to openPageWithUT.
            StringBuilder builder = StringBuilderFactory.newBuilder("181.8844147.sectionlist_").append(sectionName).append(".");
            String fullSpm = LowerCaseAppender.appendLowerCase(spm, builder);

            JSONObject params = new JSONObject();
            params.put("cityCode", cityCode);
            params.put("cityName", cityName);

            OpenPageHelper.openPageWithUT(subTitleBar, getContext(), jumpUrl, spm, fullSpm, params);
        }
    };

    @Override
    public void setData(String sectionName, JSONObject jsonObject) {

        // A null payload hides the module and leaves every stored field and child view as it was.
        if (jsonObject == null) {
            setVisibility(View.GONE);
            return;
        }

        UserCenterSectionListPassCardData passCardData = jsonObject.toJavaObject(UserCenterSectionListPassCardData.class);
        // The section name is stored before validation, so even a hidden module keeps the latest
        // name for clicks.
        this.sectionName = sectionName;
        // For example, a list with two coupons hides the module and the cards keep their earlier
        // data.
        if (passCardData == null || passCardData.header == null || passCardData.coupon == null || passCardData.coupon.list == null || passCardData.coupon.list.size() < 3) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // With title "X" and city "Y" the bar shows "X·Y"; with an empty title and city "Y" it
        // shows "·Y".
        String passCardTitle = TextUtils.isEmpty(passCardData.passCardTitle) ? "" : passCardData.passCardTitle;
        passCardTitle = TextUtils.isEmpty(passCardData.header.cityName) ? passCardTitle : passCardTitle + "·" + passCardData.header.cityName;
        subTitleBar.setData(passCardTitle, passCardData.passCardMoreButtonTitle, clickListener);

        this.jumpUrl = passCardData.header.jumpUrl;
        this.cityCode = passCardData.header.cityCode;
        this.cityName = passCardData.header.cityName;
        tagTextView.setText(passCardData.header.tagTitle);

        // Both bounds are checked; any coupons past the third are ignored.
        for (int i = 0; i < passCardViews.length && i < passCardData.coupon.list.size(); i++) {
            passCardViews[i].setData(sectionName, passCardData.header.cityCode, passCardData.header.cityName, passCardData.coupon.list.get(i));
        }

        // Fallback spm when header.spmD is empty; the click listener reuses this value too.
        spm = "PassCardTitleMoreEmpty";
        if (!TextUtils.isEmpty(passCardData.header.spmD)) spm = passCardData.header.spmD;
        // Same prefix and section suffix as in clickListener, so the exposure and click spm match
        // for the same section.
        StringBuilder builder = StringBuilderConcat.concat("181.8844147.sectionlist_", sectionName, ".");
        String exposureSpm = LowerCaseAppender.appendLowerCase(spm, builder);
        JSONObject params = new JSONObject();
        params.put("cityCode", cityCode);
        params.put("cityName", cityName);
        // An exposure is reported on the title bar on every setData call that passes validation.
        UserCenterExposureUtils.exposure(exposureSpm, subTitleBar, params);
    }

    /**
     * passCardViews is filled in the constructor, so this can be called any time after
     * construction.
     */
    public void setTripBaseFragment(TripBaseFragment mTripBaseFragment) {
        for (MyPassCardView passCardView : passCardViews) {
            passCardView.setTripBaseFragment(mTripBaseFragment);
        }
    }

    /**
     * These page and show-state hooks do nothing in this module.
     */
    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    public void onShowStateChanged() {

    }
}
