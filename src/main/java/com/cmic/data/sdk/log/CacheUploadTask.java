/*
 * Drains the persisted event cache on a dedicated looper. run() sizes a CountDownTimer from the
 * cache count, and each tick pops the oldest stored JSON event from SharedPreferences and writes
 * the rest back. The popped event is then posted on a separate TaskExecutor task. The timer needs
 * a looper prepared on this thread, and Looper.loop() blocks run() until onFinish quits it.
 */
package com.cmic.data.sdk.log;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CacheUploadTask extends TaskExecutor.Task
{
    /**
     * This is only used to read the count that sizes the timer; the ticks read the stored events
     * directly from preferences.
     */
    final EventCache cache;

    CacheUploadTask(EventCache cache)
    {
        super();
        this.cache = cache;
    }

    @Override
    protected void run()
    {
        // CountDownTimer delivers its ticks through the current thread's looper, so a looper must
        // exist before the timer is created.
        Looper.prepare();
        // For example, 3 cached events give a timer of 6000 ms with a 2000 ms interval.
        int count = this.cache.getCachedCount();
        // With nothing cached, run() returns before Looper.loop(), so the thread is not left
        // blocking.
        if (count == 0)
        {
            return;
        }
        // One tick every two seconds, one tick per cached event
        new CountDownTimer(count * 2000, 2000)
        {
            public void onFinish()
            {
                // Quitting the looper ends Looper.loop() below and lets run() return.
                Looper.myLooper().quit();
            }

            public void onTick(long millisUntilFinished)
            {
                String event;
                EventCache instance = EventCache.getInstance();
                try{
                    // Locking the EventCache singleton serializes this read-modify-write against
                    // other code that synchronizes on the same instance.
                    synchronized (instance)
                    {
                        // Takes the oldest cached event and stores the rest back
                        String cached = SpUtils.getInstance("youshu_event_cache_file").getString("youshu_key_cachedata", "[]");
                        JSONArray events = new JSONArray(cached);
                        if (events.length()>0){
                            JSONObject first = events.getJSONObject(0);
                            JSONArray remaining = new JSONArray();
                            int index = 1;
                            // This copies entries 1 through n-1. getJSONObject throws if any entry
                            // is not an object, and that lands in the catch before anything is
                            // written back.
                            while (index<events.length()){
                                remaining.put(events.getJSONObject(index));
                                ++index;
                            }
                            // The shortened array is written synchronously before the post is
                            // dispatched, and the post's result is not checked here.
                            SpUtils.getInstance("youshu_event_cache_file").putString("youshu_key_cachedata", remaining.toString(), true);
                            event =  first.toString();
                        }else {
                            event = "";
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    event = "";
                }
                // An empty stored array or a parse failure leaves event empty, so that tick posts
                // nothing.
                if (!TextUtils.isEmpty(event)){
                    // The popped JSON string is wrapped in a CachedEvent, whose url, trace id and
                    // body are passed to NetworkHelper.post on another task, off the timer thread.
                    EventCache.CachedEvent cachedEvent = new EventCache.CachedEvent(event);
                    TaskExecutor.execute(new TaskExecutor.Task() {
                        @Override
                        protected void run() {
                            NetworkHelper.post(cachedEvent.getUrl(),cachedEvent.getTraceId(),cachedEvent.getBody());
                        }
                    });
                }
            }
        }.start();
        // This call blocks, dispatching timer ticks, until onFinish quits the looper.
        Looper.loop();
    }
}
