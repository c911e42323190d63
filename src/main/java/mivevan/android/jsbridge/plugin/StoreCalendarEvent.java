/*
 * Lets web pages save, remove, check and search events in the device calendar through the JS
 * bridge. execute checks the action and payload and builds a list of CalendarEvent objects: one
 * from top-level fields, one per "batch" entry, or one per search keyword. handleCalendarEvent
 * checks the calendar permission, prompting only for store and remove, then dispatchCalendarAction
 * routes the list to storing, query-or-delete or search. Saved events are found again through
 * LocalCalendarManager records keyed by url or title, which storing writes after each provider
 * insert. An anonymous FusionCallBack turns the resulting FusionMessage into the page's reply.
 */
package mivevan.android.jsbridge.plugin;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.trip.commonbusiness.localcalendar.LocalCalendarManager;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.permission.PermissionsHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日程（日历）相关
 * 提供H5保存、删除、检测和搜索日程（日历）事件的能力
 * <p/>
 * 可用命令:
 * 1. store_calendar_event / store_batch_calendar：保存单个/批量事件，批量时事件放在 "batch" 数组中
 * 2. remove_calendar_event / remove_batch_calendar：删除事件，url 不为空时按 url 查找，否则按 calendar_title 查找
 * 3. check_calendar_event / check_batch_calendar：检测事件是否存在，查找方式同删除
 * 4. search_batch_calendar_events：按 "urls" 或 "calendar_titles" 搜索事件，
 * 可选 "calendar_time_range" 按事件开始时间过滤
 */
@JsApiMetaData(
        method = {
                StoreCalendarEvent.STORE_CALENDAR, StoreCalendarEvent.STORE_CALENDAR_BATCH,
                StoreCalendarEvent.REMOVE_CALENDAR, StoreCalendarEvent.REMOVE_CALENDAR_BATCH,
                StoreCalendarEvent.CHECK_CALENDAR, StoreCalendarEvent.CHECK_CALENDAR_BATCH,
                StoreCalendarEvent.SEARCH_CALENDAR_EVENTS_BATCH
        },
        securityLevel = 1
)
@AutoService(JsApiPlugin.class)
public class StoreCalendarEvent extends JsApiPlugin {

    // Read at the start of every method of this class. When InstrumentAPI.support accepts it for
    // the method's key string, all arguments go to surgeon$dispatch and the method's own body is
    // skipped. Within this class each method has its own key, from "1" to "12"; a new method needs
    // an unused one. The nested class and the anonymous callbacks keep separate fields and number
    // their keys independently.
    private static transient ISurgeon $surgeonFlag;
    // These values must match the method list in the JsApiMetaData annotation above. Each single
    // action and its batch twin run the same code in dispatchCalendarAction; they differ only in
    // how execute builds the event list.
    public static final String STORE_CALENDAR = "store_calendar_event";
    public static final String STORE_CALENDAR_BATCH = "store_batch_calendar";
    public static final String REMOVE_CALENDAR = "remove_calendar_event";
    public static final String REMOVE_CALENDAR_BATCH = "remove_batch_calendar";
    public static final String CHECK_CALENDAR = "check_calendar_event";
    public static final String CHECK_CALENDAR_BATCH = "check_batch_calendar";
    // 批量搜索事件（只按title或者url搜索）
    public static final String SEARCH_CALENDAR_EVENTS_BATCH = "search_batch_calendar_events";
    // The one permission checked before any action, including check and search. The same array is
    // checked again after the system prompt returns.
    private static final String[] calendarPermissions = new String[]{"android.permission.WRITE_CALENDAR"};

