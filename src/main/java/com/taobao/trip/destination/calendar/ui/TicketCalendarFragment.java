package com.taobao.trip.destination.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthCellDescriptor;
import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarFragment;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.destination.calendar.bean.CalendarGroupBean;
import com.taobao.trip.destination.calendar.bean.CalendarPriceBean;
import com.taobao.trip.destination.calendar.net.TicketCalendarNet;
import com.taobao.trip.destination.calendar.net.TicketGroupCalendarNet;
import com.taobao.trip.destination.poi.utils.CaculateUtils;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of the shared calendar page that turns its own argument keys into the base calendar's
 * keys and reports the chosen day back to the hosting activity.
 */
public class TicketCalendarFragment extends FliggyCalendarFragment {

    private static final String TAG = TicketCalendarFragment.class.getSimpleName();

    private static final String TRUE = "true";

    private static final String KEY_START_DATE = "startDate";
    private static final String KEY_END_DATE = "endDate";
    private static final String KEY_SELECTED_DATE = "selectedDate";//需要选中的日期
    private static final String KEY_SELECT_ALL = "selectAll";  //true需要请求网络 false直接显示
    private static final String KEY_CALENDAR_TITLE = "calendar_title";
    private static final String KEY_SELECTED_TEXT = "selected_text";
    private static final String HIDE_PRICE = "hide_price"; // true 不显示价格, false 显示价格
    private static final String GROUP_BOOKING = "group_booking";  //是否是跟团游
    private static final String KEY_NET_PARAMS = "netParams";   //请求参数


    private static final String CALENDAR_START_DATE = "calendar_date_start";
    private static final String CALENDAR_END_DATE = "calendar_date_end";
    private static final String CALENDAR_SELECTED_DATE = "calendar_single_start";
    private static final String CALENDAR_SINGLE_TRIP_DATE = "calendar_single_trip_date";  //data展示部分
    private static final String CALENDAR_SINGLE_DISABLE_DATE = "calendar_single_disable_date";  // 不选择日期
    private static final String CALENDAR_SINGLE_TRIP_DATE_COLOR = "calendar_single_trip_date_color";  // tag颜色
    private static final String CALENDAR_DAY_INFOS = "calendar_day_infos";
    private static final String CALENDAR_NEED_CHANGE_ENDDATE = "calendar_need_change_endDate";  // 是否需要强制变更

    /**
     * Kept as fields because findDisableSelectDates walks this range later, inside the network
     * callback; either may be null, and then no day is greyed out.
     */
    Date startDate;
    Date endDate;
    /**
     * Set in onCalendarCreate before any request is sent and read again when the response arrives.
     */
    boolean mHidePrice = false;

    @Override
    public void onCalendarCreate() {

        Bundle bundle = getArguments();
        // Without arguments nothing is configured and no request is made.
        if (null == bundle) {
            return;
        }

        // Forces single-day selection whatever the caller passed.
        bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);

