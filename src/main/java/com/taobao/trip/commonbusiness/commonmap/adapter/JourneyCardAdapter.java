/*
 * Drives a map bottom card with three linked tag rows: journey plan types, the days of the
 * selected plan and the places for the selected day. genRootView must run before bindData, which
 * keeps the model, wires the type row and binds the day and place rows from the model's
 * selectedTypeIndex and the plan's selectedDaysIndex. Choosing a type rebinds the day row and
 * choosing a day rebinds the place row; each choice is then forwarded to the constructor's
 * listener. The add button opens a web page for the selected plan.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiInfoCardBiz;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class JourneyCardAdapter extends BaseBottomCardAdapter<JourneyCardDataModel> {

    /**
     * Told the index of every type or day change after the rows have been redrawn; may be null.
     */
    private PoiInfoCardBiz.JourneyCardChangeListener mJourneyCardChangeListener;
    private Context mContext;
    private View mRootView;
    private FilggyAutoTagView commonMapJourneyTypeSlideLayout;
    private FilggyAutoTagView commonMapJourneyDaytypeSlideLayout;
    private FilggyAutoTagView commonMapJourneyDayLineTagView;
    private View addJourneyBtn;
    /**
     * Latest model from bindData; the add button reads its plans and selectedTypeIndex at click
     * time.
     */
    JourneyCardDataModel mJourneyCardDataModel;
    private MapJourneyPoisAdapter mMapJourneyPoisAdapter;//生成行程下细项子view
    private MapJourneyTypeAdapter mMapJourneyTypeAdapter;//生成行程类型标签
    private MapJourneyDayAdapter mMapJourneyDayAdapter;//生成行程某天显示文本

    public JourneyCardAdapter(Context mContext, PoiInfoCardBiz.JourneyCardChangeListener listener){
        this.mContext = mContext;
        this.mJourneyCardChangeListener = listener;
    }

    @Override
    public View genRootView() {
        mRootView = View.inflate(mContext, R.layout.common_map_journey_card, null);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View pageView) {
        commonMapJourneyTypeSlideLayout = pageView.findViewById(R.id.common_map_journey_type_slide_layout);
        // The type and day rows are held to one line each; the place row keeps its default.
        commonMapJourneyTypeSlideLayout.setMaxLine(1);
        commonMapJourneyDaytypeSlideLayout = pageView.findViewById(R.id.common_map_journey_daytype_slide_layout);
        commonMapJourneyDaytypeSlideLayout.setMaxLine(1);
        commonMapJourneyDayLineTagView = pageView.findViewById(R.id.common_map_journey_day_line_tag_view);
        addJourneyBtn = pageView.findViewById(R.id.common_map_add_journey);
        addJourneyBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                StringBuilder urlBuilder = null;
                // The page address depends on the environment: pre-release has its own host, while
                // release and every other environment share one address.
                if (UniApi.getEnvironment().getEnvConstant() == EnvConstant.PRECAST) {
                    urlBuilder = new StringBuilder("https://h5-pre.example/trip/rx-journey/ext-page/spoi.html?_wx_tpl=https%3A%2F%2Fh5-pre.example%2Ftrip%2Frx-journey%2Fext-page%2Fspoi.weex.js");
                } else if (UniApi.getEnvironment().getEnvConstant() == EnvConstant.RELEASE) {
                    urlBuilder = new StringBuilder("https://h5.example/trip/rx-journey/ext-page/spoi.html?_wx_tpl=https%3A%2F%2Fh5.example%2Ftrip%2Frx-journey%2Fext-page%2Fspoi.weex.js");
                } else {
                    urlBuilder = new StringBuilder("https://h5.example/trip/rx-journey/ext-page/spoi.html?_wx_tpl=https%3A%2F%2Fh5.example%2Ftrip%2Frx-journey%2Fext-page%2Fspoi.weex.js");
                }
                urlBuilder.append("&_fli_background_transparent=true");
                // planId comes from the selected plan only when the list exists and holds that
                // index; otherwise a null String is appended, which StringBuilder writes as the
                // text "null".
                urlBuilder.append("&planId=")
                        .append(mJourneyCardDataModel.journeyPlans != null
                                && mJourneyCardDataModel.journeyPlans.size() > mJourneyCardDataModel.selectedTypeIndex
                                        ? mJourneyCardDataModel.journeyPlans.get(mJourneyCardDataModel.selectedTypeIndex).planId : null);
                urlBuilder.append("&source=SPOI");
                bundle.putString("url", urlBuilder.toString());
                if (v.getContext() != null) {
                    UniApi.getNavigator().openPage(v.getContext(), "zenvelix://weex_view", bundle);
                }

            }
        });
    }

    /**
     * 填充第X天标签和对应的行程标签数据
     */
    private void bindDayPlans(JourneyCardDataModel cardViewDataBean) {
        List<JourneyCardDataModel.JourneyPlansBean> journeyPlans = cardViewDataBean.journeyPlans;
        // No plans, or an index past the end, leaves the day and place rows as they were; for
        // example two plans with selectedTypeIndex 2 return here.
        if (journeyPlans == null || journeyPlans.size() <= cardViewDataBean.selectedTypeIndex) {
            return;
        }

        final JourneyCardDataModel.JourneyPlansBean plansBean = journeyPlans.get(cardViewDataBean.selectedTypeIndex);
        // Created once and reused; each call reattaches it to the row and replaces its data.
        if ( mMapJourneyDayAdapter== null) {
            mMapJourneyDayAdapter = new MapJourneyDayAdapter(mContext);
        }
        commonMapJourneyDaytypeSlideLayout.setAdapter(mMapJourneyDayAdapter);
        // A day change redraws the place row for the same plan before the outer listener hears of
        // it.
        mMapJourneyDayAdapter.setDaysData(plansBean, new PoiInfoCardBiz.JourneyCardChangeListener() {
            @Override
            public void onTypeChange(int i) {
                bindPoiCards(plansBean);
                if (mJourneyCardChangeListener != null){
                    mJourneyCardChangeListener.onTypeChange(i);
                }
            }
        });
        // Initial fill of the place row for the plan's current day.
        bindPoiCards(plansBean);
    }

    /**
     * 填充tab下poi景点信息
     */
    private void bindPoiCards(JourneyCardDataModel.JourneyPlansBean plansBean) {
        if (mMapJourneyPoisAdapter == null) {
            mMapJourneyPoisAdapter = new MapJourneyPoisAdapter(mContext);
        }
        commonMapJourneyDayLineTagView.setAdapter(mMapJourneyPoisAdapter);
        // Reads the day at the plan's selectedDaysIndex; a null entry returns early and the place
        // row keeps its previous data.
        JourneyCardDataModel.DayPlanDetailsBean dayPlanDetailsBean = plansBean.dayPlanDetails.get(plansBean.selectedDaysIndex);
        if (dayPlanDetailsBean == null) {
            return;
        }
        mMapJourneyPoisAdapter.setDatas(dayPlanDetailsBean.dayPlanCards);
    }

    @Override
    public void bindData(JourneyCardDataModel cardViewDataBean) {
        // A null model is ignored and the card keeps its previous content.
        if (cardViewDataBean ==null){
            return;
        }
        mJourneyCardDataModel = cardViewDataBean;
        if (mMapJourneyTypeAdapter == null) {
            mMapJourneyTypeAdapter = new MapJourneyTypeAdapter(mContext);
        }
        commonMapJourneyTypeSlideLayout.setAdapter(mMapJourneyTypeAdapter);
        // A type change rebinds the day row from the model's current selectedTypeIndex before the
        // outer listener is told.
        mMapJourneyTypeAdapter.setCardDataModel(cardViewDataBean, new PoiInfoCardBiz.JourneyCardChangeListener() {
            @Override
            public void onTypeChange(int i) {
                bindDayPlans(cardViewDataBean);
                if (mJourneyCardChangeListener != null){
                    mJourneyCardChangeListener.onTypeChange(i);
                }
            }
        });

        //第x天标签
        bindDayPlans(cardViewDataBean);
        // Uses mRootView, so genRootView must have been called before bindData.
        setExposureLogging(mRootView, "map_journey_card", "card");
    }
}
