/*
 * Lets the buyer pick an insured period in two steps. When the event fires, a single-date calendar
 * opens for the start date. Its result writes startTimeStamp into the subInsuredPeriod item of the
 * component's insuranceSinkItems list and then opens a second calendar for the end date. The end
 * result writes endTimeStamp and userSelectedTime into the same item, and only then does the
 * presenter's data manager respond to linkage. onEventReady must first capture buyActivity and
 * eventCenter, and defaultRangeDays, read from the event's extra params, sets the end picker's
 * range.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.util.Date;

// Journey insurance time-line, time selection component

public class ZenvelixInsuranceTimelineSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Stays null unless the presenter's context is a ZenvelixBuyNewActivity, and then both pickers
     * return without opening anything.
     */
    private FliggyEventCenter eventCenter = null;

    /**
     * Serves as owner for picker result observers and is set together with eventCenter in
     * onEventReady.
     */
    private ZenvelixBuyNewActivity buyActivity = null;
    /**
     * This is the offset passed to DateUtil.i with the chosen start date to form the end picker's
     * upper bound, and it is 29 unless extra params supply one. Because it is an instance field, a
     * value read from one event stays for later events on the same instance that carry none.
     */
    private int defaultRangeDays = 29;
    @Override
    protected void onEventReady(final TradeEvent tradeEvent) {
        // When InstrumentAPI.support reports a handler for id "1", the call goes to $surgeonFlag
        // and the body below is skipped; each method here starts with the same check under its own
        // id.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            // Registers a rollback handler built from the current component and presenter before
            // any field is changed.
            tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));

            try {
                // Only the second element of extraParams is read, and only the first entry of its
                // items array. For example, items [{"defaultRangeDays":14}] makes the end picker
                // use 14 instead of 29, while extraParams of length 1 leaves 29. A key present
                // with a null value gives 0 through getIntValue.
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                if (extraParams!=null && extraParams.length>1 ) {
                    JSONObject extraData = (JSONObject) extraParams[1];
                    JSONArray items = extraData.getJSONArray("items");
                    if (items != null && items.size() > 0) {
                        JSONObject tmpExtraData = items.getJSONObject(0);
                        if (tmpExtraData != null && tmpExtraData.containsKey("defaultRangeDays")) {
                            defaultRangeDays = tmpExtraData.getIntValue("defaultRangeDays");
                        }
                    }
                }
            } catch (Throwable e) {
                // malformed extra params keep the default range
            }

            // For any other context both fields stay null, which turns the picker call below into
            // a no-op.
            Activity activity = mPresenter.getContext();
            if (activity instanceof ZenvelixBuyNewActivity) {
                buyActivity = (ZenvelixBuyNewActivity) activity;
                eventCenter = buyActivity.getZenvelixEventCenter();
            }

            // Request code 1014 marks the start-date page and 1015 the end-date page. The observer
            // passes the outer instance to the static applyStartDate, so tradeEvent travels along
            // the whole chain.
            showStartDatePicker(1014, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, openPageData});
                        return;
                    }
                    try {
                        applyStartDate(ZenvelixInsuranceTimelineSubscriber.this, tradeEvent, openPageData);
                    } catch (Exception e) {
                        UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
                    }
                }
            });

        } catch (Throwable e) {
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }
    }

    /**
     * The method is static, so it reaches the component and presenter through the subscriber
     * argument. A null result, intent or extras ends the flow here without touching fields or
     * opening the end picker.
     */
    final static void applyStartDate(ZenvelixInsuranceTimelineSubscriber subscriber, final TradeEvent tradeEvent, final OpenPageData openPageData) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{subscriber, tradeEvent, openPageData});
            return;
        }
        try {
            if (openPageData == null) {
                return;
            }
            Intent intent = openPageData.intent;
            if (intent == null) {
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // The chosen date comes back under calendar_single and is both turned into the stored
            // timestamp and handed to the end picker as its start.
            String startDate = bundle.getString("calendar_single");

            if (subscriber.mComponent != null && subscriber.mPresenter != null){
                // Only the first item whose belongSection equals subInsuredPeriod is updated; if
                // none matches, nothing is written but the end picker still opens.
                JSONArray timeLineItems = subscriber.mComponent.getFields().getJSONObject("insuranceSinkItems").getJSONArray("items");
                for (int i=0;i<timeLineItems.size();++i){
                    JSONObject itemObj = timeLineItems.getJSONObject(i);
                    if(TextUtils.equals(itemObj.getString("belongSection"),"subInsuredPeriod")){
                        itemObj.put("selected",true);
                        itemObj.getJSONObject("insuredPeriod").put("startTimeStamp",DateUtil.b(startDate, "yyyy-MM-dd"));
                        break;
                    }
                }
            }

            // No linkage request is sent yet, so the start timestamp lives only in the component's
            // fields until applyEndDate runs. If the end picker returns no extras, that start
            // value stays in the fields with no linkage call.
            subscriber.showEndDatePicker(1015, startDate, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, openPageData});
                        return;
                    }
                    try {
                        applyEndDate(subscriber, tradeEvent, openPageData);
                    } catch (Exception e) {
                        UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }
    }
    /**
     * Applies the same result checks as applyStartDate, then writes the end of the period into the
     * same item.
     */
    final static void applyEndDate(ZenvelixInsuranceTimelineSubscriber subscriber, final TradeEvent tradeEvent, final OpenPageData openPageData) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{subscriber, tradeEvent, openPageData});
            return;
        }
        try {
            if (openPageData == null) {
                return;
            }
            Intent intent = openPageData.intent;
            if (intent == null) {
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            String endDate = bundle.getString("calendar_single");

            if (subscriber.mComponent != null && subscriber.mPresenter != null){
                JSONArray timeLineItems = subscriber.mComponent.getFields().getJSONObject("insuranceSinkItems").getJSONArray("items");
                for (int i=0;i<timeLineItems.size();++i){
                    JSONObject itemObj = timeLineItems.getJSONObject(i);
                    if(TextUtils.equals(itemObj.getString("belongSection"),"subInsuredPeriod")){
                        itemObj.put("selected",true);
                        JSONObject insuredPeriod = itemObj.getJSONObject("insuredPeriod");
                        insuredPeriod.put("endTimeStamp",DateUtil.b(endDate, "yyyy-MM-dd"));
                        // userSelectedTime is stored as the string "true", not a boolean.
                        insuredPeriod.put("userSelectedTime","true");
                        break;
                    }
                }
                // This runs even when no subInsuredPeriod item matched, in which case the fields
                // go to linkage without end-date changes.
                subscriber.mPresenter.getDataManager().respondToLinkage(subscriber.mComponent, tradeEvent);
            }
        } catch (Exception e) {
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }
    }

    /**
     * The lower bound comes from the string DateUtil.l returns for yyyy-MM-dd. The upper bound
     * comes from DateUtil.i on that same string with 365, unlike the end picker, which uses the
     * chosen start date and defaultRangeDays.
     */
    public void showStartDatePicker(int requestCode, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, requestCode, observer});
            return;
        }
        try {
            if (buyActivity == null || eventCenter == null) {
                return;
            }
           Date begindate   =  DateUtil.n(DateUtil.l("yyyy-MM-dd"), "yyyy-MM-dd");
           Date enddate     =  DateUtil.n(DateUtil.i(DateUtil.l("yyyy-MM-dd"), 365), "yyyy-MM-dd");

            Bundle calendarBundle = new Bundle();
            calendarBundle.putSerializable("calendar_date_start", begindate);
            calendarBundle.putSerializable("calendar_date_end", enddate);
            calendarBundle.putString("calendar_title", "选择开始时间");
            calendarBundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "common_zenvelix_calendar";
            openPageData.requestCode = requestCode;
            openPageData.bundle = calendarBundle;
            // Action 3 with the calendar page name asks the event center to open the page for a
            // result, and the observer is registered with buyActivity as owner.
            eventCenter.openPageForResult(openPageData).observe(buyActivity, observer);
        } catch (Exception e) {
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }
    }

    /**
     * startDate is the calendar_single string from the start picker. It feeds DateUtil.n for the
     * lower bound and DateUtil.i with defaultRangeDays for the upper bound, 29 unless extra params
     * changed it.
     */
    public void showEndDatePicker(int requestCode, String startDate, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, requestCode, startDate, observer});
            return;
        }
        try {
            if (buyActivity == null || eventCenter == null) {
                return;
            }
            Date begindate   =  DateUtil.n(startDate, "yyyy-MM-dd");
            Date enddate     =  DateUtil.n(DateUtil.i(startDate, defaultRangeDays), "yyyy-MM-dd");

            Bundle calendarBundle = new Bundle();
            calendarBundle.putSerializable("calendar_date_start", begindate);
            calendarBundle.putSerializable("calendar_date_end", enddate);
            calendarBundle.putString("calendar_title", "选择结束时间");
            calendarBundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);

            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "common_zenvelix_calendar";
            openPageData.requestCode = requestCode;
            openPageData.bundle = calendarBundle;
            eventCenter.openPageForResult(openPageData).observe(buyActivity, observer);
        } catch (Exception e) {
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }
    }
    
    private static transient ISurgeon $surgeonFlag;
}
