/*
 * Toggles a phone calendar reminder for a home-page entry. addOrDeleteCalendarEvent reads the
 * reminder fields from a JSON object and makes sure the write-calendar permission is held.
 * syncCalendarEvent then checks a local record table through getCalendarStatus and either deletes
 * the system event, replaces it, or inserts a new event with a reminder. Each inserted event is
 * also saved through LocalCalendarManager under its title, and that title is the only key used
 * later to match or delete it. A per-title Boolean cache, shared by syncCalendarEvent,
 * queryCalendarStatus and isReminderSet, lets views ask whether a reminder is set without
 * querying. Every method first hands its call to $surgeonFlag and skips its own body when
 * InstrumentAPI reports support for that method's key.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.localcalendar.LocalCalendarManager;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.Calendar;
import java.util.List;

import app.util.ErrorLogger2;
import app.util.StringPair;

/**
 * 航旅首页-金刚位预约提醒帮助脚本
 */
public class HomeTopServiceCalendarHelper {

    /**
     * Checked at the start of each method with a method-specific key; when supported, the
     * arguments go to surgeon$dispatch instead of the local code.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The only permission checked, both before writing events and before queryCalendarStatus
     * reports anything other than NONE.
     */
    private final static String[] calendarPermissions = {
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Default prefix for click tracking keys; setTrackPrefix replaces it only with a non-empty
     * value.
     */
    private String trackPrefix = "181.9476855.travelcard_flight";

    /**
     * Title to "reminder set" cache, guarded by synchronizing on the map itself; a missing title
     * reads as not set.
     */
    private final ArrayMap<String, Boolean> reminderStates = new ArrayMap<String, Boolean>(4);

    /**
     * Lazily creates one shared instance: SingletonHolder is initialized by the JVM on first
     * access, so the instance is built once.
     */
    public static HomeTopServiceCalendarHelper getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (HomeTopServiceCalendarHelper) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final HomeTopServiceCalendarHelper instance = new HomeTopServiceCalendarHelper();
    }

    /**
     * 日历事件状态
     */
    public enum CalendarStatus {
        //未添加提醒日程
        NONE,
        //已添加提醒日程
        MATCH,
        //已提醒但是需要更新
        UPDATE
    }

