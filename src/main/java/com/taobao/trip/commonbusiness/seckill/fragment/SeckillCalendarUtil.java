/*
 * Adds a seckill reminder to the device calendar, in one of two ways: by handing an insert intent
 * to a calendar app, or, when no app can take it, by writing event and reminder rows straight into
 * the calendar provider. addEvent picks the path. The direct path first asks for the
 * write-calendar permission and then calls insertCalendarEvent, which inserts the event and uses
 * the returned row id to attach a reminder. Results go to the caller's callback: onGranted with a
 * success flag, or onDenied when permission is refused. Exceptions are logged and swallowed, so
 * when one occurs no callback fires.
 */
package com.taobao.trip.commonbusiness.seckill.fragment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.Calendar;
import java.util.List;

public class SeckillCalendarUtil {
    private static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";

    public static void addEvent(final Context context, final String eventTitle, final String eventDescription, final Calendar eventBeginDate, final Calendar eventEndDate, final int reminderMinutes, final SecKillEventAddedCallback callback) {
        try {
            // Resolving the intent against the package manager tells whether any activity can
            // handle a calendar insert; null means none can.
            if (new Intent("android.intent.action.INSERT", CalendarContract.Events.CONTENT_URI).resolveActivityInfo(context.getPackageManager(), 0) != null) {
                launchCalendarInsert(context, eventTitle, eventDescription, eventBeginDate, eventEndDate, reminderMinutes);
                // Success is reported as soon as the calendar screen starts; whether the user then
                // saves the event is not known here.
                callback.onGranted(true);
            } else {
                // No calendar app handles the insert intent: write the event directly after permission is granted
                PermissionsHelper.requestPermissionsWithRationale(context, "当前需要用到日历权限", new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        try {
                            // The provider write, into calendar id 1, runs only inside the grant
                            // callback because it needs write access.
                            boolean addEvent = SeckillCalendarUtil.insertCalendarEvent(context, 1, eventTitle, eventDescription, eventBeginDate, eventEndDate, reminderMinutes);
                            callback.onGranted(addEvent);
                        } catch (Exception e2) {
                            UniApi.getLogger().d("SeckillCalendarUtil", "###日历事件添加异常:" + e2.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        callback.onDenied();
                    }
                }, "android.permission.WRITE_CALENDAR");
            }
        } catch (Exception e) {
            UniApi.getLogger().d("SeckillCalendarUtil", "###日历事件添加异常:" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns true only when both the event row and its reminder row were inserted; if only the
     * reminder insert fails, the event row stays.
     */
    static boolean insertCalendarEvent(Context context, int calendarId, String title, String description, Calendar beginDate, Calendar endDate, int reminderMinutes) {
        long timeInMillis = beginDate.getTimeInMillis();
        long timeInMillis2 = endDate.getTimeInMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        instance.setTimeInMillis(timeInMillis2);
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("description", description);
        contentValues.put("calendar_id", Integer.valueOf(calendarId));
        contentValues.put("dtstart", Long.valueOf(timeInMillis));
        contentValues.put("dtend", Long.valueOf(timeInMillis2));
        contentValues.put("hasAlarm", (Integer) 1);
        // The time zone is fixed to GMT+8 whatever the device setting; dtstart and dtend are epoch
        // milliseconds.
        contentValues.put("eventTimezone", "GMT+8");
        Uri insert = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), contentValues);
        if (insert == null) {
            return false;
        }
        ContentValues contentValues2 = new ContentValues();
        // The inserted event's URI ends in its row id, which links the reminder row to that event.
        contentValues2.put("event_id", Long.valueOf(ContentUris.parseId(insert)));
        // A zero or negative reminderMinutes leaves the minutes column unset, so the reminder row
        // is inserted without a minutes value.
        if (reminderMinutes > 0) {
            contentValues2.put("minutes", Integer.valueOf(reminderMinutes));
        }
        contentValues2.put("method", (Integer) 1);
        return context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), contentValues2) != null;
    }

    /**
     * Opens the calendar app's insert screen prefilled with these extras; the event is created in
     * that app, not by this class.
     */
    private static void launchCalendarInsert(Context context, String title, String description, Calendar beginDate, Calendar endDate, int reminderMinutes) {
        Intent intent = new Intent("android.intent.action.INSERT", CalendarContract.Events.CONTENT_URI);
        intent.putExtra("beginTime", beginDate.getTimeInMillis());
        intent.putExtra("endTime", endDate.getTimeInMillis());
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("minutes", reminderMinutes);
        intent.putExtra("method", 1);
        context.startActivity(intent);
    }
}
