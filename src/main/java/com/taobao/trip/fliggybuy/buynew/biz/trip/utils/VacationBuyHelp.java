/*
 * Helpers for a vacation purchase flow that open other pages for a result through a
 * FliggyEventCenter and hand the returned OpenPageData to a caller's Observer. Most openers fill
 * an OpenPageData with an action code, a page name or an intent, a request code and a Bundle, then
 * call openPageForResult and observe the result with the activity as owner. Contact picking takes
 * two calls: pickContactWithPermission asks for READ_CONTACTS and launches the system picker, and
 * getContactInfo later reads the picked Uri into a name, number and email. Each public method
 * first offers the call to the hot-patch hook under its own string id.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.CalendarDataBean;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringBundleFactory;

/**
 * Static-only helper; apart from the patch hook it keeps no state between calls.
 */
public class VacationBuyHelp {
    // Hot-patch hook, set by the patch runtime by name.
    private static transient ISurgeon $surgeonFlag;

    /**
     * On grant, launches the system picker so the chosen phone row comes back to observer under
     * requestCode; on denial, only a toast is shown. Returns without asking when activity or
     * center is null, because the callbacks need both.
     */
    public static void pickContactWithPermission(final AacBaseActivity activity, final FliggyEventCenter center,
                                                 final Observer<OpenPageData> observer, final int requestCode) {
        // When the hook reports support for id "2", the arguments are passed to it and the body
        // below is skipped; the other methods use the same pattern with their own ids.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{activity, center, observer, requestCode});
            return;
        }
        if (activity == null || center == null) {
            return;
        }
        PermissionsHelper.requestPermissionsWithRationale(activity, "当您添加联系人时，需要用到通讯录权限", new PermissionsHelper.PermissionCallbacks() {
            // The anonymous callback has its own hook field, so each of its two callbacks can be
            // replaced separately, under ids "1" and "2".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPermissionsDenied(int requestCode2, List<String> perms) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestCode2, perms});
                    return;
                }
                // Denial only points the user to the system permission settings; nothing is sent
                // to observer.
                center.showToast("亲~请到手机设置>应用>示例应用>权限>通讯录，设置为\"开通\"后再试试。");
            }