        startDate = DateUtil.parseDate(bundle.getString(KEY_START_DATE), "yyyy-MM-dd");
        endDate = DateUtil.parseDate(bundle.getString(KEY_END_DATE), "yyyy-MM-dd");
        Date selected = DateUtil.parseDate(bundle.getString(KEY_SELECTED_DATE), "yyyy-MM-dd");
        bundle.putSerializable(CALENDAR_START_DATE, startDate);
        bundle.putSerializable(CALENDAR_END_DATE, endDate);
        bundle.putSerializable(CALENDAR_SELECTED_DATE, selected);
        bundle.putString(KEY_CALENDAR_TITLE, "日期选择");
        bundle.putSerializable(KEY_SELECTED_TEXT, "出发");
        bundle.putBoolean(CALENDAR_NEED_CHANGE_ENDDATE, false);
        // First redraw shows the range and the selection before any prices arrive.
        notifyDataSetChanged(bundle);
        mHidePrice = TextUtils.equals(bundle.getString(HIDE_PRICE), TRUE);
        boolean groupBooking = TextUtils.equals(bundle.getString(GROUP_BOOKING), TRUE);
        String netParams = bundle.getString(KEY_NET_PARAMS);
        // Missing or empty netParams leaves a plain calendar with no prices and no greyed days.
        if (TextUtils.isEmpty(netParams)) {
            return;
        }
        try {
            // Malformed JSON throws here and is only logged by the catch below, leaving the
            // calendar as first drawn.
            Map<String, String> netParamsMap = JSON.parseObject(netParams, HashMap.class);
            // Comparing against the constant means a missing selectAll key counts as false instead
            // of throwing; the whole map, selectAll included, is sent as request parameters.
            if (TRUE.equals((String) netParamsMap.get(KEY_SELECT_ALL))) {
                FusionCallBack callBack = new FusionCallBack() {
                    @Override
                    public void onFinish(FusionMessage response) {
                        // The callback captures the same bundle, so the later redraw carries both
                        // the dates written above and the price data.
                        processDataWhenNetSuccess(response, bundle);
                    }

                    @Override
                    public void onFailed(FusionMessage response) {
                        // Failure is only logged, so the calendar stays without prices.
                        UniApi.getLogger().e(TAG, "日历拉取门票价格失败 ：" + response.getErrorMsg());
                    }
                };
                // group_booking "true" selects the group endpoint, which yields a
                // CalendarGroupBean; otherwise the ticket endpoint yields a CalendarPriceBean, and
                // processDataWhenNetSuccess accepts both.
                if (groupBooking) {
                    TicketGroupCalendarNet.requestGroupCalendarPrices(netParamsMap, callBack);
                } else {
                    TicketCalendarNet.requestCalendarPrices(netParamsMap, callBack);
                }

            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.toString());
        }
        

    }

    /**
     * Builds price labels, top tags and the set of selectable dates from either bean type, writes
     * them into the bundle and redraws; any other payload type is ignored and nothing is redrawn.
     */
    private void processDataWhenNetSuccess(FusionMessage response, Bundle bundle) {
        Object data = response.getResponseData();

        if ((data instanceof CalendarPriceBean) || (data instanceof CalendarGroupBean)) {
            CalendarDayInfo calendarDayInfo = new CalendarDayInfo();

            // Each list element is a small map for one returned day; dayInfos maps the day's
            // yyyy-MM-dd string to "¥" plus the final price formatted to two decimals by
            // CaculateUtils.fenToYuanWithScale.
            ArrayList<HashMap<String, String>> dayInfos = new ArrayList<>();
            ArrayList<HashMap<Date, String>> singleTripDate = new ArrayList<>();
            ArrayList<HashMap<Date, String>> singleTripDateColor = new ArrayList<>();
            // Holds the yyyy-MM-dd string of every returned day, whether or not its price is
            // shown; only these days stay selectable.
            Set<String> enableSelectDate = new HashSet<>();

            if (data instanceof CalendarPriceBean) {
                CalendarPriceBean priceBean = (CalendarPriceBean) data;
                if (priceBean.getModule() != null && priceBean.getModule().getCalendarList() != null) {
                    List<CalendarPriceBean.ModuleBean.CalendarListBean> calendarList = priceBean.getModule().getCalendarList();
                    for (CalendarPriceBean.ModuleBean.CalendarListBean calendarListBean : calendarList) {
                        HashMap<String, String> hashMap = new HashMap<>(4);
                        // With prices hidden an empty map is still added, so dayInfos keeps one
                        // entry per returned day.
                        if(!mHidePrice){ //需要显示金额
                            hashMap.put(calendarListBean.getDate(), "¥" + CaculateUtils.fenToYuanWithScale(calendarListBean.getFinalPrice(), 2));
                        }
                        dayInfos.add(hashMap);
                        // Top tags exist only on the ticket path; text and colour go into two
                        // parallel lists of one-entry maps keyed by the same parsed Date.
                        if(calendarListBean.getTopDesc() != null){
                            HashMap<Date, String> hashMap2 = new HashMap<>(1);
                            hashMap2.put(DateUtil.parseDate(calendarListBean.getDate(), "yyyy-MM-dd"), calendarListBean.getTopDesc().getText());
                            singleTripDate.add(hashMap2);
                            HashMap<Date, String> hashMap3 = new HashMap<>(1);
                            hashMap3.put(DateUtil.parseDate(calendarListBean.getDate(), "yyyy-MM-dd"), calendarListBean.getTopDesc().getTextColor());
                            singleTripDateColor.add(hashMap3);
                        }
                        enableSelectDate.add(calendarListBean.getDate());
                    }

                }

            } else {
                CalendarGroupBean pricesBean = (CalendarGroupBean) data;
                if (pricesBean.module != null) {
                    if (pricesBean.module.propertyList != null) {
                        for (int i = 0; i < pricesBean.module.propertyList.size(); i++) {
                            CalendarGroupBean.PropertyListBean propertyListBean = pricesBean.module.propertyList.get(i);
                            // Only a property whose id equals "1017" is read, and within it only
                            // the first prop's calendarList; all other properties are skipped.
                            if (TextUtils.equals(propertyListBean.propId, "1017")) {
                                List<CalendarGroupBean.PropBean> propList = propertyListBean.propList;
                                if (propList == null || propList.isEmpty()) {
                                    continue;
                                }
                                CalendarGroupBean.PropBean propBean = propList.get(0);
                                List<CalendarPriceBean.ModuleBean.CalendarListBean> calendarList = propBean.calendarList;

                                if (calendarList == null || calendarList.size() == 0) {
                                    continue;
                                }

                                // Group days get price labels and enable the date but add no top
                                // tags, so both trip-date lists stay empty on this path.
                                for (CalendarPriceBean.ModuleBean.CalendarListBean calendarListBean : propBean.calendarList) {

                                    HashMap<String, String> hashMap = new HashMap<>(4);
                                    if(!mHidePrice){
                                        hashMap.put(calendarListBean.getDate(), "¥" + CaculateUtils.fenToYuanWithScale(calendarListBean.getFinalPrice(), 2));
                                    }
                                    dayInfos.add(hashMap);
                                    enableSelectDate.add(calendarListBean.getDate());
                                }
                            }
                        }
                    }
                }
            }


            calendarDayInfo.setDayInfos(dayInfos);
            // These keys are overwritten even when the lists are empty, replacing any earlier
            // values in the shared bundle.
            bundle.putSerializable(CALENDAR_DAY_INFOS, calendarDayInfo);
            bundle.putSerializable(CALENDAR_SINGLE_TRIP_DATE, singleTripDate);
            bundle.putSerializable(CALENDAR_SINGLE_TRIP_DATE_COLOR, singleTripDateColor);

            // 找出不可选择的日期
            ArrayList<HashMap<Date, String>> disableSelectDates = findDisableSelectDates(enableSelectDate);
            // Null means the switch is off, nothing was returned or the range is unknown; the key
            // is then left as it was, so no day is greyed.
            if (disableSelectDates != null) {
                bundle.putSerializable(CALENDAR_SINGLE_DISABLE_DATE, disableSelectDates);
            }
            notifyDataSetChanged(bundle);

        }
    }


    @Override
    public void onDateSelected(Date date, CalendarMonthCellDescriptor descriptor) {
        // A null date is ignored; otherwise the day goes back under selectedDate in the same
        // yyyy-MM-dd form the caller passes in.
        if (date != null) {
            String selectDate = DateUtil.formatDate(date, "yyyy-MM-dd");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SELECTED_DATE, selectDate);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    /**
     * Returns every day from startDate to endDate, inclusive, whose yyyy-MM-dd string is missing
     * from enableSelectDate. For example, a three-day range priced only on the middle day yields
     * the first and last days. The remote switch zenvelix_destination/greyCalendar, default true,
     * can turn this off.
     */
    private ArrayList<HashMap<Date, String>> findDisableSelectDates(Set<String> enableSelectDate) {
    	boolean isOpen = UniApi.getConfig().getBoolean("zenvelix_destination" , "greyCalendar" , true);
    	if(!isOpen) return null;
    	
        // An empty set returns null instead of greying the whole range, so an empty response
        // leaves every day selectable.
        if (enableSelectDate == null || enableSelectDate.isEmpty() ||
                startDate == null || endDate == null) {
            return null;
        }
        // Days are matched as strings, so this pattern must produce exactly the date strings the
        // response carried.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ArrayList<HashMap<Date, String>> disableSelectDates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        calendar.setTime(startDate);
        endCalendar.setTime(endDate);
        // Moving the end one day past endDate makes before() include endDate itself; with
        // startDate equal to endDate the loop checks exactly one day.
        endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        while (calendar.before(endCalendar)) {
            if (!enableSelectDate.contains(sdf.format(calendar.getTime()))) {
                HashMap<Date, String> date = new HashMap<>(1);
                // Only the Date key matters; the value is left empty.
                date.put(calendar.getTime(), "");
                disableSelectDates.add(date);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return disableSelectDates;
    }


}
