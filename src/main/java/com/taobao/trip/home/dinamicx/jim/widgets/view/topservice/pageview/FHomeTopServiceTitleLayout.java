/*
 * Builds the top title row of a service card: a weighted member-info block on the left and a
 * weather block on the right, both filled from the model's mServiceCardData JSON. setCommonData
 * reads the "fields" object to show or hide the whole row and to fill the left block.
 * setCardTopData reads "fields.topVO.arriveWeather" to fill the right block. The two calls are
 * independent and may come in either order, and each catches any exception with a log line,
 * leaving earlier view state in place.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;

import mivevan.android.uniapi.UniApi;

public class FHomeTopServiceTitleLayout extends LinearLayout {

    private LeftTopLayout leftTopLayout;
    private RightLayout rightLayout;

    public FHomeTopServiceTitleLayout(@NonNull Context context) {
        super(context);
        // 30 units of horizontal padding on both sides, converted to pixels by UnitUtils.
        setPadding(UnitUtils.toPixels(context, 30), 0, UnitUtils.toPixels(context, 30), 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTopLayout = new LeftTopLayout(context);
        // Width 0 with weight 1 lets the left block take all the width that the right block's
        // wrap-content width leaves over.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        addView(leftTopLayout, lp);

        rightLayout = new RightLayout(context);

        addView(rightLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void setCardTopData(TopServiceDataModel dataModel){
        if (dataModel != null) {
            try {
                // When the card data or its "fields" object is absent, the method returns without
                // touching any visibility, so any previously shown weather stays on screen.
                if (dataModel.mServiceCardData != null && dataModel.mServiceCardData.getJSONObject("fields") != null) {
                    JSONObject serviceCardDataItems = dataModel.mServiceCardData.getJSONObject("fields").getJSONObject("topVO");
                    if (serviceCardDataItems != null && serviceCardDataItems.getJSONObject("arriveWeather") != null) {
                        JSONObject serviceCardDataItem = serviceCardDataItems.getJSONObject("arriveWeather");
                        // Missing JSON keys give null strings, which RightLayout shows as empty
                        // text.
                        rightLayout.setRightBottomData(serviceCardDataItem.getString("city"),
                                serviceCardDataItem.getString("desc"),serviceCardDataItem.getString("temp"));
                        rightLayout.setVisibility(VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the block's width, so the left block
                        // does not stretch into its slot.
                        rightLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("TopService",e);
            }
        }
    }

    public void setCommonData(TopServiceDataModel dataModel) {
        if (dataModel != null) {
            try {
                if (dataModel.mServiceCardData != null && dataModel.mServiceCardData.getJSONObject("fields") != null) {
                    JSONObject serviceCardDataItems = dataModel.mServiceCardData.getJSONObject("fields");
                    // Only the exact string "true" hides the whole row; a missing flag, "false" or
                    // any other value shows it.
                    if (TextUtils.equals("true", serviceCardDataItems.getString("multiOrder"))) {
                        this.setVisibility(View.GONE);
                    } else {
                        this.setVisibility(View.VISIBLE);
                    }
                    JSONObject serviceCardDataItem = serviceCardDataItems.getJSONObject("memberInfo");
                    if (serviceCardDataItem != null) {
                        String prefix = serviceCardDataItem.getString("prefix");
                        String icon = serviceCardDataItem.getString("icon");
                        String suffix = serviceCardDataItem.getString("suffix");
                        // The link and tracking value come from the "fields" level, not from
                        // "memberInfo".
                        String jumpUrl = serviceCardDataItems.getString("url");
                        String spm = serviceCardDataItems.getString("spm");
                        leftTopLayout.setLeftTopData(prefix,icon,suffix,jumpUrl,spm);
                        leftTopLayout.setVisibility(VISIBLE);
                    }else {
                        // INVISIBLE keeps the weighted slot occupied, so the weather block stays
                        // at the right edge.
                        leftTopLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // An exception partway through can leave the row visibility updated while the left
                // block keeps its old content.
                UniApi.getLogger().e("TopService", e);
            }
        }
    }

}
