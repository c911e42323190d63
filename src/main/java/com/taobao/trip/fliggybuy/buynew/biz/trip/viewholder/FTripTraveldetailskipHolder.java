/*
 * Renders a travel-date picker card inside the order page: three rows for today, tomorrow and one
 * later date, each showing the price of the SKU that matches the current ticket type, plus a link
 * to a full calendar. createView inflates the layout and reads the ticket type id from the host
 * activity, then fillViews caches the row views and requests the item's SKU detail. The response
 * goes to bindSkuData, which styles each row through bindDateItem and wires clicks through
 * bindDateClick and openCalendar. Every path that changes the date ends in selectDate, which
 * writes the new date and SKU id into the component's fields and asks the adapter to refresh. The
 * calendar field is shared by bindSkuData and openCalendar, and each of them moves it.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TicketOrderSkuBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FTraveldetailskipNet;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FTripTraveldetailskipHolder extends ZenvelixBuyBaseViewHolder2 {

    /**
     * Factory the view engine uses to build this holder; each call gives a new instance bound to
     * the given engine.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new FTripTraveldetailskipHolder(viewEngine);
        }
    };
    private TextView priceUnitTv3;
    private View firstLogoTv;
    /**
     * Date in yyyy-MM-dd form, read from the component fields in fillViews. selectDate does not
     * update it; it only changes jsonFields, so a new value arrives when the holder is filled
     * again.
     */
    String selectedDate;
    /**
     * SKU id used with ticketTypePvId to pick the matching bean on each date; selectDate replaces
     * it with the id found on the newly chosen date.
     */
    private Long selectedSkuId;
    /**
     * Component data from the adapter. It is read in fillViews and written back in selectDate,
     * which does nothing while it is null.
     */
    private JSONObject jsonFields;
    private Context context;
    private View rootView;

    private TextView dateTv1;
    private TextView dateTv2;
    private TextView dateTv3;
    private TextView dateTv1s;
    private TextView dateTv2s;
    private TextView dateTv3s;
    private View selectIcon1;
    private View selectIcon2;
    private View selectIcon3;
    private View moreLayout;
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private TextView priceTv1;
    private TextView priceTv2;
    private TextView priceTv3;
    private TextView priceUnitTv1;
    private TextView priceUnitTv2;

    /**
     * One mutable Calendar shared by bindSkuData (next-day and weekday work) and openCalendar
     * (day-by-day walk). Each of them calls setTime before use, so neither relies on where the
     * other left it.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 1d-今日
     **/
    private String todayDate;

    /**
     * 1d-明日
     **/
    private String tomorrowDate;
    /**
     * Date shown in the third row: the selected date when it is neither today nor tomorrow,
     * otherwise the first available date. It stays null when no later date is available.
     */
    private String resolvedDate;

    /**
     * 1d-第一个可选日期
     **/
    private String firstAvailableDate;

    /**
     * Price labels sent to the calendar page, one map per date that has SKUs; it is rebuilt on
     * every openCalendar call.
     */
    private List<HashMap<String, String>> dayInfos;
    /**
     * 1d-单独的出行日期
     **/
    private List<HashMap<Date, String>> singleTripDates;

    /**
     * Ticket type from the previous page; null when the host is not ZenvelixBuyNewActivity.
     */
    private String ticketTypePvId;

    public FTripTraveldetailskipHolder(ViewEngine viewEngine) {
        super(viewEngine);
        // The context is later cast to ZenvelixBuyNewActivity in openCalendar, so the holder is
        // expected to live in that activity.
        context = viewEngine.getContext();
    }

    @Override
    protected void fillViews() {

        // createView must run first: rootView is only assigned there.
        dateTv1 = rootView.findViewById(R.id.travel_date_tv1);

        dateTv2 = rootView.findViewById(R.id.travel_date_tv2);

        dateTv3 = rootView.findViewById(R.id.travel_date_tv3);

        dateTv1s = rootView.findViewById(R.id.travel_date_tv1s);

        dateTv2s = rootView.findViewById(R.id.travel_date_tv2s);

        dateTv3s = rootView.findViewById(R.id.travel_date_tv3s);

        selectIcon1 = rootView.findViewById(R.id.travel_date_select_icon1);
        selectIcon2 = rootView.findViewById(R.id.travel_date_select_icon2);
        selectIcon3 = rootView.findViewById(R.id.travel_date_select_icon3);

        moreLayout = rootView.findViewById(R.id.travel_date_more_layout);

        firstLogoTv = rootView.findViewById(R.id.travel_date_first_logo_tv);

        line1 = rootView.findViewById(R.id.travel_date_line1);
        line2 = rootView.findViewById(R.id.travel_date_line2);
        line3 = rootView.findViewById(R.id.travel_date_line3);
        // Each row layout reuses the same child ids, so the price views are looked up inside each
        // row rather than from rootView.
        priceTv1 = line1.findViewById(R.id.travel_price_tv);
        priceTv2 = line2.findViewById(R.id.travel_price_tv);
        priceTv3 = line3.findViewById(R.id.travel_price_tv);
        priceUnitTv1 = line1.findViewById(R.id.travel_price_unit_tv);
        priceUnitTv2 = line2.findViewById(R.id.travel_price_unit_tv);
        priceUnitTv3 = line3.findViewById(R.id.travel_price_unit_tv);

        // With no fields there is nothing to request, so the rows stay as the layout defines them
        // and have no click handlers.
        jsonFields = adapter.getFields();
        if (jsonFields == null) {
            return;
        }
        selectedSkuId = jsonFields.getLong("selectedSkuId");
        selectedDate = jsonFields.getString("selectedDate");
        String itemId = jsonFields.getString("itemId");

        FTraveldetailskipNet.Request request = new FTraveldetailskipNet.Request();
        request.itemId = itemId;
        // The currently selected date is sent as the property parameter, so the response reflects
        // the date already chosen.
        request.propertyParam = selectedDate;
        FTraveldetailskipNet.requestTicketSkuDetail(request, new NetCallback() {
            @Override
            public void onSuccess(Object result, FusionMessage message) {
                TicketOrderSkuBean response = (TicketOrderSkuBean) result;
                // Any exception while binding is only logged, so a malformed response leaves the
                // card partly bound instead of crashing the page.
                try {
                    bindSkuData(response);
                } catch (Exception e) {
                    UniApi.getLogger().e("FTripTraveldetailskipHolder", e.getMessage());
                }

            }

            @Override
            public void onFailure(FusionMessage message) {
                // On a failed request no rows are bound and no click listeners are set.
                ZenvelixBuyUtils.showErrorToast(context, message);
            }
        });

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.travel_detail_skip_view, parent, false);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Horizontal margins of 9 ap on each side are applied only when the parent gives
        // margin-capable layout params.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(DXScreenTool.ap2px(context, 9), 0, DXScreenTool.ap2px(context, 9), 0);
        }
        // ticketTypePvId is read from the previous page's arguments only when hosted in
        // ZenvelixBuyNewActivity. Otherwise it stays null and is still passed to isSkuMatched.
        if(context instanceof ZenvelixBuyNewActivity){
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
            Bundle arguments = activity.getArguments();//获取上个页面的数据
            ticketTypePvId = arguments.getString("ticketTypePvId");
        }
        return rootView;
    }

    /**
     * 1d-绑定数据：日期
     */
    private void bindSkuData(final TicketOrderSkuBean response) {
        // Keys are yyyy-MM-dd dates and each value is the list of SKUs sold on that day; the
        // linked map keeps the server's order, which openCalendar follows.
        final LinkedHashMap<String, List<TicketOrderSkuBean.SkuMapBean>> skuMap = response.getSkuMap();
        final TicketOrderSkuBean.DateRangeBean dateRange = response.getDateRange();

        if (skuMap != null) {
            // 1d-获取今天明天，第一个可用日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outFormat = new SimpleDateFormat("MM月dd日");
            Date date = new Date();
            todayDate = format.format(date);
            String todayDateStr = outFormat.format(date);
            // The returned flag is true only when a matching SKU on that date has a non-empty
            // price; both flags feed the first-available badge below.
            boolean todayCanSelect = bindDateItem(skuMap, todayDate, "今天", todayDateStr, line1, dateTv1, dateTv1s,
                    selectIcon1, priceTv1, priceUnitTv1);
            boolean tomorrowCanSelect = false;
            // If no next day comes back, tomorrowDate keeps its previous value (null on first
            // bind) and the second row is neither restyled nor marked bookable here.
            Date tomorrowDateDate = ZenvelixBuyNewUtils.getNextDay(calendar, date, format);
            if (null != tomorrowDateDate) {
                tomorrowDate = format.format(tomorrowDateDate);
                String tomorrowDateStr = outFormat.format(tomorrowDateDate);
                tomorrowCanSelect = bindDateItem(skuMap, tomorrowDate, "明天", tomorrowDateStr, line2, dateTv2, dateTv2s,
                        selectIcon2, priceTv2, priceUnitTv2);
            }
            // 1d-后面明天开始遍历，寻找第一个可选日期
            firstAvailableDate = ZenvelixBuyNewUtils.findFirstAvailableDate(skuMap, tomorrowDateDate, ticketTypePvId, selectedSkuId);
            if (TextUtils.isEmpty(firstAvailableDate)) {// 1d-无更多日期可选，隐藏显示
                line3.setVisibility(View.INVISIBLE);
                firstLogoTv.setVisibility(View.GONE);
                moreLayout.setVisibility(View.INVISIBLE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                // 1d-如果选中的日期不是今天或明天，以此为准，否则以第一个可选日期为准
                if (selectedDate == null || TextUtils.equals(selectedDate, todayDate) || TextUtils.equals(selectedDate, tomorrowDate)) {
                    resolvedDate = firstAvailableDate;
                } else {
                    resolvedDate = selectedDate;
                }
                Date 今后某天 = DateUtil.parseDate(resolvedDate, "yyyy-MM-dd");
                // The shared calendar is moved to the resolved date so the weekday text is
                // computed for that day.
                calendar.setTime(今后某天);
                String 今后某天Weekday = ZenvelixBuyNewUtils.getWeekdayText(resolvedDate, calendar);
                String 今后某天DateStr = outFormat.format(今后某天);
                boolean 今后某天CanSelect = bindDateItem(skuMap, resolvedDate, 今后某天Weekday, 今后某天DateStr,
                        line3, dateTv3, dateTv3s, selectIcon3,
                        priceTv3, priceUnitTv3);

                // The badge marks row three as the first bookable date only when neither earlier
                // row is bookable, row three really holds firstAvailableDate, that row is not the
                // selected one, and it is bookable. Example: today and tomorrow sold out, first
                // available D+3, selected date D+5: the resolved date is D+5, so the badge is
                // hidden.
                if (!todayCanSelect && !tomorrowCanSelect && TextUtils.equals(firstAvailableDate, resolvedDate) && !line3.isSelected() && 今后某天CanSelect) {
                    firstLogoTv.setVisibility(View.VISIBLE);
                } else {
                    firstLogoTv.setVisibility(View.GONE);
                }
            }
        }

        // 1d-绑定点击事件
        bindDateClick(line1, todayDate, skuMap);
        // Rows whose bindDateItem marked them disabled get no listener; see bindDateClick.
        bindDateClick(line2, tomorrowDate, skuMap);
        bindDateClick(line3, resolvedDate, skuMap);

        // 1d-绑定查看更多点击
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // selectedDate here is the field read at click time, so the calendar opens
                        // on whatever date the holder currently holds.
                        openCalendar(skuMap, dateRange, selectedDate);
                    } catch (Exception e) {
                        UniApi.getLogger().e("FTripTraveldetailskipHolder", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 1d-打开日历选择其他日期
     */
    private void openCalendar(Map<String, List<TicketOrderSkuBean.SkuMapBean>> bingSkuMap, TicketOrderSkuBean.DateRangeBean dateRange, String selectedDate) {
        // Without SKU data there is nothing to price or enable, so the calendar is not opened.
        if (bingSkuMap == null) {
            return;
        }
        dayInfos = new ArrayList<>();// 价格
        List<String> leftDates = new ArrayList<>();// 可选
        singleTripDates = new ArrayList<>();
        CalendarDayInfo calendarDayInfo = new CalendarDayInfo();

        Set<Map.Entry<String, List<TicketOrderSkuBean.SkuMapBean>>> entries = bingSkuMap.entrySet();
        Iterator<Map.Entry<String, List<TicketOrderSkuBean.SkuMapBean>>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<TicketOrderSkuBean.SkuMapBean>> next = iterator.next();
            List<TicketOrderSkuBean.SkuMapBean> nextValue = next.getValue();
            // Dates with an empty SKU list get no label and are not marked selectable, so the walk
            // below disables them.
            if (nextValue != null && nextValue.size() >= 1) {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                for (TicketOrderSkuBean.SkuMapBean bean : nextValue) {
                    // Only the first SKU that matches the ticket type prices the day; that day
                    // also becomes selectable. A date with SKUs but no match still adds an empty
                    // map.
                    if (bean != null && ZenvelixBuyNewUtils.isSkuMatched(ticketTypePvId, selectedSkuId, bean.pvId, bean.skuId)) {
                        String date = bean.date;
                        stringStringHashMap.put(date, new StringBuilder("¥").append(bean.finalPrice).toString());
                        leftDates.add(bean.date);
                        break;
                    }
                }
                dayInfos.add(stringStringHashMap);
            }
        }
        calendarDayInfo.setDayInfos(dayInfos);

        Bundle bundle = new Bundle();
        // 1d-预设选中的一天
        Date 选中的一天 = DateUtil.parseDate(selectedDate, "yyyy-MM-dd");
        bundle.putSerializable("calendar_single_start", 选中的一天);
        bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
        // singleTripDates is always an empty list at this point; nothing in this class adds to it.
        bundle.putSerializable("calendar_single_trip_date", (Serializable) singleTripDates);
        bundle.putSerializable("calendar_day_infos", calendarDayInfo);

        // The cast needs the holder to live in ZenvelixBuyNewActivity. If it does not, the exception
        // reaches the click handler, which logs it.
        ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
        FliggyEventCenter zenvelixEventCenter = activity.getZenvelixEventCenter();

        // The server date range sets the calendar bounds; every day inside it is checked below.
        Date minDate = DateUtil.parseDate(dateRange.startDate, "yyyy-MM-dd");
        Date maxDate = DateUtil.parseDate(dateRange.endDate, "yyyy-MM-dd");

        // 1d-不可选日期处理
        List<HashMap<Date, String>> leftSingleTripDates = new ArrayList<>();
        // Walks one day at a time from the start date until the time passes the end date. Any day
        // missing from the map, or present but without a matching SKU, is sent as disabled.
        calendar.setTime(minDate);
        while (true) {
            Date c = calendar.getTime();
            if (c.getTime() > maxDate.getTime()) {
                break;
            }
            c = calendar.getTime();
            String cString = DateUtil.formatDate(c, "yyyy-MM-dd");
            if (bingSkuMap.containsKey(cString)) {
                if (!leftDates.contains(cString)) {// 1d-不可选
                    HashMap<Date, String> singleTripDate = new HashMap<>();
                    singleTripDate.put(c, cString);
                    leftSingleTripDates.add(singleTripDate);
                }
            } else {// 1d-不可选
                HashMap<Date, String> singleTripDate = new HashMap<>();
                singleTripDate.put(c, cString);
                leftSingleTripDates.add(singleTripDate);
            }
            // After the loop the calendar sits one day past the end date; for a range D to D+2 it
            // ends at D+3, and that value is used as the calendar end below.
            calendar.add(Calendar.DATE, 1);
        }

        // Disabled days are drawn without the disabled background, and the selected-text label is
        // a single space.
        bundle.putBoolean("calendar_disable_date_disablebg", true);
        bundle.putSerializable("calendar_single_disable_date", (Serializable) leftSingleTripDates);
        bundle.putSerializable("calendar_date_start", minDate);
        bundle.putSerializable("calendar_date_end", calendar.getTime());
        bundle.putString("calendar_title", "选择日期");
        bundle.putString("selected_text", " ");
        bundle.putBoolean("calendar_can_same_day", true);
        bundle.putString("calendar_title_text_or_image", "image");

        OpenPageData openPageData = new OpenPageData();
        openPageData.action = 3;
        openPageData.pageName = "common_zenvelix_calendar";
        openPageData.requestCode = 1006;
        openPageData.bundle = bundle;
        // The result arrives through LiveData tied to the activity's lifecycle, so a result
        // delivered after the activity is gone is not handled.
        zenvelixEventCenter.openPageForResult(openPageData).observe(activity, new Observer<OpenPageData>() {
            @Override
            public void onChanged(@Nullable OpenPageData openPageData) {
                if (openPageData != null) {
                    Intent intent = openPageData.intent;
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // The picked date comes back as a yyyy-MM-dd string and goes through
                            // the same path as a row click.
                            String calendar_single = extras.getString("calendar_single");
                            selectDate(calendar_single, bingSkuMap);
                        }
                    }
                }
            }
        });
    }

    /**
     * The enabled state set by bindDateItem decides whether the row is clickable, so this must run
     * after the row is bound.
     */
    private void bindDateClick(LinearLayout dateLayout, final String date, final Map<String, List<TicketOrderSkuBean.SkuMapBean>> skuMap) {
        if (dateLayout.isEnabled()) {// 1d-可选
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected date is ignored, so the page is not refreshed
                    // for no change.
                    if(TextUtils.equals(selectedDate, date)){
                        return;
                    }
                    selectDate(date, skuMap);
                }
            });
        }
    }

    /**
     * 1d-绑定单天数据
     */
    private boolean bindDateItem(Map<String, List<TicketOrderSkuBean.SkuMapBean>> skuMap, String date, final String leftTitleTextStr,
                                 String leftSubTitleTextStr, LinearLayout dateLineLayout, TextView dateTv, TextView dateSubTv,
                                 View selectIcon, TextView priceTv, TextView priceUnitTv) {
        // 1d-绑定价格
        boolean hasPrice = false;
        // A date missing from the map, or one with no matching SKU, leaves hasPrice false and the
        // row is shown as not bookable.
        if (skuMap.containsKey(date)) {
            String price = "";
            List<TicketOrderSkuBean.SkuMapBean> skuMapBeans = skuMap.get(date);
            if (skuMapBeans != null && skuMapBeans.size() > 0) {
                for (TicketOrderSkuBean.SkuMapBean bean : skuMapBeans) {
                    if (bean == null) {
                        continue;
                    }
                    // The first matching bean decides the price; if its price is empty, later
                    // beans on the same date are not tried.
                    if (ZenvelixBuyNewUtils.isSkuMatched(ticketTypePvId, selectedSkuId, bean.pvId, bean.skuId)) {
                        price = bean.finalPrice;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(price)) {
                priceTv.setText(price);
                hasPrice = true;
            }
        }
        // Bookable rows are enabled and drawn dark with a bold price; the checkmark and bold date
        // text appear only when the date equals selectedDate.
        if (hasPrice) {// 1d-可选
            priceUnitTv.setVisibility(View.VISIBLE);
            dateLineLayout.setEnabled(true);
            selectIcon.setVisibility(View.GONE);
            dateTv.setTextColor(ColorUtils.parseColor("#0F131A"));
            dateTv.setText(leftTitleTextStr);
            dateSubTv.setTextColor(ColorUtils.parseColor("#0F131A"));
            dateSubTv.setText(leftSubTitleTextStr);
            priceTv.getPaint().setFakeBoldText(true);
            if (TextUtils.equals(date, selectedDate)) {// --选中态
                // The selected state is read back in bindSkuData to decide the first-available
                // badge on row three.
                dateLineLayout.setSelected(true);
                selectIcon.setVisibility(View.VISIBLE);
                priceTv.setTextColor(ColorUtils.parseColor("#ff5533"));
                priceUnitTv.setTextColor(ColorUtils.parseColor("#ff5533"));
                dateTv.getPaint().setFakeBoldText(true);
                dateSubTv.getPaint().setFakeBoldText(true);
            } else {// 1d-非选中态
                dateLineLayout.setSelected(false);
                selectIcon.setVisibility(View.GONE);
                priceTv.setTextColor(ColorUtils.parseColor("#ff5533"));
                priceUnitTv.setTextColor(ColorUtils.parseColor("#ff5533"));
                dateTv.getPaint().setFakeBoldText(false);
                dateSubTv.getPaint().setFakeBoldText(false);
            }
        } else {// 1d-不可选
            // Unbookable rows show a grey fixed label in place of the price, hide the unit, and
            // are disabled so bindDateClick gives them no listener.
            priceTv.setText("不可订");
            priceTv.getPaint().setFakeBoldText(false);
            priceUnitTv.setVisibility(View.GONE);
            dateLineLayout.setEnabled(false);
            selectIcon.setVisibility(View.GONE);
            priceTv.setTextColor(ColorUtils.parseColor("#D2D4D9"));
            dateTv.setTextColor(ColorUtils.parseColor("#D2D4D9"));
            dateTv.setText(leftTitleTextStr);
            dateSubTv.setTextColor(ColorUtils.parseColor("#D2D4D9"));
            dateSubTv.setText(leftSubTitleTextStr);
        }
        // Callers use this to know whether the date is bookable for the current ticket type.
        return hasPrice;
    }

    /**
     * 1d-选择日期，触发刷新
     */
    public void selectDate(String selectedDate, Map<String, List<TicketOrderSkuBean.SkuMapBean>> skuBeanMap) {
        if (jsonFields == null) {
            return;
        }
        // 校验变换日期后，使用新日期去找一个skuId
        if (skuBeanMap != null) {
            // Keeps the ticket type but switches to the SKU id sold on the new date. If no bean
            // matches, the previous SKU id is kept.
            List<TicketOrderSkuBean.SkuMapBean> skuMapBeans = skuBeanMap.get(selectedDate);
            if (skuMapBeans != null) {
                for (TicketOrderSkuBean.SkuMapBean bean : skuMapBeans) {
                    if (ZenvelixBuyNewUtils.isSkuMatched(ticketTypePvId, selectedSkuId, bean.pvId, bean.skuId)) {
                        selectedSkuId = bean.skuId;
                        break;
                    }
                }
            }
        }

        // Writing both keys and notifying the linkage delegate passes the choice to the rest of
        // the page, which can rebuild this holder with the new values.
        jsonFields.put("selectedDate", selectedDate);
        jsonFields.put("selectedSkuId", selectedSkuId);
        adapter.notifyLinkageDelegate();
    }

    /**
     * Returning null means this holder provides no view for rounded-corner handling.
     */
    @Override
    public View getCornerTarget() {
        return null;
    }
}
