/*
 * Wraps a vertical RecyclerView of chat rows in a FrameLayout and moves it one row at a time. The
 * constructor builds the list, its GroupChatAdapter and a LinearLayoutManager with 9 dp side
 * padding, and setData passes records straight to the adapter. Each call to smoothScrollToPosition
 * first snaps to the first visible row, then animates one 38 dp step, matching the row height the
 * adapter sets. Calls closer than 500 ms apart are dropped.
 */
package com.taobao.trip.home.innertab.destination.groupchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

public class ZenvelixGroupChatListLayout extends FrameLayout {

    private transient static ISurgeon $surgeonFlag;

    public ZenvelixGroupChatListLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixGroupChatListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixGroupChatListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.context = context;
        recyclerView = new RecyclerView(context);
        adapter = new GroupChatAdapter(context);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        int padding = UIUtils.dip2px(context, 9);
        recyclerView.setPadding(padding, 0, padding, 0);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Context context;
    private RecyclerView recyclerView;
    private GroupChatAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Wall-clock time in ms of the last scroll that ran; the starting value of 0 lets the first
     * call through.
     */
    private long lastScrollTime = 0L;

    /**
     * 修正滚动位置，停止正在进行的滚动
     */
    public void correctPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no row is laid out, for
        // example before data arrives, and that case is clamped to row 0.
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos < 0) {
            pos = 0;
        }
        // scrollToPosition stops any scroll still in flight and jumps to that row, so the next
        // smooth scroll starts from that row rather than from a half-finished offset.
        recyclerView.scrollToPosition(pos);
    }

    public void setData(JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        adapter.setData(data);
    }

    /**
     * 滚动到下一条
     */
    public void smoothScrollToPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        long now = System.currentTimeMillis();
        // If the last scroll ran at 1000 ms, a call at 1300 ms is dropped and a call at 1500 ms
        // runs, since 500 is not below 500.
        if (now - lastScrollTime < 500) {
            return;
        }

        correctPosition();

        UniApi.getLogger().d("ZenvelixGroupChatListLayout", "smoothScrollToPosition");
        lastScrollTime = now;
        // One row height, 62 - 24 = 38 dp, converted to pixels. The 500 ms animation equals the
        // throttle window, so a new scroll normally starts only after the previous one has ended.
        int speed = UIUtils.dip2px(context, 62 - 24);
        recyclerView.smoothScrollBy(0, speed, new AccelerateDecelerateInterpolator(), 500);
    }

}