    // Runs only after the permission check in handleCalendarEvent has passed. Each branch ends in
    // exactly one call to fusionCallBack: onFinish for known actions and onFailed for any other
    // action string.
    private void dispatchCalendarAction(Context context, String action, ArrayList<CalendarEvent> calendarEventList, @NonNull FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, action, calendarEventList, fusionCallBack});
        } else if (context == null || calendarEventList == null) {
        } else {
            // Store and remove leave this message without params, so onFinish answers the page
            // with an empty success string.
            FusionMessage fusionMessage = new FusionMessage();
            if (STORE_CALENDAR.equals(action)
                    || STORE_CALENDAR_BATCH.equals(action)
            ) {
                // The boolean result is not used. Whether each event was written is not reported
                // back to the page.
                storeCalendarEvents(context, calendarEventList);
            } else if (REMOVE_CALENDAR.equals(action)
                    || REMOVE_CALENDAR_BATCH.equals(action)
            ) {
                // A true flag deletes each matched event from the provider and from the local
                // records, and marks it as successful.
                queryOrDeleteCalendarEvents(context, calendarEventList, true);
            } else if (CHECK_CALENDAR.equals(action)
                    || CHECK_CALENDAR_BATCH.equals(action)
            ) {
                queryOrDeleteCalendarEvents(context, calendarEventList, false);
                // Single and batch checks both use the CHECK_CALENDAR_BATCH key, so onFinish
                // always answers a check with a "batch" array. The new list holds the same
                // CalendarEvent objects, whose success and location fields
                // queryOrDeleteCalendarEvents has just updated.
                fusionMessage.setParam(CHECK_CALENDAR_BATCH, new ArrayList(calendarEventList));
            } else if (SEARCH_CALENDAR_EVENTS_BATCH.equals(action)) {
                JSONArray result = searchCalendarEvents(context, calendarEventList);
                fusionMessage.setParam(SEARCH_CALENDAR_EVENTS_BATCH, result);
                // onFinish is called here and the method returns, so the shared onFinish call at
                // the end is not reached a second time.
                fusionCallBack.onFinish(fusionMessage);
                return;
            } else {
                // Error code 0 reaches the page through onFailed as the string "0".
                fusionMessage.setError(0, "无效JS Action", "");
                fusionCallBack.onFailed(fusionMessage);
                return;
            }
            fusionCallBack.onFinish(fusionMessage);
        }
    }

    // Each event already present in the local records is skipped. Every other event gets one
    // provider event row, one local record and one reminder row. A failure on one event is logged
    // and does not stop the loop.
    private boolean storeCalendarEvents(Context context, final ArrayList<CalendarEvent> calendarEventList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, context, calendarEventList})).booleanValue();
        } else if (calendarEventList.isEmpty()) {
            return false;
        } else {
            ISurgeon surgeon2 = $surgeonFlag;
            // The calendar id comes from the hook or from the first writable calendar. A negative id stores nothing.
            int calendarId = InstrumentAPI.support(surgeon2, "7") ? ((Integer) surgeon2.surgeon$dispatch("7", new Object[]{this, context})).intValue() : findWritableCalendarId(context);
            if (calendarId < 0) {
                return false;
            }
            // 已存在的事件会被标记为 success，不再重复添加
            queryOrDeleteCalendarEvents(context, calendarEventList, false);
            Iterator it = calendarEventList.iterator();
            while (it.hasNext()) {
                CalendarEvent calendarEvent = (CalendarEvent) it.next();
                if (!calendarEvent.isSuccess()) {
                    // The Calendar instance only passes the millisecond values through unchanged.
                    // It also supplies the default time zone id written to eventTimezone below.
                    long startTimeMs = 0;
                    long endTimeMs = 0;
                    Calendar calendar = Calendar.getInstance();
                    // The millisecond fields are used only when both are non-zero. Otherwise both
                    // times come from the yyyyMMddHHmmss strings.
                    if (calendarEvent.getCalendarStartMs() == 0 || calendarEvent.getCalendarEndMs() == 0) {
                        calendar.setTimeInMillis(getTimeMs(calendarEvent.getCalendarStartDatetime()));
                        startTimeMs = calendar.getTimeInMillis();
                        // getTimeMs returns 0 for an empty or unparseable start string. Such an
                        // event is skipped and keeps success false.
                        if (startTimeMs == 0) {
                            continue;
                        }
                        calendar.setTimeInMillis(getTimeMs(calendarEvent.getCalendarEndDatetime()));
                        endTimeMs = calendar.getTimeInMillis();
                    } else {
                        startTimeMs = calendarEvent.getCalendarStartMs();
                        endTimeMs = calendarEvent.getCalendarEndMs();
                    }
                    // The keys are CalendarContract.Events column names.
                    ContentValues values = new ContentValues();
                    values.put("title", calendarEvent.getCalendarTitle());
                    String note = calendarEvent.getCalendarNote();
                    String url = calendarEvent.getCalendarUrl();
                    // A non-empty url is added to the description after a line break and is also
                    // written to customAppUri.
                    if (!TextUtils.isEmpty(url)) {
                        note = note + "\n" + url;
                        values.put("customAppUri", url);
                    }
                    values.put("description", note);
                    values.put("calendar_id", calendarId);
                    String location = calendarEvent.getCalendarLocation();
                    if (!TextUtils.isEmpty(location)) {
                        values.put("eventLocation", location);
                    }
                    values.put("dtstart", startTimeMs);
                    // Example: start 1,000,000 ms with an end string that fails to parse gives end
                    // 0, which is below start, so end becomes 1,300,000 ms.
                    if (endTimeMs < startTimeMs) {
                        // 结束时间早于开始时间时，默认持续5分钟
                        endTimeMs = startTimeMs + 300000L;
                    }
                    values.put("dtend", endTimeMs);
                    Boolean allDay = calendarEvent.isAllDay();
                    // A missing all_day value counts as false.
                    values.put("allDay", Integer.valueOf(allDay != null && allDay.booleanValue() ? 1 : 0));
                    // The flag is set because a reminder row is inserted for every event that is
                    // created.
                    values.put("hasAlarm", 1);
                    values.put("eventTimezone", calendar.getTimeZone().getID());
                    // A recurrence rule is written only when the page sent a non-empty rrule.
                    String rrule = calendarEvent.getRrule();
                    if (!TextUtils.isEmpty(rrule)) {
                        values.put("rrule", rrule);
                    }
                    JsBridgeLogger.d("StoreCalendarEvent_TAG", "addCalendarEventInner rrule: " + rrule);
                    Uri newEvent = null;
                    try {
                        // If the insert throws, the event is skipped with no local record and no
                        // reminder. A null Uri is only logged.
                        newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), values);
                    } catch (Exception e) {
                        JsBridgeLogger.e("StoreCalendarEvent_TAG", "addCalendarEventInner insert event error: " + e);
                        continue;
                    }
                    if (newEvent == null) {
                        JsBridgeLogger.d("StoreCalendarEvent_TAG", "addCalendarEventInner newEvent == null");
                    } else {
                        try {
                            // queryOrDeleteCalendarEvents reads event_id and location from this
                            // record, and searchCalendarEvents reads start_time. These key names
                            // must stay in step with those readers. The id is the last path
                            // segment of the Uri the provider returned.
                            JSONObject resultJo = new JSONObject();
                            resultJo.put("event_id", (Object) Long.valueOf(ContentUris.parseId(newEvent)));
                            resultJo.put("title", calendarEvent.getCalendarTitle());
                            resultJo.put("url", calendarEvent.getCalendarUrl());
                            resultJo.put("start_time", (Object) Long.valueOf(startTimeMs));
                            resultJo.put("end_time", (Object) Long.valueOf(endTimeMs));
                            resultJo.put("location", calendarEvent.getCalendarLocation());
                            resultJo.put("note", calendarEvent.getCalendarNote());
                            resultJo.put("all_day", Integer.valueOf(allDay != null && allDay.booleanValue() ? 1 : 0));
                            resultJo.put("rrule", rrule);
                            LocalCalendarManager.getInstance(context).saveCalendarEvent(resultJo);
                            JsBridgeLogger.d("StoreCalendarEvent_TAG", "addCalendarEventInner save to local db success");
                        } catch (Exception e2) {
                            // A failed local save is caught here so the reminder below is still
                            // inserted. Without the local record, later remove, check and search
                            // calls can't find this event.
                            JsBridgeLogger.e("StoreCalendarEvent_TAG", "addCalendarEventInner save to local db error: " + e2);
                        }
                        ContentValues reminderValues = new ContentValues();
                        reminderValues.put("event_id", Long.valueOf(ContentUris.parseId(newEvent)));
                        // time_offset is in seconds and integer division turns it into whole
                        // minutes. For example, 900 gives 15 and 90 gives 1.
                        reminderValues.put("minutes", Integer.valueOf(calendarEvent.getTimeOffset() / 60));
                        // Method 1 is CalendarContract.Reminders.METHOD_ALERT.
                        reminderValues.put("method", 1);
                        try {
                            Uri reminderUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues);
                            JsBridgeLogger.d("StoreCalendarEvent_TAG", "addCalendarEventInner add reminderUri success: " + reminderUri);
                        } catch (Exception e3) {
                            JsBridgeLogger.e("StoreCalendarEvent_TAG", "addCalendarEventInner insert reminder error: " + e3);
                        }
                    }
                }
            }
            // dispatchCalendarAction ignores this returned value.
            return false;
        }
    }

    // Returns the first calendar the app may add events to, or -1 when there is none. If the
    // calendar list can't be read, 1 is kept as before.
    private int findWritableCalendarId(Context context) {
        Cursor cursor = null;
        try {
            // Only calendars whose access level is at least contributor are returned. No sort
            // order is given, so "first" means the first row the provider returns.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR,
                    null, null);
            if (cursor == null) {
                return 1;
            }
            // Column 0 is the _ID requested in the projection.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            JsBridgeLogger.e("StoreCalendarEvent_TAG", "findWritableCalendarId error: " + e);
            return 1;
        } finally {
            // The finally block closes the cursor on every return path, including the early return
            // of 1 and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @NonNull
    private ArrayList<CalendarEvent> parseEventListFromJson(JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ArrayList) surgeon.surgeon$dispatch("8", new Object[]{this, jsonObject});
        }
        ArrayList<CalendarEvent> resultList = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("batch");
            if (array == null) {
                return resultList;
            }
            // An element that is null or that initFromJsonObject rejects is left out and the rest
            // are kept.
            for (int i = 0; i < array.size(); i++) {
                JSONObject jo = array.getJSONObject(i);
                CalendarEvent calendarEvent = new CalendarEvent();
                if (calendarEvent.initFromJsonObject(jo)) {
                    resultList.add(calendarEvent);
                }
            }
            return resultList;
        } catch (Exception e) {
            JsBridgeLogger.e("StoreCalendarEvent_TAG", "parseListFromJsonObject error: " + e);
            return resultList;
        }
    }

    /**
     * 解析弹窗提示的相关参数
     */
    private boolean parseShowAlertFromJson(JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, jsonObject})).booleanValue();
        }
        boolean showAlert = true;
        try {
            Boolean showAlertFlag = jsonObject.getBoolean("show_permission_alert");
            if (showAlertFlag != null) {
                showAlert = showAlertFlag.booleanValue();
            }
        } catch (Exception e) {
            JsBridgeLogger.e("StoreCalendarEvent_TAG", "parseShowAlertFromJsonObject error: " + e);
        }
        return showAlert;
    }

    // A non-empty url takes priority over the title as the lookup key. An event with neither key
    // is left untouched. Only the first matching record is used.
    private void queryOrDeleteCalendarEvents(Context context, ArrayList<CalendarEvent> calendarEventList, boolean doDelete) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, calendarEventList, Boolean.valueOf(doDelete)});
        } else if (!calendarEventList.isEmpty()) {
            Iterator it = calendarEventList.iterator();
            while (it.hasNext()) {
                CalendarEvent calendarEvent = (CalendarEvent) it.next();
                // The cursor is declared per event so that the finally block closes each one
                // before the next lookup.
                Cursor cursor = null;
                try {
                    String url = calendarEvent.getCalendarUrl();
                    String title = calendarEvent.getCalendarTitle();
                    if (!TextUtils.isEmpty(url)) {
                        cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByUrl(url);
                    } else if (!TextUtils.isEmpty(title)) {
                        cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByTitle(title);
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        JSONObject resultJo = LocalCalendarManager.cursorToJSONObject(cursor);
                        if (resultJo != null) {
                            long eventId = resultJo.getLong("event_id").longValue();
                            if (doDelete) {
                                // The provider row is deleted before the local record. If the
                                // provider delete throws, the local record stays and the event is
                                // not marked successful, so a retry can still find it.
                                Uri eventsUri = Uri.parse("content://com.android.calendar/events");
                                context.getContentResolver().delete(ContentUris.withAppendedId(eventsUri, eventId), null, null);
                                LocalCalendarManager.getInstance(context).deleteCalendarEvent(eventId);
                            }
                            // Any location sent by the page is replaced by the one stored at save
                            // time, so a check reply reports the saved location.
                            String location = resultJo.getString("location");
                            calendarEvent.setCalendarLocation(location);
                            calendarEvent.setSuccess(true);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one event is logged and the loop goes on to the next event.
                    JsBridgeLogger.e("StoreCalendarEvent_TAG", "queryOrDeleteCalendarEventInner error: " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    // Returns the stored record for each keyword's first match, optionally limited to records
    // whose start_time falls inside a range. If two keywords match the same record, it appears
    // twice in the result.
    private JSONArray searchCalendarEvents(Context context, ArrayList<CalendarEvent> calendarEventList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONArray) surgeon.surgeon$dispatch("6", new Object[]{this, context, calendarEventList});
        }
        JSONArray array = new JSONArray();
        if (calendarEventList.isEmpty()) {
            return array;
        }
        long startTimeMs = 0;
        long endTimeMs = 0;
        // 第一个事件携带搜索的时间范围和 need_content 标记
        CalendarEvent header = calendarEventList.get(0);
        boolean isNeedContent = "true".equals(header.getCalendarNote());
        // execute never sets the millisecond fields for a search, so this branch normally runs. It
        // reads the range from the datetime strings, where execute stored plain millisecond
        // numbers. That is why Long.parseLong is used here rather than getTimeMs.
        if (header.getCalendarStartMs() == 0 || header.getCalendarEndMs() == 0) {
            String startDateTime = header.getCalendarStartDatetime();
            String endDateTime = header.getCalendarEndDatetime();
            try {
                if (!TextUtils.isEmpty(startDateTime)) {
                    // If the start string fails to parse, the end is never read, so both stay 0
                    // and no time filter applies.
                    startTimeMs = Long.parseLong(startDateTime);
                }
                if (!TextUtils.isEmpty(endDateTime)) {
                    endTimeMs = Long.parseLong(endDateTime);
                }
            } catch (Exception e) {
                JsBridgeLogger.e("StoreCalendarEvent_TAG", "searchCalendarEvents error: " + e);
            }
        } else {
            startTimeMs = header.getCalendarStartMs();
            endTimeMs = header.getCalendarEndMs();
        }
        // Filtering needs start strictly before end, and both bounds are inclusive. Example: with
        // range 1000..5000, a record starting at 3000 is kept, while one at 6000 is dropped. With
        // an equal or reversed range, every match is kept.
        boolean isFilterTime = startTimeMs < endTimeMs;
        Iterator it = calendarEventList.iterator();
        while (it.hasNext()) {
            CalendarEvent calendarEvent = (CalendarEvent) it.next();
            Cursor cursor = null;
            try {
                try {
                    // The fields are read directly rather than through the getters, so the
                    // getters' instrument keys are not consulted here.
                    String url = calendarEvent.calendarUrl;
                    String title = calendarEvent.calendarTitle;
                    if (!TextUtils.isEmpty(url)) {
                        cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByUrl(url);
                    } else if (!TextUtils.isEmpty(title)) {
                        cursor = LocalCalendarManager.getInstance(context).queryCalendarEventByTitle(title);
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        JSONObject resultJo = LocalCalendarManager.cursorToJSONObject(cursor);
                        if (resultJo != null) {
                            // A record without start_time makes getLong return null, and unboxing
                            // it throws. The catch below logs this and skips that keyword.
                            long eventTimeMs = resultJo.getLong("start_time").longValue();
                            if (!isFilterTime || (eventTimeMs >= startTimeMs && eventTimeMs <= endTimeMs)) {
                                array.add(resultJo);
                            }
                        }
                    }
                } catch (Exception e2) {
                    JsBridgeLogger.e("StoreCalendarEvent_TAG", "searchCalendarEvents error: " + e2);
                }
                // The cursor is closed both on the normal path and, below, when a Throwable
                // escapes the inner catch before it is rethrown.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return array;
    }

    @Override
    public boolean execute(String action, JSONObject jsonObject, final JsCallBackContext callBackContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, action, jsonObject, callBackContext})).booleanValue();
        } else if (callBackContext == null) {
            return false;
        } else {
            if (jsonObject == null) {
                callBackContext.error("-1", "execute jsonObject == null", true);
                return false;
            } else if (TextUtils.isEmpty(action)) {
                callBackContext.error("-1", "execute action == empty", true);
                return false;
            } else {
                JsBridgeLogger.d("StoreCalendarEvent_TAG", "execute action: " + action);
                // Turns each FusionMessage into a single reply to the page: a JSON payload for
                // check and search, an empty success string for store and remove, or an error for
                // onFailed.
                FusionCallBack fusionCallBack = new FusionCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                            return;
                        }
                        super.onFinish(fusionMessage);
                        if (fusionMessage == null) {
                            callBackContext.error("-1", "FusionMessage == null", true);
                            return;
                        }
                        String successMsg = "";
                        // Check replies use the form {"batch":[events]}, serialized with fastjson.
                        // Any exception here falls through to the plain success call at the end,
                        // carrying the error text as its message.
                        if (fusionMessage.containParam(StoreCalendarEvent.CHECK_CALENDAR_BATCH)) {
                            try {
                                ArrayList<CalendarEvent> list = (ArrayList) fusionMessage.getParam(StoreCalendarEvent.CHECK_CALENDAR_BATCH);
                                JSONObject jo = new JSONObject();
                                JSONArray array = new JSONArray();
                                array.addAll(list);
                                jo.put("batch", (Object) array);
                                String batchMsg = jo.toJSONString();
                                callBackContext.success(batchMsg);
                                JsBridgeLogger.d("StoreCalendarEvent_TAG", "check_batch_calendar batch: " + batchMsg);
                                return;
                            } catch (Exception e) {
                                successMsg = "check_batch_calendar error: " + e;
                                JsBridgeLogger.e("StoreCalendarEvent_TAG", successMsg);
                            }
                        } else if (fusionMessage.containParam(StoreCalendarEvent.SEARCH_CALENDAR_EVENTS_BATCH)) {
                            try {
                                Object eventsObject = fusionMessage.getParam(StoreCalendarEvent.SEARCH_CALENDAR_EVENTS_BATCH);
                                // Search replies use the form {"events":[records]}. A param that
                                // is not a JSONArray also falls through to the plain success call.
                                if (eventsObject instanceof JSONArray) {
                                    JSONArray eventsArray = (JSONArray) eventsObject;
                                    JSONObject result = new JSONObject();
                                    result.put("events", eventsArray);
                                    callBackContext.success(result.toJSONString());
                                    JsBridgeLogger.d("StoreCalendarEvent_TAG", "search_batch_calendar_events result: " + result.toJSONString());
                                    return;
                                }
                            } catch (Exception e) {
                                successMsg = "search_batch_calendar_events error: " + e;
                                JsBridgeLogger.e("StoreCalendarEvent_TAG", successMsg);
                            }
                        }
                        callBackContext.success(successMsg);
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                            return;
                        }
                        super.onFailed(fusionMessage);
                        if (fusionMessage == null) {
                            callBackContext.error("-1", "FusionMessage == null", true);
                            return;
                        }
                        JsBridgeLogger.e("StoreCalendarEvent_TAG", "onFailed: " + fusionMessage.getErrorMsg());
                        // The codes that reach this point are 0 for an unknown action or for a
                        // missing permission on check and search, and 11 for a denied permission
                        // request. A FusionMessage with no code set is sent for a null context.
                        callBackContext.error(String.valueOf(fusionMessage.getErrorCode()), fusionMessage.getErrorMsg());
                    }
                };
                try {
                    // Read before the action branches, but it only matters for store and remove,
                    // the actions that may prompt for permission.
                    boolean showAlert = parseShowAlertFromJson(jsonObject);
                    if (STORE_CALENDAR.equals(action)
                            || REMOVE_CALENDAR.equals(action)
                            || CHECK_CALENDAR.equals(action)
                    ) {
                        // A single-event action reads the event fields from the top level of the
                        // payload itself.
                        ArrayList<CalendarEvent> calendarEventList = new ArrayList<>(1);
                        CalendarEvent calendarEvent = new CalendarEvent();
                        if (calendarEvent.initFromJsonObject(jsonObject)) {
                            calendarEventList.add(calendarEvent);
                            handleCalendarEvent(this.mContext, action, calendarEventList, showAlert, fusionCallBack);
                        } else {
                            callBackContext.error("JS数据解析失败");
                        }
                    } else if (STORE_CALENDAR_BATCH.equals(action)
                            || REMOVE_CALENDAR_BATCH.equals(action)
                            || CHECK_CALENDAR_BATCH.equals(action)
                    ) {
                        ArrayList<CalendarEvent> list = parseEventListFromJson(jsonObject);
                        if (!list.isEmpty()) {
                            handleCalendarEvent(this.mContext, action, list, showAlert, fusionCallBack);
                        } else {
                            callBackContext.error("JS数据解析失败");
                        }
                    } else if (SEARCH_CALENDAR_EVENTS_BATCH.equals(action)) {
                        try {
                            // 优先按 url 搜索，url 为空时按标题搜索
                            JSONArray keywordArray = jsonObject.getJSONArray("urls");
                            // When "urls" has any entries, "calendar_titles" is ignored entirely.
                            // Every keyword is then treated as a url.
                            boolean hasUrl = false;
                            if (keywordArray == null || keywordArray.isEmpty()) {
                                keywordArray = jsonObject.getJSONArray("calendar_titles");
                            } else {
                                hasUrl = true;
                            }
                            if (keywordArray == null || keywordArray.isEmpty()) {
                                callBackContext.error("calendar_titles 和 urls 传入都为空");
                                return true;
                            }
                            boolean isNeedContent = jsonObject.getBooleanValue("need_content");
                            JSONArray calendarTimeRange = jsonObject.getJSONArray("calendar_time_range");
                            long startTime = 0;
                            long endTime = 0;
                            // The range needs at least two entries, and entries after the second
                            // are ignored. A value that can't be read as a long stays 0, and an
                            // unusable range disables filtering.
                            if (calendarTimeRange != null && calendarTimeRange.size() >= 2) {
                                try {
                                    startTime = calendarTimeRange.getLongValue(0);
                                } catch (Exception e) {
                                    JsBridgeLogger.e("StoreCalendarEvent", e.getMessage(), e, new Object[0]);
                                }
                                try {
                                    endTime = calendarTimeRange.getLongValue(1);
                                } catch (Exception e2) {
                                    JsBridgeLogger.e("StoreCalendarEvent", e2.getMessage(), e2, new Object[0]);
                                }
                            }
                            ArrayList<CalendarEvent> calendarEventList2 = new ArrayList<>(keywordArray.size());
                            for (int i = 0; i < keywordArray.size(); i++) {
                                String keyword = keywordArray.getString(i);
                                // Empty keywords are dropped, so the list can be shorter than the
                                // keyword array. If no keyword is left, the search returns an
                                // empty array.
                                if (!TextUtils.isEmpty(keyword)) {
                                    CalendarEvent calendarEvent2 = new CalendarEvent();
                                    if (hasUrl) {
                                        calendarEvent2.calendarUrl = keyword;
                                    } else {
                                        calendarEvent2.calendarTitle = keyword;
                                    }
                                    // Only the keyword at index 0 carries the range and the
                                    // need_content flag; searchCalendarEvents reads its list's
                                    // first element as the header. The range is stored as decimal
                                    // millisecond strings in the datetime fields.
                                    if (i == 0) {
                                        if (startTime < endTime) {
                                            calendarEvent2.calendarStartDatetime = String.valueOf(startTime);
                                            calendarEvent2.calendarEndDatetime = String.valueOf(endTime);
                                        }
                                        if (isNeedContent) {
                                            calendarEvent2.calendarNote = "true";
                                        }
                                    }
                                    calendarEventList2.add(calendarEvent2);
                                }
                            }
                            // showAlert is passed as false because check and search never prompt
                            // for permission, so the denied dialog can't appear.
                            handleCalendarEvent(this.mContext, action, calendarEventList2, false, fusionCallBack);
                        } catch (Exception e3) {
                            callBackContext.error("1", "JS数据解析失败", true);
                        }
                    } else {
                        callBackContext.error("无效JS Action");
                    }
                } catch (Exception e4) {
                    // Any unexpected exception while building the list is reported with the same
                    // invalid-action message.
                    JsBridgeLogger.e("StoreCalendarEvent", e4.getMessage(), e4, new Object[0]);
                    callBackContext.error("无效JS Action");
                }
                return true;
            }
        }
    }

    // Holds one event as sent by the page, or a single url or title used as a search key. The
    // JSONField names match the keys read in initFromJsonObject. The success flag is output only
    // and is set by queryOrDeleteCalendarEvents.
    public static class CalendarEvent implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        @JSONField(name = "all_day")
        Boolean allDay;
        @JSONField(name = "calendar_end_datetime")
        String calendarEndDatetime;
        @JSONField(name = "calendar_note")
        String calendarNote;
        @JSONField(name = "calendar_start_datetime")
        String calendarStartDatetime;
        @JSONField(name = "calendar_title")
        String calendarTitle;
        @JSONField(name = "rrule")
        String rrule;
        /**
         * A value of 0 means unset, and both millisecond fields must be non-zero for storing to
         * use them instead of the datetime strings.
         */
        @JSONField(name = "calendar_start_ms")
        long calendarStartMs = 0;
        @JSONField(name = "calendar_end_ms")
        long calendarEndMs = 0;
        /**
         * The "" defaults are overwritten by initFromJsonObject, which may store null; callers
         * test these fields with TextUtils.isEmpty, which accepts both.
         */
        @JSONField(name = "url")
        String calendarUrl = "";
        @JSONField(name = "location")
        String calendarLocation = "";
        /**
         * Seconds before the event start. storeCalendarEvents divides this value by 60 to get the
         * reminder minutes.
         */
        @JSONField(name = "time_offset")
        int timeOffset = 0;
        @JSONField(name = "success")
        boolean success = false;

        /**
         * Instances are created only by the enclosing class, either through initFromJsonObject or
         * by setting search keywords directly.
         */
        private CalendarEvent() {
        }

        public String getCalendarEndDatetime() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "4") ? (String) surgeon.surgeon$dispatch("4", new Object[]{this}) : this.calendarEndDatetime;
        }

        public long getCalendarEndMs() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "6") ? ((Long) surgeon.surgeon$dispatch("6", new Object[]{this})).longValue() : this.calendarEndMs;
        }

        public String getCalendarLocation() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "10") ? (String) surgeon.surgeon$dispatch("10", new Object[]{this}) : this.calendarLocation;
        }

        public String getCalendarNote() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "12") ? (String) surgeon.surgeon$dispatch("12", new Object[]{this}) : this.calendarNote;
        }

        public String getCalendarStartDatetime() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : this.calendarStartDatetime;
        }

        public long getCalendarStartMs() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "5") ? ((Long) surgeon.surgeon$dispatch("5", new Object[]{this})).longValue() : this.calendarStartMs;
        }

        public String getCalendarTitle() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "7") ? (String) surgeon.surgeon$dispatch("7", new Object[]{this}) : this.calendarTitle;
        }

        public String getCalendarUrl() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "8") ? (String) surgeon.surgeon$dispatch("8", new Object[]{this}) : this.calendarUrl;
        }

        public String getRrule() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "17") ? (String) surgeon.surgeon$dispatch("17", new Object[]{this}) : this.rrule;
        }

        public int getTimeOffset() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "15") ? ((Integer) surgeon.surgeon$dispatch("15", new Object[]{this})).intValue() : this.timeOffset;
        }

        /**
         * Returns true when every field could be read; missing keys leave string fields null and
         * number fields 0. A value that can't be converted, such as non-numeric text under
         * calendar_start_ms, returns false and the caller drops the event.
         */
        boolean initFromJsonObject(JSONObject jsonObject) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, jsonObject})).booleanValue();
            } else if (jsonObject == null) {
                return false;
            } else {
                try {
                    this.calendarStartDatetime = jsonObject.getString("calendar_start_datetime");
                    this.calendarEndDatetime = jsonObject.getString("calendar_end_datetime");
                    this.calendarStartMs = jsonObject.getLongValue("calendar_start_ms");
                    this.calendarEndMs = jsonObject.getLongValue("calendar_end_ms");
                    this.calendarTitle = jsonObject.getString("calendar_title");
                    this.calendarUrl = jsonObject.getString("url");
                    try {
                        // "location" is read as text and parsed as a JSON object. Only its "title"
                        // is kept. A parse failure is logged and leaves the location unchanged,
                        // without rejecting the event.
                        JSONObject locationObject = JSON.parseObject(jsonObject.getString("location"));
                        if (locationObject != null) {
                            this.calendarLocation = locationObject.getString("title");
                        }
                    } catch (Exception e) {
                        JsBridgeLogger.e("StoreCalendarEvent_TAG", "initFromJsonObject error: " + e);
                    }
                    this.allDay = jsonObject.getBoolean("all_day");
                    this.calendarNote = jsonObject.getString("calendar_note");
                    this.timeOffset = jsonObject.getIntValue("time_offset");
                    this.rrule = jsonObject.getString("rrule");
                } catch (Exception e2) {
                    JsBridgeLogger.e("StoreCalendarEvent_TAG", "initFromJsonObject error: " + e2);
                    return false;
                }
                JsBridgeLogger.d("StoreCalendarEvent_TAG", "initFromJsonObject toString: " + toString());
                return true;
            }
        }

        /**
         * May return null when all_day was absent. storeCalendarEvents treats null as false.
         */
        public Boolean isAllDay() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "13") ? (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this}) : this.allDay;
        }

        public boolean isSuccess() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "16") ? ((Boolean) surgeon.surgeon$dispatch("16", new Object[]{this})).booleanValue() : this.success;
        }

        public void setAllDay(Boolean allDay) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, allDay});
                return;
            }
            this.allDay = allDay;
        }

        public void setCalendarLocation(String calendarLocation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this, calendarLocation});
                return;
            }
            this.calendarLocation = calendarLocation;
        }

        public void setCalendarUrl(String calendarUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, calendarUrl});
                return;
            }
            this.calendarUrl = calendarUrl;
        }

        public void setRrule(String rrule) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                surgeon.surgeon$dispatch("18", new Object[]{this, rrule});
                return;
            }
            this.rrule = rrule;
        }

        void setSuccess(boolean success) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(success)});
                return;
            }
            this.success = success;
        }

        @Override
        @NonNull
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
            }
            // The output is used only for the debug log written by initFromJsonObject.
            StringBuilder sb = new StringBuilder("CalendarEvent{calendarStartDatetime='");
            sb.append(this.calendarStartDatetime).append('\'').append(", calendarEndDatetime='");
            sb.append(this.calendarEndDatetime).append('\'').append(", calendarStartMs=");
            sb.append(this.calendarStartMs);
            sb.append(", calendarEndMs=");
            sb.append(this.calendarEndMs);
            sb.append(", calendarTitle='");
            sb.append(this.calendarTitle).append('\'').append(", calendarNote='");
            sb.append(this.calendarNote).append('\'').append(", calendarUrl='");
            sb.append(this.calendarUrl).append('\'').append(", calendarLocation='");
            sb.append(this.calendarLocation).append('\'').append(", timeOffset=");
            sb.append(this.timeOffset);
            sb.append(", success=");
            sb.append(this.success).append('}');
            return sb.toString();
        }
    }


    // Parses yyyyMMddHHmmss text in the default time zone. An empty or unparseable string yields
    // 0, which storeCalendarEvents treats as a missing start. A new formatter is built on every
    // call, so no instance is shared between threads.
    long getTimeMs(String time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Long) surgeon.surgeon$dispatch("10", new Object[]{this, time})).longValue();
        } else if (TextUtils.isEmpty(time)) {
            return 0;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            long millis = 0;
            try {
                Date date = sdf.parse(time);
                if (date != null) {
                    millis = date.getTime();
                }
            } catch (Exception e) {
                JsBridgeLogger.e("StoreCalendarEvent_TAG", "getTimeMs " + time + " error: " + e);
            }
            return millis;
        }
    }

    // A null context fails at once. If the permission is already granted, the action runs now.
    // Without it, check and search fail with code 0 and no prompt, while store and remove show a
    // prompt and continue in the callbacks below.
    public void handleCalendarEvent(Context context, String action, ArrayList<CalendarEvent> calendarEventList, boolean showAlert, @NonNull FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, action, calendarEventList, Boolean.valueOf(showAlert), fusionCallBack});
            return;
        }
        if (context == null) {
            fusionCallBack.onFailed(new FusionMessage());
        } else {
            // The returned list holds the permissions from calendarPermissions that are not
            // granted; it is empty when all are granted.
            List<String> unauthorizedPermissions = PermissionsHelper.getDeniedPermissions(calendarPermissions);
            if (unauthorizedPermissions.size() == 0) {
                dispatchCalendarAction(context, action, calendarEventList, fusionCallBack);
            } else if (CHECK_CALENDAR.equals(action)
                    || CHECK_CALENDAR_BATCH.equals(action)
                    || SEARCH_CALENDAR_EVENTS_BATCH.equals(action)
            ) {
                FusionMessage fusionMessage = new FusionMessage();
                fusionMessage.setError(0, "用户未授权: " + unauthorizedPermissions, "");
                fusionCallBack.onFailed(fusionMessage);
            } else {
                JsBridgeLogger.w("StoreCalendarEvent_TAG", "unauthorizedPermissions: " + unauthorizedPermissions);
                HashMap<String, String> tips = new HashMap<>();
                tips.put("dialog_title", "请开启日历权限");
                // The callbacks run after the user answers the prompt. They use the captured
                // context, action, list, fusionCallBack and showAlert, so exactly one of them
                // completes the request.
                PermissionsHelper.requestPermissionsWithTips(context, "开启后，示例应用可为您设置日程提醒", new PermissionsHelper.PermissionCallbacks() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(requestCode), perms});
                            return;
                        }
                        // The permission is checked again before dispatching, so the action runs
                        // only if every listed permission is now held. Otherwise the request fails
                        // with code 11.
                        List<String> unauthorizedPermissionsInner = PermissionsHelper.getDeniedPermissions(StoreCalendarEvent.calendarPermissions);
                        if (unauthorizedPermissionsInner.size() == 0) {
                            StoreCalendarEvent.this.dispatchCalendarAction(context, action, calendarEventList, fusionCallBack);
                        } else {
                            FusionMessage fusionMessageInner = new FusionMessage();
                            fusionMessageInner.setError(11, "用户未授权: " + unauthorizedPermissionsInner, "");
                            fusionCallBack.onFailed(fusionMessageInner);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestCode), perms});
                            return;
                        }
                        JsBridgeLogger.w("StoreCalendarEvent_TAG", "onPermissionsDenied: " + perms + " showAlert: " + showAlert);
                        // The denied dialog depends on show_permission_alert. The request fails
                        // with code 11 either way.
                        if (showAlert) {
                            PermissionsHelper.showDeniedDialog(perms, true);
                        }
                        FusionMessage fusionMessageInner = new FusionMessage();
                        fusionMessageInner.setError(11, "用户拒绝授权: " + perms.toString(), "");
                        fusionCallBack.onFailed(fusionMessageInner);
                    }
                }, tips, calendarPermissions);
            }
        }
    }

    // Splits whole seconds into days, hours, minutes and seconds, and leaves out any part that is
    // zero. Example: 90,061,000 ms is 90,061 s, which gives 1 day, then 3,661 s gives 1 hour, then
    // 61 s gives 1 minute and 1 second, so the result is "P1D1H1M1S". Milliseconds below one
    // second are dropped, and 0 gives "P".
    public String formatDurationToRfc2445(long durationMs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this, Long.valueOf(durationMs)});
        }
        StringBuilder rfc2445 = new StringBuilder("P");
        long durationSeconds = durationMs / 1000;
        long days = durationSeconds / 86400;
        long durationSeconds2 = durationSeconds % 86400;
        long hours = durationSeconds2 / 3600;
        long durationSeconds3 = durationSeconds2 % 3600;
        long minutes = durationSeconds3 / 60;
        long seconds = durationSeconds3 % 60;
        if (days > 0) {
            rfc2445.append(days);
            rfc2445.append("D");
        }
        if (hours > 0) {
            rfc2445.append(hours);
            rfc2445.append("H");
        }
        if (minutes > 0) {
            rfc2445.append(minutes);
            rfc2445.append("M");
        }
        if (seconds > 0) {
            rfc2445.append(seconds);
            rfc2445.append("S");
        }
        return rfc2445.toString();
    }


    // The text must start with "P", or the result is 0; a null argument throws a
    // NullPointerException. Each number followed by D, H, M or S adds to the total, and any other
    // character, such as "T", is skipped. Example: "P1D2H" gives 86,400,000 + 7,200,000 =
    // 93,600,000 ms. "PT30M" gives 1,800,000 ms, because M always means minutes here.
    public static long parseRfc2445Duration(String rfc2445Duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Long) surgeon.surgeon$dispatch("11", new Object[]{rfc2445Duration})).longValue();
        }
        long durationMs = 0;
        if (!rfc2445Duration.startsWith("P")) {
            return 0;
        }
        Matcher matcher = Pattern.compile("(\\d+D)|(\\d+H)|(\\d+M)|(\\d+S)").matcher(rfc2445Duration.substring(1));
        while (matcher.find()) {
            // A number too large for an int makes Integer.parseInt throw, and the exception leaves
            // the method.
            String part = matcher.group();
            if (part.endsWith("D")) {
                durationMs += (long) 1000 * ((long) (Integer.parseInt(part.substring(0, part.length() - 1)) * 24 * 60 * 60));
            } else if (part.endsWith("H")) {
                durationMs += (long) 1000 * ((long) (Integer.parseInt(part.substring(0, part.length() - 1)) * 60 * 60));
            } else if (part.endsWith("M")) {
                durationMs += (long) 1000 * ((long) (Integer.parseInt(part.substring(0, part.length() - 1)) * 60));
            } else if (part.endsWith("S")) {
                durationMs += (long) 1000 * ((long) Integer.parseInt(part.substring(0, part.length() - 1)));
            }
        }
        return durationMs;
    }

}
