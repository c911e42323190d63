/*
 * A single-line TextView that cycles through benefit lines with a Runnable that reposts itself on
 * the view's own message queue. Two flags gate the loop: pageResume, which the host sets, and
 * running, which start and stop change. start does nothing until pageResume is true, so the host
 * must call setPageResume(true) first. setData goes back to the first line and, when the page is
 * resumed, restarts the wait.
 */
package com.taobao.trip.commonbusiness.hotelpagesource.loopview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the benefit lines one after another, switching every few seconds while the page is
 * resumed and there is more than one line.
 */
public class HotelSourceTextLoopView extends TextView {

    private static final long INTERVAL_MS = 3000;

    private final List<String> texts = new ArrayList<>();
    private int index;
    private boolean pageResume;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Ends the loop on the next tick once it is stopped or fewer than two lines remain.
            // The index wraps, so 3 lines show in the order 0, 1, 2, 0.
            if (!running || texts.size() < 2) {
                return;
            }
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            postDelayed(this, INTERVAL_MS);
        }
    };

    public HotelSourceTextLoopView(Context context) {
        this(context, null);
    }

    public HotelSourceTextLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setTextColor(Color.parseColor("#5C5F66"));
    }

    public void setData(List<HotelSourceData.BenefitItemBean> items) {
        texts.clear();
        if (items != null) {
            for (HotelSourceData.BenefitItemBean item : items) {
                if (item != null && item.text != null) {
                    texts.add(item.text);
                }
            }
        }
        index = 0;
        setText(texts.isEmpty() ? "" : texts.get(0));
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        // Stopping and then starting again resets the 3-second wait, so the new first line stays
        // up for a full interval.
        if (pageResume) {
            stop();
            start();
        }
    }

    /**
     * Only records the flag; it neither starts nor stops the loop.
     */
    public void setPageResume(boolean pageResume) {
        this.pageResume = pageResume;
    }

    public void start() {
        // The running guard stops the same Runnable from being posted twice, which would make the
        // lines switch twice as fast.
        if (running || !pageResume) {
            return;
        }
        running = true;
        postDelayed(next, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
    }
}