            @Override
            public void onPermissionsGranted(int requestCode2, List<String> perms) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestCode2, perms});
                    return;
                }
                OpenPageData data = new OpenPageData();
                // Unlike the page-name opens below, which use action 3, this request carries an
                // intent action and a Uri instead of a page name.
                data.action = 4;
                // Picking from the phone data table returns a Uri of one phone row, which is what
                // getContactInfo reads with Phone columns.
                data.intentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                data.intentAction = Intent.ACTION_PICK;
                // Uses the outer requestCode captured by the closure, not requestCode2, which is
                // the permission request's own code.
                data.requestCode = requestCode;

                center.openPageForResult(data).observe(activity, observer);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Returns a three-slot array that is never null: slot 0 holds the display name, slot 1 the
     * number, slot 2 the email. Slots stay null when a value is not found. With a null Uri or
     * context, all three are null. Any exception is logged and whatever was filled before it is
     * returned.
     */
    public static String[] getContactInfo(Uri contactData, Activity context) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("3", new Object[]{contactData, context});
        }
        Cursor cursor = null;
        Cursor phones = null;

        String phome_num = null;
        String name = null;
        String email = null;
        String[] contactInfo =  new String[3];

        if (contactData == null || context == null) {
            return contactInfo;
        }

        try {

            ContentResolver resolver = context.getContentResolver();
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

            cursor = resolver.query(contactData, projection, null, null, null);
            if (cursor != null) {
                // Only the first row is read; the picker Uri points at a single phone row.
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactInfo[0] = name;
                phome_num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactInfo[1] = phome_num;

                // The contact id links this phone row to the contact's other data rows, and the
                // email lookup uses it.
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                // Filters the email table by the contact id, binding the id as a selection
                // argument rather than pasting it into the clause.
                phones = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                if (phones != null) {
                    phones.moveToFirst();
                    email = phones.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactInfo[2] = email;
                }
            }
        } catch (Exception e) {
            // A missing column or an empty cursor throws inside getString, so execution lands here
            // with a partly filled array.
            LogUtils.a("VacationBuyHelp", e.getMessage());

        } finally {
            // The finally block closes both cursors whether or not a query or read threw; either
            // may still be null.
            if (cursor !=  null) {
                cursor.close();
            }

            if (phones != null) {
                phones.close();
            }
        }

        return contactInfo;
    }

    /**
     * Builds the passenger page URL and opens it with request code 1003. Only a
     * ZenvelixBuyNewActivity supplies the activity and center; for any other activity both are null,
     * and openWebViewPage then returns without opening a page.
     */
    public static void openPassengerPage(boolean hideNav, boolean supportTmall, JSONObject params, Object passengerId,
                                         Activity activity, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{hideNav, supportTmall, params, passengerId, activity, observer});
            return;
        }
        ZenvelixBuyNewActivity buyNewActivity = null;
        FliggyEventCenter center = null;
        if (activity instanceof ZenvelixBuyNewActivity) {
            buyNewActivity = (ZenvelixBuyNewActivity) activity;
            center = buyNewActivity.getZenvelixEventCenter();
        }

        String passengerUrlWithParams;
        // Building the URL can be replaced on its own under id "9", while id "10" replaces the
        // whole method.
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            passengerUrlWithParams = (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{hideNav, supportTmall, params, passengerId});
        } else {
            String passengerUrl = "";
            // supportTmall picks one of two page paths; a debuggable build uses the staging host
            // of that path.
            if (supportTmall) {
                passengerUrl = Utils.isDebugable(StaticContext.context()) ?
                        "https://market.staging.example/app/trip/rx-h5-passenger/pages/home?" :
                        "https://market.example/app/trip/rx-h5-passenger/pages/home?";
            } else {
                passengerUrl = Utils.isDebugable(StaticContext.context()) ?
                        "https://h5.staging.example/trip/buy-subpage/buy-passenger/index.html?" :
                        "https://h5.example/trip/buy-subpage/buy-passenger/index.html?";
            }
            StringBuilder sb = new StringBuilder(passengerUrl);
            // Every pair ends with '&', so the URL also ends with '&'. Example: hideNav true,
            // passengerId 42 and params {num: 2} give
            // "...home?_fli_webview=true&passengerId=42&num=2&".
            sb.append("_fli_webview=")
                    .append(hideNav).append("&");
            if (passengerId != null) {
                sb.append("passengerId=")
                        .append(passengerId).append("&");
            }

            // Only these eight keys are copied into the query, in this fixed order; other keys in
            // params are ignored.
            if (params != null) {
                if (params.containsKey("sceneCode")) {
                    sb.append("sceneCode=")
                            .append(params.getString("sceneCode")).append("&");
                }
                if (params.containsKey("num")) {
                    sb.append("num=")
                            .append(params.getString("num")).append("&");
                }
                if (params.containsKey("itemId")) {
                    sb.append("itemId=")
                            .append(params.getString("itemId")).append("&");
                }
                if (params.containsKey("skuId")) {
                    sb.append("skuId=")
                            .append(params.getString("skuId")).append("&");
                }
                if (params.containsKey("templateId")) {
                    sb.append("templateId=")
                            .append(params.getString("templateId")).append("&");
                }
                if (params.containsKey("categoryId")) {
                    sb.append("categoryId=")
                            .append(params.getString("categoryId")).append("&");
                }
                if (params.containsKey("sellerId")) {
                    sb.append("sellerId=")
                            .append(params.getString("sellerId")).append("&");
                }
                if (params.containsKey("bizType")) {
                    sb.append("bizType=")
                            .append(params.getString("bizType")).append("&");
                }
                // Both stored templates are cleared first, so a call without templateJson does not
                // leave a previous call's template behind. When params is null, neither key is
                // touched.
                DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_TEMPLATE", "");
                DBManager.getInstance().setKeyValue("BUY_TRIP_PASSENGER_TEMPLATEJSON", "");
                if(params.containsKey("templateJson")) {
                    DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_TEMPLATE", params.getString("templateJson"));
                    DBManager.getInstance().setKeyValue("BUY_TRIP_PASSENGER_TEMPLATEJSON", params.getString("templateJson"));
                }
            }
            passengerUrlWithParams = sb.toString();
        }
        // The request code is fixed at 1003, whatever the caller, so results must be matched on
        // that value.
        openWebViewPage(buyNewActivity, center, 1003,
                passengerUrlWithParams, observer);
    }


    /**
     * Opens the delivery web page inside the "act_webview" page, passing the URL in the bundle
     * under "url". Unlike the other openers, it starts with no null checks on its arguments.
     */
    public static void openDeliveryPage(final AacBaseActivity activity, final FliggyEventCenter center,
                                        final int requestCode, Observer<OpenPageData> observer){
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{activity, center, requestCode, observer});
            return;
        }
        Bundle bundle = new Bundle();
        // Only the PRECAST environment gets the staging host; every other environment gets the
        // production host.
        boolean isPreCase = UniApi.getEnv().getEnvironmentName().equals(EnvConstant.PRECAST);
        String url = isPreCase
                ?"https://market.staging.example/app/trip/h5-delivery/pages/home/index.html?_projVer=1.0.0"
                :"https://market.example/app/trip/h5-delivery/pages/home/index.html?_projVer=1.0.0";
        bundle.putString("url", url);
        OpenPageData data = new OpenPageData();
        data.action = 3;
        data.pageName = "act_webview";
        data.requestCode = requestCode;
        data.bundle = bundle;
        center.openPageForResult(data).observe(activity, observer);

    }

    /**
     * Forwards the caller's bundle unchanged as the arguments of the invoice-add page, with no
     * null checks.
     */
    public static void openInvoiceAddPage(final AacBaseActivity activity , final FliggyEventCenter center, final int requestCode,
                                          Bundle bundle, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{activity, center, requestCode, bundle, observer});
            return;
        }
        OpenPageData data = new OpenPageData();
        data.action = 3;
        data.pageName = "usercenter_invoice_add";
        data.requestCode = requestCode;
        data.bundle = bundle;
        center.openPageForResult(data).observe(activity, observer);
    }

    /**
     * Translates a CalendarDataBean into the calendar page's bundle keys. All date strings are
     * parsed as "yyyy-MM-dd". The selectable window comes from beginDate and endDate in both
     * modes. Returns without opening when activity, center or bean is null.
     */
    public static void openCalendarPage(final AacBaseActivity activity, final FliggyEventCenter center,
                                        final int requestCode, CalendarDataBean bean, Observer<OpenPageData> observer) {

        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{activity, center, requestCode, bean, observer});
            return;
        }
        if (activity == null || center == null || bean == null) {
            return;
        }
        Date startDate = DateUtil.parseDate(bean.beginDate, "yyyy-MM-dd");
        Date endDate = DateUtil.parseDate(bean.endDate, "yyyy-MM-dd");

        Bundle bundle = new Bundle();
        bundle.putSerializable("calendar_date_start", startDate);
        bundle.putSerializable("calendar_date_end", endDate);
        // dateType 1 selects single-date mode, preselecting bean.value. Any other value, including
        // 0, falls through to range mode.
        if (bean.dateType == 1) {//单日期
            Date currentDate = DateUtil.parseDate(bean.value, "yyyy-MM-dd");
            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
            bundle.putSerializable("calendar_single_start", currentDate);
        } else {//日期范围
            Date startDate2 = DateUtil.parseDate(bean.takeDate, "yyyy-MM-dd");
            Date endDate2 = DateUtil.parseDate(bean.returnDate, "yyyy-MM-dd");
            ArrayList<Date> selectedDateList = new ArrayList<>();
            // A range is preselected only when both the take date and the return date parse to
            // non-null; otherwise the list stays empty and nothing is preselected.
            if (startDate2 != null && endDate2 != null) {
                selectedDateList.add(startDate2);
                selectedDateList.add(endDate2);
            }

            List<String> invalidDateList = bean.invalidDateList;
            List<Map<Date, String>> dateWithDayList = new ArrayList<>();
            // Each invalid date becomes its own one-entry map from the parsed Date to its original
            // string, so two strings give a list of two maps. The disable keys are set only when
            // the list is non-empty.
            if (invalidDateList != null && invalidDateList.size() != 0) {
                for (String invalidDate : invalidDateList) {
                    Map<Date, String> dateMap = new HashMap<>();
                    dateMap.put(DateUtil.parseDate(invalidDate, "yyyy-MM-dd"), invalidDate);
                    dateWithDayList.add(dateMap);
                }

                bundle.putBoolean("calendar_disable_date_disablebg", true);
                bundle.putSerializable("calendar_single_disable_date", (Serializable)dateWithDayList);
            }

            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.RANGE);
            bundle.putSerializable("calendar_range_srart_selected", (Serializable)selectedDateList);
            // The same maxDays and minDays values appear in the limit keys and in the tip texts.
            // For example, maxDays 7 sets a limit of 7, and the tip names 7 days.
            bundle.putInt("calendar_range_count", bean.maxDays);
            bundle.putInt("calendar_range_min_count", bean.minDays);

            bundle.putString("selected_text", "开始");
            bundle.putString("selected_second_text", "结束");
            bundle.putString("calendar_range_count_tips", "亲,最多只能够选择"+ bean.maxDays + "天");
            bundle.putString("calendar_range_min_count_tips", "亲,最少需要选择"+ bean.minDays + "天");
            bundle.putString("calendar_title", "确认订单");
            // Allows the start and end of the range to fall on the same day.
            bundle.putBoolean("calendar_can_same_day", true);

            bundle.putString("calendar_tip_start", bean.takeTips);
            bundle.putString("calendar_tip_end", bean.returnTips);


        }
        // Set after the branch, so it applies in both single and range mode.
        bundle.putString("calendar_title_text_or_image", "image");
        OpenPageData data = new OpenPageData();
        data.action = 3;
        data.pageName = "common_zenvelix_calendar";
        data.requestCode = requestCode;
        data.bundle = bundle;

        center.openPageForResult(data).observe(activity, observer);
    }

    /**
     * Opens a URL in the "act_webview" page, with the URL in a bundle under "url". Returns
     * silently if activity, center or observer is null; openPassengerPage relies on this when it
     * is called from an activity that is not a ZenvelixBuyNewActivity.
     */
    public static void openWebViewPage(AacBaseActivity activity, FliggyEventCenter center, int requestCode, String url, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{activity, center, requestCode, url, observer});
            return;
        }
        if (activity == null || center == null || observer == null) {
            return;
        }
        OpenPageData data = new OpenPageData();
        data.action = 3;
        data.pageName = "act_webview";
        data.requestCode = requestCode;
        data.bundle = StringBundleFactory.stringBundle("url", url);

        center.openPageForResult(data).observe(activity, observer);
    }
}
