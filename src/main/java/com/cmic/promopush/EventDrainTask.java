/*
 * Resends events cached in preferences ("event_cache_file" / "key_cachedata"). runSafely gives its
 * thread a Looper, starts a CountDownTimer sized to the cached count, and runs Looper.loop. Each
 * tick removes the first JSON object from the stored array and hands it to a ReportTask on
 * ThreadUtils.execute2. The Looper is needed because CountDownTimer delivers its callbacks on the
 * looper of the creating thread. loop blocks until onFinish quits it.
 */
package com.cmic.promopush;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventDrainTask extends ThreadUtils.SafeRunnable {

    final Context appContext;
    /**
     * Only consulted for the starting count; the ticks lock EventCache.getInstance() instead.
     */
    final EventCache cache;

    EventDrainTask(EventCache eventCache, Context context) {
        this.cache = eventCache;
        this.appContext = context;
    }

    @Override // com.cmic.tyrz_android_common.utils.ThreadUtils.SafeRunnable
    protected void runSafely() {
        // Prepares a looper only when none exists, because Looper.prepare throws if called twice
        // on one thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
            Looper.myLooper();
        }
        Thread.currentThread().getName();
        int count = this.cache.getCachedEventCount();
        // Returning here avoids starting a timer and blocking the thread in Looper.loop with
        // nothing to send.
        if (count == 0) {
            return;
        }
        // Each 2-second tick takes the oldest cached event and sends it again.
        new CountDownTimer(count * 2000, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String event;
                EventCache eventCache = EventCache.getInstance();
                // The read, the removal of the first element and the write-back happen under the
                // singleton's lock. Other code synchronized on it therefore cannot interleave with
                // them.
                synchronized (eventCache) {
                    String cached = SPUtils.getInstance("event_cache_file").getString("key_cachedata", "[]");
                    event = "";
                    try {
                        JSONArray array = new JSONArray(cached);
                        if (array.length() > 0) {
                            JSONObject first = array.getJSONObject(0);
                            JSONArray rest = new JSONArray();
                            for (int i = 1; i < array.length(); i++) {
                                rest.put(array.getJSONObject(i));
                            }
                            // The shortened array is written back before sending, so a later tick
                            // picks the next event rather than this one.
                            SPUtils.getInstance("event_cache_file").putString("key_cachedata", rest.toString(), true);
                            event = first.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Thread.currentThread().getName();
                // An empty string means the array was empty or failed to parse; nothing is sent on
                // that tick.
                if (!TextUtils.isEmpty(event)) {
                    EventCache.EventPayload eventPayload = new EventCache.EventPayload(event);
                    Context context = EventDrainTask.this.appContext;
                    String appId = eventPayload.getAppId();
                    String tid = eventPayload.getTid();
                    String eventName = eventPayload.getEventName();
                    ThreadUtils.execute2(new ReportTask(context, appId, tid, eventName, eventPayload.getData(), eventPayload.getRzzzid(), eventPayload.getSendTime()));
                }
            }

            @Override
            public void onFinish() {
                Thread.currentThread().getName();
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    // Quitting lets Looper.loop return, so runSafely ends.
                    looper.quitSafely();
                }
            }
        }.start();
        Looper.loop();
    }
}
