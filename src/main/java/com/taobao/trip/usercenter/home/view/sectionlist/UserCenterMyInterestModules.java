/*
 * Builds a white rounded card with a clickable title bar over two side-by-side interest items,
 * filled from a JSON object. setData hides the card for null data. Otherwise it binds the JSON to
 * a UserCenterHomeSectionListMyInterestData bean, feeds the title bar and each present item,
 * records the title's exposure and shows the card. resolveTitleAndSpm is shared by that exposure
 * and by the title click, so both use tracking strings built from the latest sectionSpm and
 * titleSpm.
 */
package com.taobao.trip.usercenter.home.view.sectionlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeSectionListMyInterestData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

import app.util.StringAppender3;
import app.util.StringBuilderFactory;

public class UserCenterMyInterestModules extends LinearLayout implements ISection {
    private SubTitleBar titleBar;
    /**
     * Fixed at two items: index 0 gets interest1 and index 1 gets interest2.
     */
    private MyInterestItem[] interestItems = new MyInterestItem[2];
    private String moreUrl;
    private String sectionSpm;

    private String titleSpm;

    /**
     * Returns {id, full tracking string}. The id is titleSpm, or InterestTitleMoreEmpty when
     * titleSpm is empty. The full string passes the prefix builder, sectionSpm, a dot and that id
     * to StringAppender3.appendAll, then lowercases the result.
     */
    private String[] resolveTitleAndSpm() {
        String titleSpmTmp = !TextUtils.isEmpty(titleSpm) ? titleSpm : "InterestTitleMoreEmpty";
        String spmAB = StringAppender3.appendAll(StringBuilderFactory.newBuilder("181.8844147.sectionlist_"), sectionSpm, ".", titleSpmTmp).toLowerCase();
        return new String[]{titleSpmTmp, spmAB};
    }

    public UserCenterMyInterestModules(Context context) {
        this(context, null);
    }

    public UserCenterMyInterestModules(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterMyInterestModules(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int previewCornerRadius = UnitUtils.px2adapterPx(context, 24);
        // Card height of 444 units: after the 90-unit title and two 30-unit margins, 444 - 90 - 60
        // = 294 units remain for the items.
        int mainLayoutHeight = UnitUtils.px2adapterPx(context, 444);
        int interestItemWidth = UnitUtils.px2adapterPx(context, 318);
        int titleBarHeight = UnitUtils.px2adapterPx(context, 90);
        int space = UnitUtils.px2adapterPx(context, 18);
        int subLayoutMarginTopBottom = UnitUtils.px2adapterPx(context, 30);

        setOrientation(VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainLayoutHeight);
        setLayoutParams(layoutParams);
        titleBar = new SubTitleBar(context);
        LayoutParams titleBarLP = new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
        addView(titleBar, titleBarLP);
        // moreClickListener is a field initializer that runs after super() and before this body,
        // so it is already set when used here.
        titleBar.setOnClickListener(moreClickListener);

        GradientDrawable bgDrawable = (GradientDrawable) getBackground();
        if (bgDrawable == null) {
            bgDrawable = new GradientDrawable();
        }
        bgDrawable.setColor(0xFFFFFFFF);
        bgDrawable.setCornerRadius(previewCornerRadius);
        setBackground(bgDrawable);

        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setOrientation(HORIZONTAL);
        interestItems[0] = new MyInterestItem(context);
        interestItems[1] = new MyInterestItem(context);
        Space spaceView = new Space(context);
        // Each item starts at 318 units with weight 1, and the spacer is a fixed 18 units with no
        // weight, so any leftover width is split evenly between the two items.
        subLayout.addView(interestItems[0], new LinearLayout.LayoutParams(
                interestItemWidth, LayoutParams.MATCH_PARENT, 1f));
        subLayout.addView(spaceView, new LinearLayout.LayoutParams(
                space, LayoutParams.MATCH_PARENT));
        subLayout.addView(interestItems[1], new LinearLayout.LayoutParams(
                interestItemWidth, LayoutParams.MATCH_PARENT, 1));

        LayoutParams subLayoutProperties = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        subLayoutProperties.setMargins(previewCornerRadius, subLayoutMarginTopBottom, previewCornerRadius, subLayoutMarginTopBottom);
        addView(subLayout, subLayoutProperties);
    }


    private OnClickListener moreClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            String[] titleAndSpm = resolveTitleAndSpm();
            OpenPageHelper.openPageWithUT(titleBar, getContext(), moreUrl,
                    titleAndSpm[0], titleAndSpm[1], null);
        }
    };

    public void onShowStateChanged() {
    }

    @Override
    public void onPageResume() {
    }

    @Override
    public void onPagePause() {
    }

    @Override
    public void setData(String sectionSpm, JSONObject data) {
        // Null data only hides the card; stored fields and item contents stay as they were.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        try {
            // Round-trips the JSON through a string to bind it to the bean. Any exception here or
            // below is caught before the card is shown. A throw on this or the next line leaves
            // sectionSpm at its earlier value.
            UserCenterHomeSectionListMyInterestData sectionListMyInterestData = JSON.parseObject(data.toJSONString(), UserCenterHomeSectionListMyInterestData.class);
            UserCenterHomeSectionListMyInterestData.TitleContentBean tc = sectionListMyInterestData.getTitle().getContent();
            this.sectionSpm = sectionSpm;
            // Without title content, titleSpm and moreUrl keep their values from a previous call,
            // and the exposure below uses them.
            if (tc != null) {
                titleBar.setData(tc.getTitle(), tc.getMoreText(), moreClickListener);
                moreUrl = tc.getMoreUrl();
                this.titleSpm = sectionListMyInterestData.getTitle().getSpmD();
            }

            UserCenterExposureUtils.exposure(resolveTitleAndSpm()[1], titleBar);

            UserCenterHomeSectionListMyInterestData.Interest1Bean i1 = sectionListMyInterestData.getInterest1();
            if (i1 != null) {
                // An item whose bean is absent is not touched and keeps its earlier data; the
                // second argument is the 1-based position.
                interestItems[0].setData(sectionSpm, 1, i1);
            }
            UserCenterHomeSectionListMyInterestData.Interest1Bean i2 = sectionListMyInterestData.getInterest2();
            if (i2 != null) {
                interestItems[1].setData(sectionSpm, 2, i2);
            }
            // Reached only if every step above succeeds; after an exception the card keeps its
            // previous visibility.
            setVisibility(VISIBLE);
        } catch (Exception exception) {
            // The exception goes to UniApi.c().e with the label MyInterestModules and is not
            // rethrown.
            UniApi.c().e("MyInterestModules", exception);
        }
    }
}
