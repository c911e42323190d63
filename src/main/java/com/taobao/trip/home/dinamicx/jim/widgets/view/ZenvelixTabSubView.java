/*
 * Shows the content of one tab: an optional left icon, then either a title image or a text label,
 * a zero-width divider and, when the data lists more than one sub-tab, an arrow that rotates open
 * or closed. setData rebuilds the children from a JSON object and reports exposure, while
 * changeLabel swaps only the title part. selected and unselected switch the bold label, the arrow
 * and the divider. Child views are created on first need and reused across calls. selectedState
 * and hasMultipleTabs are shared by these methods, and setData resets selectedState so the next
 * selected or unselected call always takes effect.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.home.utils.HomeAnimationUtils;

import mivevan.android.uniapi.UniApi;

@SuppressLint("ViewConstructor")
public class ZenvelixTabSubView extends ZenvelixRadiusTabView {
    private static transient ISurgeon $surgeonFlag;
    private TextView labelView;

    private ZenvelixImageView titleImageView;

    private ZenvelixImageView optionArrowView;

    private ZenvelixTabViewConfig config;
    /**
     * True only when the last setData saw a tabList with more than one entry; it gates the arrow
     * and divider changes in selected and unselected.
     */
    private boolean hasMultipleTabs;
    /**
     * Created once in the constructor and re-added by every setData, so a visibility set by
     * selected or unselected carries over to the next rebuild.
     */
    private View dividerView;
    private ZenvelixImageView leftIconView;

    public ZenvelixTabSubView(@NonNull Context context, ZenvelixTabViewConfig config) {
        super(context);
        this.config = config;
        dividerView = new View(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void initImageView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (titleImageView == null) {
            titleImageView = new ZenvelixImageView(getContext());
            titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private void initLabelView() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (labelView == null) {
            labelView = new TextView(getContext());
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
        }
    }

    /**
     * Replaces the title image or label, just after any left icon, with a title image if titlePic
     * is set, otherwise with a text label. Nothing changes when both are empty.
     */
    public void changeLabel(String label,String titlePic) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, label,titlePic});
            return;
        }

        if (TextUtils.isEmpty(titlePic)&&TextUtils.isEmpty(label)){
            return;
        }
        removeView(titleImageView);
        removeView(labelView);
        // indexOfChild returns -1 when leftIconView is null or not attached, so the new view goes
        // to index 0; with the left icon at index 0 it goes to index 1. The old title views sit
        // after the icon, so removing them first leaves the icon's index unchanged.
        int index = indexOfChild(leftIconView) + 1;
        if (!TextUtils.isEmpty(titlePic)){
            initImageView();
            LinearLayout.LayoutParams titleImageViewLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            titleImageViewLayoutParams.leftMargin = 0;
            addView(titleImageView, index, titleImageViewLayoutParams);
            titleImageView.setImageUrlSkipAutoSize(titlePic);
        }else {
            if (!TextUtils.isEmpty(label)) {
                initLabelView();
                LinearLayout.LayoutParams labelViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                labelViewLayoutParams.leftMargin = 0;

                addView(labelView, index, labelViewLayoutParams);
                labelView.setTextColor(0);
                labelView.setText(label);
                if (labelView.getPaint() != null){
                    labelView.getPaint().setFakeBoldText(true);
                }
            }
        }
    }

    public void changeOptionToCloseStatus() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // The arrow exists only after setData has seen more than one tab; otherwise this does
        // nothing. Closing rotates it from 180 back to 0 degrees, the reverse of
        // changeOptionToOpenStatus.
        if (optionArrowView != null) {
            HomeAnimationUtils.rotate(optionArrowView, 180f, 0f);
        }
    }

    public void changeOptionToOpenStatus() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (optionArrowView != null) {
            HomeAnimationUtils.rotate(optionArrowView, 0f, 180f);
        }
    }
    /**
     * Null means unknown, as right after setData, so the next selected or unselected call always
     * applies. Once it is true or false, a repeat call to the matching method returns at once.
     */
    private Boolean selectedState = null;
    public void selected() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (selectedState != null && selectedState) {
            return;
        }
        if (labelView != null) {
            labelView.setTextColor(0);
            if (labelView.getPaint() != null) {
                labelView.getPaint().setFakeBoldText(true);
            }
        }
        // With several tabs, the selected tab shows its arrow and hides its divider; unselected
        // does the reverse.
        if (hasMultipleTabs) {
            if (optionArrowView != null) {
                optionArrowView.setVisibility(VISIBLE);
            }
            dividerView.setVisibility(GONE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        selectedState = true;
    }

    /**
     * Rebuilds all children from data in this order: optional left icon, then title image or
     * label, then the divider (0 wide), and the arrow appended last. Null data only hides the view
     * and leaves the old children and state.
     */
    public void setData(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            return;
        }

        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // Cleared before the rebuild so the next selected or unselected call restyles the new
        // children.
        selectedState = null;
        // Every child is detached here and re-added below in order, so indexes start again from 0.
        removeAllViews();
        String spm = data.getString("spm");
        JSONObject trackArgs = data.getJSONObject("trackArgs");
        String tabTitle = data.getString("tabTitle");

        String titlePic = data.getString("titlePic");
        String dTitlePic = data.getString("dTitlePic");
        String leftIcon2024 = data.getString("leftIcon2024");
        // An empty icon hides any existing left icon. removeAllViews has already detached it, so
        // it is simply left out of this rebuild.
        if (TextUtils.isEmpty(leftIcon2024)) {
            if (leftIconView != null) {
                leftIconView.setVisibility(GONE);
            }
        }else {
            initLeftIconView();
            if (leftIconView != null) {
                leftIconView.setVisibility(VISIBLE);
            }
            // The icon is added first with width and height 0, which is why changeLabel inserts
            // the title just after it.
            LinearLayout.LayoutParams leftIconViewViewLayoutParams =
                    new LayoutParams(0, 0);
            leftIconViewViewLayoutParams.leftMargin = 0;
            addView(leftIconView, leftIconViewViewLayoutParams);
            leftIconView.setImageUrlSkipAutoSize(leftIcon2024);
        }
        // dTitlePic, when present, wins over titlePic.
        if (!TextUtils.isEmpty(dTitlePic)){
            titlePic = dTitlePic;
        }
        // 如果不存在图片，则用文字代替
        if (TextUtils.isEmpty(titlePic)) {
            // Clearing the URL drops any image kept from earlier data while the label is shown
            // instead.
            if (titleImageView != null) {
                titleImageView.setImageUrl(null);
            }
            initLabelView();
            labelView.setMinWidth(0);
            LinearLayout.LayoutParams labelViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            labelViewLayoutParams.leftMargin = 0;
            addView(labelView, labelViewLayoutParams);

            labelView.setText(tabTitle);
        } else {
            initImageView();
            LinearLayout.LayoutParams titleImageViewLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            titleImageViewLayoutParams.leftMargin = 0;
            addView(titleImageView, titleImageViewLayoutParams);

            titleImageView.setImageUrlSkipAutoSize(titlePic);
        }

        // Uses the addView(child, width, height) overload, placing the divider after the title
        // view.
        addView(dividerView, 0, LayoutParams.MATCH_PARENT);

        JSONArray tabList = null;
        // getJSONArray can throw when tabList holds a value it cannot read as an array. The error
        // is logged and the tab is treated as having no list.
        try {
            tabList = data.getJSONArray("tabList");
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixTabSubView", e);
        }
        // For example, two entries give true, while one entry or a missing list gives false.
        hasMultipleTabs = tabList != null && tabList.size() > 1;
        if (hasMultipleTabs) {
            // The arrow view and its resource image are created only once and then reused.
            if (optionArrowView == null) {
                optionArrowView = new ZenvelixImageView(getContext());
                optionArrowView.setImageUrl(SchemeInfo.wrapRes(R.drawable.icon_home_guess_tab_option));
            }
            LinearLayout.LayoutParams arrowViewLayoutParams = new LayoutParams(0, 0);
            arrowViewLayoutParams.leftMargin = 0;
            arrowViewLayoutParams.rightMargin = 0;
            addView(optionArrowView, arrowViewLayoutParams);
        }
        // Exposure is reported on each setData call with non-null data, using the spm and
        // trackArgs read above, which are null if absent.
        ExposureUtils.reportExposure(spm, this, trackArgs);
    }

    private void initLeftIconView() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (leftIconView == null) {
            leftIconView = new ZenvelixImageView(getContext());
            leftIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public void unselected() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (selectedState != null && !selectedState) {
            return;
        }
        if (labelView != null) {
            labelView.setTextColor(0);
            if (labelView.getPaint() != null) {
                labelView.getPaint().setFakeBoldText(false);
            }
        }
        // The divider is shown again only when the arrow exists, which holds whenever setData set
        // hasMultipleTabs to true.
        if (hasMultipleTabs) {
            if (optionArrowView != null) {
                optionArrowView.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
            }
        }
        setBackgroundColor(Color.TRANSPARENT);
        selectedState = false;
    }

}
