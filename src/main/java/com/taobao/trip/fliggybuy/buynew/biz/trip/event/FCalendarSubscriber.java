/*
 * Opens a calendar page for the bound component and writes the chosen date or date range back into
 * it. onEventReady calls showCalendar, which parses the component's fields into a
 * CalendarDataBean, records in singleDateMode whether dateType is 1, and hands an Observer to
 * VacationBuyHelp.openCalendarPage. That observer later calls handleCalendarResult with the same
 * event. handleCalendarResult reads the result Bundle, fills a map according to singleDateMode,
 * writes it to the component and asks the data manager to respond to linkage. singleDateMode is
 * the only state shared between opening and the result, so it must be set before the page opens.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.CalendarDataBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FCalendarSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * When InstrumentAPI.support reports a method id for this flag, that method passes its
     * arguments to surgeon$dispatch and skips its own body; the ids "1" to "3" pick the method.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * True only when the parsed bean has dateType 1. A missing or unparseable bean leaves it
     * false, so the result is read as a range.
     */
    private boolean singleDateMode;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        // Any exception from opening the calendar is logged and tracked rather than propagated out
        // of onEventReady.
        try {
            showCalendar(tradeEvent);
        } catch (Exception e) {
            LogUtils.a("FCalendarSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FCalendarSubscriber");
        }
    }

    public void showCalendar(final TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tradeEvent});
        } else if (tradeEvent != null && this.mPresenter != null && mComponent != null) {
            tradeEvent.o(new DefaultRollbackHandler(mComponent, this.mPresenter));
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = null;
            FliggyEventCenter zenvelixEventCenter = null;
            // Activity and event center stay null when the context is not a ZenvelixBuyNewActivity,
            // and are passed to openCalendarPage as null.
            if (this.mPresenter.getContext() instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity buyActivity = (ZenvelixBuyNewActivity) this.mPresenter.getContext();
                zenvelixEventCenter = buyActivity.getZenvelixEventCenter();
                zenvelixBuyNewActivity = buyActivity;
            }
            JSON fields = mComponent.getFields();
            CalendarDataBean calendarDataBean = null;
            if (fields != null) {
                // A parse failure is logged and leaves the bean null, which still opens the page
                // but in range mode.
                try {
                    calendarDataBean = JSON.parseObject(fields.toString(), CalendarDataBean.class);
                } catch (Throwable th) {
                    UniApi.getLogger().e("setRequestData", th.getMessage());
                }
            }
            this.singleDateMode = calendarDataBean != null && calendarDataBean.dateType == 1;
            // The observer captures tradeEvent so the result is tied back to the event that opened
            // the page.
            VacationBuyHelp.openCalendarPage(zenvelixBuyNewActivity, zenvelixEventCenter, 1001, calendarDataBean, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData pageData) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, pageData});
                        return;
                    }
                    try {
                        handleCalendarResult(FCalendarSubscriber.this, tradeEvent, pageData);
                    } catch (Exception e) {
                        LogUtils.a("FCalendarSubscriber", e.getMessage());
                        TrackTripUtil.trackError(mComponent, e, "FCalendarSubscriber");
                    }
                }
            });
        }
    }

    static void handleCalendarResult(FCalendarSubscriber fCalendarSubscriber, TradeEvent tradeEvent, OpenPageData pageData) {
        // Throws before any dispatch when no subscriber is given.
        Objects.requireNonNull(fCalendarSubscriber);
        Bundle bundle;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{fCalendarSubscriber, tradeEvent, pageData});
            return;
        }
        // No page data or no intent gives a null bundle, which leaves the map empty and skips the
        // write and linkage below.
        if (pageData == null || pageData.intent == null) {
            bundle = null;
        } else {
            bundle = pageData.intent.getExtras();
        }
        if (fCalendarSubscriber.mComponent != null && fCalendarSubscriber.mPresenter != null) {
            Map hashMap = new HashMap();
            if (bundle != null) {
                if (fCalendarSubscriber.singleDateMode) {
                    hashMap.put("value", bundle.getString("calendar_single"));
                } else {
                    hashMap.put("takeDate", bundle.getString("calendar_range_first"));
                    hashMap.put("returnDate", bundle.getString("calendar_range_second"));
                    String rangeFirst = bundle.getString("calendar_range_first");
                    String rangeSecond = bundle.getString("calendar_range_second");
                    Date startDate = DateUtil.parseDate(rangeFirst, "yyyy-MM-dd");
                    Date endDate = DateUtil.parseDate(rangeSecond, "yyyy-MM-dd");
                    // If either string fails to parse, no display value is written, only takeDate
                    // and returnDate.
                    if (!(endDate == null || startDate == null)) {
                        // Counts whole days between the two dates. With the end two days after the
                        // start this is 2, and the label adds 1 to count both ends, giving 共3天.
                        // getMonth is zero-based, hence the +1 on each month.
                        long time = (endDate.getTime() - startDate.getTime()) / 86400000;
                        StringBuilder sb = new StringBuilder();
                        sb.append(startDate.getMonth() + 1);
                        sb.append("月");
                        sb.append(startDate.getDate());
                        sb.append("日");
                        sb.append("-");
                        sb.append(endDate.getMonth() + 1);
                        sb.append("月");
                        sb.append(endDate.getDate());
                        sb.append("日");
                        sb.append("(共");
                        sb.append(time + 1);
                        sb.append("天");
                        sb.append(")");
                        hashMap.put("value", sb.toString());
                    }
                }
            }
            // The fields are written back before respondToLinkage is called for this component.
            if (!hashMap.isEmpty() && fCalendarSubscriber.mPresenter.getDataManager() != null) {
                fCalendarSubscriber.writeDataBackToComponent(hashMap);
                fCalendarSubscriber.mPresenter.getDataManager().respondToLinkage(fCalendarSubscriber.mComponent, tradeEvent);
            }
        }
    }
}
