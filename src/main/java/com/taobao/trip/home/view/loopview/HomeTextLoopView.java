/*
 * Turns the base loop layout into a timed ticker. setData binds the items from position 0 and then
 * starts or stops a main-thread loop that calls roll every defaultDuration milliseconds. The
 * stopped and pageResumed flags gate start, and stop also removes the pending post.
 */
package com.taobao.trip.home.view.loopview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;

import mivevan.android.uniapi.UniApi;

public class HomeTextLoopView extends BaseLoopViewLayout<HomeTextLoopViewAdapter.TextIconHolder> {

    public static final String TAG = "HomeTextLoopView";

    private HomeTextLoopViewAdapter textAdapter;
    private int defaultDuration = 3500;
    /**
     * Starts true, so nothing rolls until start succeeds; it also keeps start from queuing a
     * second loop while one is pending.
     */
    private boolean stopped = true;
    private boolean pageResumed = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HomeTextLoopView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTextLoopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTextLoopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this runs before any holders exist, only the adapter keeps the color for holders
        // it builds later.
        this.textAdapter = new HomeTextLoopViewAdapter();
        setHintColor(0xFF0F131A);
    }

    @Nullable
    public JSONArray getData() {
        return this.textAdapter.items;
    }

    public boolean hasSetData() {
        return this.textAdapter.getItemCount() != 0;
    }

    public void setData(JSONArray array) {
        textAdapter.setItems(array);
        bindData(textAdapter, 0, BaseLoopViewLayout.LAYER_ORDER_NORMAL);
        // A null list or a single item never rolls. An empty array still reaches start, which
        // refuses when the adapter reports no items.
        if (array == null || array.size() == 1) {
            UniApi.c().d(TAG, "设置数据量不够不轮播");
            stop();
        } else {
            UniApi.c().d(TAG, "设置数据量足够轮播");
            start();
        }
    }

    public void setDefaultDuration(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    /**
     * Stores the color in the adapter for later holders and repaints the current and next holders
     * already built; the previous holder keeps its old color.
     */
    public void setHintColor(@ColorInt int color) {
        textAdapter.setTextColor(color);
        try {
            if (mCurViewHolder != null && mCurViewHolder instanceof HomeTextLoopViewAdapter.TextIconHolder) {
                HomeTextLoopViewAdapter.TextIconHolder holder = mCurViewHolder;
                holder.titleView.setTextColor(color);
            }
            if (mNextViewHolder != null && mNextViewHolder instanceof HomeTextLoopViewAdapter.TextIconHolder) {
                HomeTextLoopViewAdapter.TextIconHolder holder = mNextViewHolder;
                holder.titleView.setTextColor(color);
            }
        } catch (Throwable e) {
            UniApi.c().e(TAG, e);
        }
    }

    /**
     * Only records the flag, which takes effect on the next start call; a loop that is already
     * running keeps going.
     */
    public void setPageResume(boolean resume) {
        this.pageResumed = resume;
    }

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // This check runs on every tick, so a stop between posts ends the loop. Each run
            // reposts itself, so a changed defaultDuration applies from the next wait; with the
            // default 3500 ms the first roll comes 3.5 s after start.
            if (!stopped) {
                roll();
                handler.postDelayed(loopRunnable, defaultDuration);
            }
        }
    };

    public void start() {
        if (stopped && textAdapter != null && textAdapter.getItemCount() > 0 && pageResumed) {
            stopped = false;
            handler.postDelayed(loopRunnable, defaultDuration);
            UniApi.c().d(TAG, "开始轮播");
        }
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            // Removing the queued post as well as setting the flag keeps a pending run from firing
            // at all.
            handler.removeCallbacks(loopRunnable);
            UniApi.c().d(TAG, "停止轮播");
        }
    }
}
