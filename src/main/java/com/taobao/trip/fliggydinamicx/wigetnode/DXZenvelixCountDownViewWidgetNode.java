/*
 * Shows a countdown to a time in epoch milliseconds, refreshed about once a second until nothing
 * is left. The endTime string attribute is parsed into a long, copied on clone, and passed at
 * render to CountDownTextView. That view formats the time with formatRemaining and reposts itself
 * on its message queue until the end passes. Detaching the view from its window stops the
 * reposting.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.Locale;

/**
 * Widget node that counts down to endTime (epoch milliseconds) as "HH:mm:ss", once a second, and
 * stops at "00:00:00". Hours are not wrapped at 24.
 */
public class DXZenvelixCountDownViewWidgetNode extends DXWidgetNode {

    static final long END_TIME = DXHashUtil.hash("endTime");
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    /**
     * In epoch milliseconds. It is 0 when unset or unreadable, which shows "00:00:00" at once.
     */
    private long endTime;
    private int textColor = 0xFF333333;
    private int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixCountDownViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixCountDownViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXZenvelixCountDownViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixCountDownViewWidgetNode other = (DXZenvelixCountDownViewWidgetNode) dxWidgetNode;
        this.endTime = other.endTime;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        return new CountDownTextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        CountDownTextView textView = (CountDownTextView) view;
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.start(endTime);
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == END_TIME) {
            // A null value makes trim throw a NullPointerException, which is a RuntimeException.
            // It therefore also resets endTime to 0, just as text that is not a number does.
            try {
                this.endTime = Long.parseLong(value.trim());
            } catch (RuntimeException e) {
                this.endTime = 0;
            }
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }

    /** Remaining time from now to end as "HH:mm:ss"; "00:00:00" once end has passed. */
    static String formatRemaining(long end, long now) {
        // Integer division drops partial seconds, and max keeps a passed end from going negative.
        // Example: 3,725,400 ms left is 3725 s, shown as "01:02:05". Hours are not capped, so 100
        // hours shows as "100:00:00".
        long seconds = Math.max(0, (end - now) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static class CountDownTextView extends TextView implements Runnable {
        private long end;

        CountDownTextView(Context context) {
            super(context);
            setSingleLine(true);
        }

        /**
         * Pending ticks are removed first so a second render cannot start a second tick chain. run
         * then shows the time at once.
         */
        void start(long endTime) {
            end = endTime;
            removeCallbacks(this);
            run();
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(formatRemaining(end, now));
            // It reposts only while the end is still ahead. The tick after the end has passed sets
            // the final text and posts nothing.
            if (end > now) {
                postDelayed(this, 1000 - (end - now) % 1000);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // Removes the pending tick so the view stops updating once it leaves the window. Only
            // another start call resumes it.
            removeCallbacks(this);
            super.onDetachedFromWindow();
        }
    }
}