    /**
     * Reads the reminder fields and fills in defaults for missing success texts. For example, a
     * remindBeforeTime of 900000 ms becomes 900000 / 60000 = 15, giving the message "日程开始前15分钟…".
     * Integer division means 90000 ms yields 1 minute. Any parsing exception is logged and the
     * click does nothing.
     */
    public void addOrDeleteCalendarEvent(final Context context, JSONObject jsonObject, final ViewPager2 viewPager2, View clickView, String clickPageName, String clickArgKey, final JSONObject clickArgs) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, jsonObject, viewPager2, clickView, clickPageName, clickArgKey, clickArgs});
            return;
        }
        final long startTime;
        final long endTime;
        final String title;
        final long beforeTime;
        final String content;
        final String successTitle;
        final String successMessage;
        try {
            startTime = jsonObject.getLongValue("remindStartTime");
            endTime = jsonObject.getLongValue("remindEndTime");
            title = jsonObject.getString("remindTitle");
            beforeTime = jsonObject.getLongValue("remindBeforeTime");
            content = jsonObject.getString("remindContent");
            String tempSuccessTitle = jsonObject.getString("addRemindSuccessTitle");
            successTitle = TextUtils.isEmpty(tempSuccessTitle) ? "成功添加日历提醒" : tempSuccessTitle;
            String tempSuccessMessage = jsonObject.getString("addRemindSuccessMessage");
            successMessage = TextUtils.isEmpty(tempSuccessMessage) ? "日程开始前" + beforeTime / (60 * 1000) + "分钟，将收到手机日历提醒，可在系统日历中修改提醒时间。" : tempSuccessMessage;
        } catch (Exception e) {
            ErrorLogger2.logException("addOrDeleteCalendarEvent: ", e, UniApi.getLogger(), "HomeTopServiceCalendarHelper");
            return;
        }

        // A zero start or end time, or an empty title, ends the click silently, with no permission
        // request and no tracking.
        if (startTime == 0 || endTime == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        // If the permission is already held, isAuthorized is false, so a MATCH result removes the
        // reminder (a toggle). The granted path below passes true instead.
        List<String> unauthorizedPermissions = PermissionsHelper.getDeniedPermissions(calendarPermissions);
        if (unauthorizedPermissions.size() == 0) {
            syncCalendarEvent(context, title, content, startTime, endTime, beforeTime, successTitle, successMessage, viewPager2, false, clickView, clickPageName, clickArgKey, clickArgs);
        } else {
            UniApi.getLogger().w("HomeTopServiceCalendarHelper", "unauthorizedPermissions: " + unauthorizedPermissions);
            PermissionsHelper.requestPermissionsWithRationale(context,
                    "当您添加事件提醒时需要用到日历权限", new PermissionsHelper.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                                return;
                            }
                            // Checks the permission again before syncing, so nothing is written
                            // unless it is actually held now.
                            List<String> unauthorizedPermissions = PermissionsHelper.getDeniedPermissions(calendarPermissions);
                            if (unauthorizedPermissions.size() == 0) {
                                // Passing true means that if a matching event already exists it is
                                // kept, not deleted, right after the user grants access.
                                syncCalendarEvent(context, title, content, startTime, endTime, beforeTime, successTitle, successMessage, viewPager2, true, clickView, clickPageName, clickArgKey, clickArgs);
                            }
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                                return;
                            }
                            UniApi.getLogger().w("HomeTopServiceCalendarHelper", "onPermissionsDenied: " + perms.toString());
                            // A denial only logs and shows the denied dialog; the event is not
                            // touched.
                            PermissionsHelper.showDeniedDialog(perms, true);
                        }
                    }, HomeTopServiceCalendarHelper.calendarPermissions);
        }
    }

    /**
     * Decides the outcome from the current status. MATCH tracks a cancel and, when isAuthorized is
     * false, deletes the event and clears the cache entry. UPDATE deletes the old event and
     * inserts a new one. NONE shows the success dialog and inserts. Both insert paths track an add
     * and mark the title as set. In every case the pager's current page is refreshed.
     */
    private void syncCalendarEvent(Context context, String title, String content, long startTime, long endTime, long beforeTime, String successTitle, String successMessage, ViewPager2 viewPager2, boolean isAuthorized, View clickView, String clickPageName, String clickArgKey, JSONObject clickArgs) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, title, content, startTime, endTime, beforeTime, successTitle, successMessage, viewPager2, isAuthorized, clickView, clickPageName, clickArgKey, clickArgs});
            return;
        }
        CalendarStatus calendarStatus = getCalendarStatus(context, title, startTime, endTime);
        if (CalendarStatus.MATCH.equals(calendarStatus)) {
            trackCalendarEvent(clickView, clickPageName, clickArgKey, clickArgs, false);
            if (!isAuthorized) {
                // Removal uses the first local row with this title; its event_id deletes both the
                // system event and the local row.
                deleteEventByTitle(context, title);
                showToast("提醒取消成功");
                synchronized (reminderStates) {
                    reminderStates.remove(title);
                }
            }
        } else if (CalendarStatus.NONE.equals(calendarStatus)
                || CalendarStatus.UPDATE.equals(calendarStatus)) {
            trackCalendarEvent(clickView, clickPageName, clickArgKey, clickArgs, true);
            if (CalendarStatus.UPDATE.equals(calendarStatus)) {
                // The stale event, whose times differ from the new ones, is removed before the
                // replacement is inserted below, so one title keeps one local record.
                deleteEventByTitle(context, title);
                showToast("提醒更新成功");
            } else {
                if (InstrumentAPI.support($surgeonFlag, "10")) {
                    $surgeonFlag.surgeon$dispatch("10", new Object[]{this, successTitle, successMessage});
                } else {
                    // The success dialog appears only when a top activity exists; its single
                    // button only dismisses it.
                    Activity activity = RunningPageStack.getTopActivity();
                    if (activity != null) {
                        UIHelper uiHelper = new UIHelper(activity);
                        uiHelper.showDialogWithListeners(successTitle, successMessage,
                                "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                        }
                                    }
                                }, "", null);
                    }
                }
            }
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context, title, content, startTime, endTime, beforeTime});
            } else {
                if (context != null) {
                    // The target calendar id is 1 unless the dispatch for key "9" supplies
                    // another; a negative id skips the insert.
                    int calendarId = InstrumentAPI.support($surgeonFlag, "9") ? ((Integer) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, context})).intValue() : 1;
                    if (calendarId >= 0) {
                        // The round trip through Calendar returns the same millis for start and
                        // end. The instance's default time zone ID is what gets stored as
                        // EVENT_TIMEZONE.
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTimeInMillis(startTime);
                        long start = mCalendar.getTime().getTime();
                        mCalendar.setTimeInMillis(endTime);
                        long end = mCalendar.getTime().getTime();
                        ContentValues event = new ContentValues();
                        event.put("title", title);
                        event.put("description", content);
                        event.put("calendar_id", calendarId);
                        event.put(CalendarContract.Events.DTSTART, start);
                        event.put(CalendarContract.Events.DTEND, end);
                        event.put(CalendarContract.Events.HAS_ALARM, 1);
                        event.put(CalendarContract.Events.EVENT_TIMEZONE, mCalendar.getTimeZone().getID());
                        // A null URI means the event was not inserted; then no reminder or local
                        // record is written, though the title is still marked as set below.
                        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
                        if (newEvent != null) {
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                            // The reminder offset is in whole minutes before the start, using the
                            // same integer division as the default message; METHOD 1 is
                            // Reminders.METHOD_ALERT.
                            values.put(CalendarContract.Reminders.MINUTES, beforeTime / (60 * 1000));
                            values.put(CalendarContract.Reminders.METHOD, 1);
                            context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
                            //插入localtable
                            JSONObject record = new JSONObject();
                            // This local row is what getCalendarStatus compares against, matching
                            // on title, start_time and end_time, and what deleteEventByTitle uses
                            // to find event_id.
                            record.put("event_id", ContentUris.parseId(newEvent));
                            record.put("title", title);
                            record.put("start_time", start);
                            record.put("end_time", end);
                            record.put("note", content);
                            record.put("all_day", 0);
                            LocalCalendarManager.getInstance(context).saveCalendarEvent(record);
                        }
                    }
                }
            }
            synchronized (reminderStates) {
                reminderStates.put(title, true);
            }
        }
        // Redraws the visible page so its item can show the new reminder state.
        if (viewPager2 != null) {
            int curItem = viewPager2.getCurrentItem();
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            adapter.notifyItemChanged(curItem);
        }
    }

    /**
     * Shows nothing when no activity is on top of the page stack.
     */
    private void showToast(String msg) {
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, msg});
            return;
        }
        Activity activity = RunningPageStack.getTopActivity();
        if(activity == null) {
            return;
        }
        UIHelper.showToast(activity,msg,Toast.LENGTH_SHORT);
    }

    /**
     * Uses clickArgKey as the tracking page name when it is non-empty, otherwise
     * "travelcard_flight_calendar"; isAdd selects the add or cancel key.
     */
    private void trackCalendarEvent(View clickView, String clickPageName, String clickArgKey, JSONObject clickArgs, boolean isAdd) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, clickView, clickPageName, clickArgKey, clickArgs, Boolean.valueOf(isAdd)});
            return;
        }
        String pageName = TextUtils.isEmpty(clickArgKey) ? "travelcard_flight_calendar" : clickArgKey;
        HomeTrackHelper.trackClick(clickView, pageName, getTrackKey(isAdd), clickArgs);
    }

    /**
     * The key is built from trackPrefix with ".set_calendar" for an add or ".set_calendar_cancel"
     * for a cancel, via StringPair.concatPair.
     */
    public String getTrackKey(boolean isAdd) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Boolean.valueOf(isAdd)});
        }
        return isAdd ? StringPair.concatPair(trackPrefix, ".set_calendar") : StringPair.concatPair(trackPrefix, ".set_calendar_cancel");
    }

    public void setTrackPrefix(String trackPrefix) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, trackPrefix});
        } else if (!TextUtils.isEmpty(trackPrefix)) {
            this.trackPrefix = trackPrefix;
        }
    }

    /**
     * Reads only the cache, so it reflects the last query or sync for this title; an unknown title
     * or a stored false both give false.
     */
    public boolean isReminderSet(String title) {
        Boolean isSet;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, title})).booleanValue();
        }
        synchronized (reminderStates) {
            isSet = reminderStates.get(title);
        }
        return isSet != null && isSet;
    }

    /**
     * Empty title or missing permission gives NONE without touching the cache. Otherwise the
     * status is looked up and the cache is set to true only for MATCH, so UPDATE and NONE store
     * false.
     */
    @NonNull
    public CalendarStatus queryCalendarStatus(Context context, String title, long startTime, long endTime) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (CalendarStatus) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, title, Long.valueOf(startTime), Long.valueOf(endTime)});
        }
        if (TextUtils.isEmpty(title)) {
            return CalendarStatus.NONE;
        }
        List<String> unauthorizedPermissions = PermissionsHelper.getDeniedPermissions(calendarPermissions);
        if (unauthorizedPermissions.size() == 0) {
            CalendarStatus calendarStatus = getCalendarStatus(context, title, startTime, endTime);
            synchronized (reminderStates) {
                reminderStates.put(title, CalendarStatus.MATCH.equals(calendarStatus));
            }
            return calendarStatus;
        } else {
            UniApi.getLogger().w("HomeTopServiceCalendarHelper", "queryCalendarStatus unauthorizedPermissions: " + unauthorizedPermissions);
            return CalendarStatus.NONE;
        }
    }

    /**
     * Looks only at the first local row for the title. Start and end both equal gives MATCH; any
     * row that differs, or that cursorToJSONObject turns into null, gives UPDATE; no row, a null
     * cursor, a null context or an empty title gives NONE. For example, a stored start of 1000
     * against a requested 2000 yields UPDATE.
     */
    @NonNull
    public CalendarStatus getCalendarStatus(Context context, String title, long startTime, long endTime) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (CalendarStatus) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, context, title, Long.valueOf(startTime), Long.valueOf(endTime)});
        }
        if (context != null && !TextUtils.isEmpty(title)) {
            Cursor cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByTitle(title);
            try {
            if (cursor != null && cursor.moveToFirst()) {
                JSONObject record = LocalCalendarManager.cursorToJSONObject(cursor);
                if (record != null) {
                    // The times are read straight from the cursor columns, not from the converted
                    // record.
                    long tempStart = cursor.getLong(cursor.getColumnIndex("start_time"));
                    long tempEnd = cursor.getLong(cursor.getColumnIndex("end_time"));
                    if (tempStart == startTime && tempEnd == endTime) {
                        return CalendarStatus.MATCH;
                    }
                }
                return CalendarStatus.UPDATE;
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return CalendarStatus.NONE;
    }


    /**
     * Returns the number of system calendar rows deleted for the first local match. It returns -1
     * when the context is null, no row exists, or the row cannot be converted. The local row is
     * deleted regardless of how many system rows went away.
     */
    private int deleteEventByTitle(Context context, String title) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context, title})).intValue();
        }
        if (context == null) {
            return -1;
        }
        Cursor cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByTitle(title);
        try {
        if (cursor != null && cursor.moveToFirst()) {
            JSONObject record = LocalCalendarManager.cursorToJSONObject(cursor);
            if (record != null) {
                long eventId = record.getLong("event_id");
                Uri deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId);
                int rows = context.getContentResolver().delete(deleteUri, null, null);
                LocalCalendarManager.getInstance(context).deleteCalendarEvent(eventId);
                return rows;
            }
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
