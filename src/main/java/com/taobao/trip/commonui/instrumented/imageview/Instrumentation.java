/*
 * Tracks the lifecycle of one image request for a view and reports its timings to PerfListener.
 * The expected order is init with a label, then onStart, then one of onSuccess, onFailure or
 * onCancellation, each of which stamps the end time and reports the elapsed milliseconds. onDraw
 * paints a dark overlay showing the label, the current state with its elapsed time, and two
 * PerfListener figures labelled Max and Used. A new onStart while a request is still STARTED first
 * closes the earlier one as a cancellation.
 */
package com.taobao.trip.commonui.instrumented.imageview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import mivevan.android.cache.performance.PerfListener;

public class Instrumentation {

    private enum ImageRequestState {
        NOT_STARTED,
        STARTED,
        SUCCESS,
        FAILURE,
        CANCELLATION
    }

    private final View view;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private String label;
    private ImageRequestState state;
    private long startTime;
    private long endTime;

    public Instrumentation(View view) {
        this.view = view;
        this.state = ImageRequestState.NOT_STARTED;
    }

    public void init(String label) {
        this.label = label;
    }

    public void onStart() {
        if (state == ImageRequestState.STARTED) {
            // There was a previous call in progress...
            onCancellation();
        }

        startTime = System.currentTimeMillis();
        // Clears the previous end time so a restarted request carries no stale result.
        endTime = 0;

        PerfListener.e();

        state = ImageRequestState.STARTED;
    }

    public void onSuccess() {
        state = ImageRequestState.SUCCESS;
        endTime = System.currentTimeMillis();
        PerfListener.f(endTime - startTime);
    }

    public void onFailure() {
        state = ImageRequestState.FAILURE;
        endTime = System.currentTimeMillis();
        PerfListener.d(endTime - startTime);
    }

    public void onCancellation() {
        // Cancellation counts only for a request in progress, so a request that already succeeded
        // or failed is not reported again.
        if (state != ImageRequestState.STARTED) {
            return;
        }
        state = ImageRequestState.CANCELLATION;
        endTime = System.currentTimeMillis();
        PerfListener.c(endTime - startTime);
    }

    public void onDraw(Canvas canvas) {
        String text;

        // The ARGB value is black at alpha 0xC0, a mostly opaque backdrop that keeps the white
        // text readable.
        paint.setColor(0xC0000000);
        // The box runs from x=10 to the view's right edge and is 55px tall, enough for the three
        // text baselines at 15, 30 and 45.
        bounds.set(10, 0, view.getWidth(), 55);
        canvas.drawRect(bounds, paint);

        paint.setColor(Color.WHITE);
        canvas.drawText("[" + label + "]", 10, 15, paint);

        switch (state) {
            case STARTED:
                text = "Loading...";
                break;
            case SUCCESS:
                text = "Loaded after " + (endTime - startTime) + "ms";
                break;
            case FAILURE:
                text = "Failed after " + (endTime - startTime) + "ms";
                break;
            case CANCELLATION:
                text = "Cancelled after " + (endTime - startTime) + "ms";
                break;
            case NOT_STARTED:
            default:
                text = "Not started";
                break;
        }
        canvas.drawText(text, 10, 30, paint);
        // Both PerfListener values are divided by 1000 to match the kB labels.
        canvas.drawText("Max:"+(PerfListener.a()/1000)+"kB | Used"+(PerfListener.b()/1000)+"kB", 10, 45, paint);

    }
}
