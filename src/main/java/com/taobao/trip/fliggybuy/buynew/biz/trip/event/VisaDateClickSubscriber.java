/*
 * Opens a single-date calendar for the visa receive date and writes the chosen date back into the
 * component's data. onEventReady gives the event a DefaultRollbackHandler, reads the component's
 * processJson and passes it with request code 1010 to showVisaDatePicker. showVisaDatePicker
 * builds the calendar Bundle, opens the page through the activity's FliggyEventCenter and observes
 * the returned LiveData. The observer hands each result to onVisaDateSelected, which stores the
 * date in that same processJson object and calls respondToLinkage on the data manager.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 *  签证到手日期点击事件，打开日历选择日期
 */

public class VisaDateClickSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Static hook checked at the top of each method. When InstrumentAPI reports support for the
     * method's id ("1" here, "3" for showVisaDatePicker, "2" for onVisaDateSelected), the call and
     * its arguments go to the hook and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Opens the calendar for the visa receive date. Only a ZenvelixBuyNewActivity supplies the
     * activity and event center. With any other context both stay null, and showVisaDatePicker
     * returns without opening anything.
     */
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            surgeon1.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
            try{
                tradeEvent.o(new DefaultRollbackHandler(mComponent,mPresenter));
                // processJson and event are final so the observer below can capture them. The
                // result handler writes into this same captured JSONObject.
                final JSONObject processJson = mComponent.getFields().getJSONObject("processJson");
                final TradeEvent event = tradeEvent;

                Activity context  = mPresenter.getContext();
                Activity activity  = null;
                FliggyEventCenter zenvelixEventCenter = null;
                if (context instanceof ZenvelixBuyNewActivity){
                     activity = (ZenvelixBuyNewActivity)context;
                     zenvelixEventCenter = ((ZenvelixBuyNewActivity)activity).getZenvelixEventCenter();
                }
                showVisaDatePicker((ZenvelixBuyNewActivity) activity,zenvelixEventCenter,1010,processJson,new Observer<OpenPageData>() {
                    // The observer has its own hook field, separate from the outer class's, and
                    // reuses id "1".
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(@Nullable OpenPageData openPageData) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, openPageData});
                            return;
                        }
                        // This callback may run after onEventReady has returned, outside that
                        // method's try block, so it needs its own catch.
                        try{
                            onVisaDateSelected(VisaDateClickSubscriber.this,event,openPageData,processJson);
                        }catch (Exception e){
                            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
                        }
                    }
                });


            }catch (Throwable e){
                UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
            }
    }

    public void showVisaDatePicker(AacBaseActivity zenvelixBuyNewActivity,final FliggyEventCenter zenvelixEventCenter,final int requestCode,
                                         final JSONObject processJson, final Observer<OpenPageData> observer){
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "3")) {
            surgeon1.surgeon$dispatch("3", new Object[]{this, zenvelixBuyNewActivity, zenvelixEventCenter,requestCode,processJson,observer});
            return;
        }
        // Any null argument ends the call silently: no page opens and no observer is registered.
        if(zenvelixBuyNewActivity == null || zenvelixEventCenter == null || processJson == null){
            return;
        }
        try{
            // Any exception between here and observe is caught below, so a failure before
            // openPageForResult opens no page.
            Date receiveStartDate = DateUtil.n(processJson.getString("visaReceiveAvailableDate"), "yyyy-MM-dd");
            Date receiveEndDate = DateUtil.n(processJson.getString("visaReceiveLatestAvailableDate"), "yyyy-MM-dd");
            Bundle bundle = new Bundle();
            bundle.putSerializable("calendar_date_start",receiveStartDate);
            bundle.putSerializable("calendar_date_end",receiveEndDate);
            bundle.putString("calendar_title","签证到手日期");

            Date d = DateUtil.n(processJson.getString("visaReceiveExpectDate"), "yyyy-MM-dd");
            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
            bundle.putSerializable( "calendar_single_start", d);
            bundle.putBoolean("show_calendar_clean_button", true);
            bundle.putBoolean("calendar_need_change_endDate", false);
            bundle.putString("calendar_top_tips", processJson.getString("dateTips"));
            bundle.putString("calendar_title_text_or_image","image");
            // 标记签证最早到手日期
            CalendarDayInfo calendarDayInfo = new CalendarDayInfo();
            // The day-info list holds one map, keyed by the raw visaReceiveAvailableDate string,
            // the same field that set the start bound. That day therefore carries the "最早" label
            // and its colour.
            ArrayList<HashMap<String, String>> dayInfoList = new ArrayList<>();
            String para2 = "最早:#FF5533";
            HashMap<String, String> visaEarlyItem = new HashMap<>();
            String availableDate = processJson.getString("visaReceiveAvailableDate");
            visaEarlyItem.put(availableDate, para2);
            dayInfoList.add(visaEarlyItem);
            calendarDayInfo.setDayInfos(dayInfoList);
            bundle.putSerializable("calendar_day_infos",calendarDayInfo);

            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "common_zenvelix_calendar";
            openPageData.requestCode = requestCode;
            openPageData.bundle = bundle;
            // requestCode comes from the caller, which is 1010 from onEventReady. The observer is
            // tied to the activity's lifecycle, so results are delivered only while that owner is
            // active.
            LiveData<OpenPageData> liveData = zenvelixEventCenter.openPageForResult(openPageData);
            liveData.observe(zenvelixBuyNewActivity, observer);
        }catch (Exception e){
            UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
        }

    }


    /**
     * Each of openPageData, its intent and the intent's extras must be non-null, and the
     * subscriber must hold a component and a presenter. Otherwise the result is dropped.
     */
    static void  onVisaDateSelected(VisaDateClickSubscriber subscriber,TradeEvent tradeEvent,final OpenPageData openPageData,JSONObject processJson){
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            surgeon1.surgeon$dispatch("2", new Object[]{subscriber, tradeEvent,openPageData,processJson});
            return;
        }
        if(openPageData != null) {
            try{
                Intent intent = openPageData.intent;
                if(intent != null) {
                    Bundle bundle = intent.getExtras();
                    if(bundle != null) {
                        // A missing "calendar_single" extra yields null, and that null still
                        // overwrites visaReceiveExpectDate.
                        String SelevctDate = bundle.getString("calendar_single");
                        if(subscriber.mComponent != null && subscriber.mPresenter != null) {
                            processJson.put("visaReceiveExpectDate", SelevctDate);
                            // processJson is updated before respondToLinkage is called. The call
                            // gets the component and the original click event, not the page
                            // result.
                            subscriber.mPresenter.getDataManager().respondToLinkage(subscriber.mComponent, tradeEvent);
                        }
                    }
                }
            }catch (Exception e){
                UniApi.c().e("VisaDateClickSubscriber", e.getMessage());
            }

        }
    }
}
