/*
 * Shows one custom-styled toast at a time near the bottom of the screen and records each shown
 * message. show cancels any toast still held in the static field, builds a new one with a
 * white-text TextView on a drawable background, shows it, and reports the message through the
 * UniApi reporter. dismiss cancels the current one. Offset and padding are computed in pixels on
 * first use and kept in static fields shared by every later call.
 */
package com.taobao.trip.home.dinamicx.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

public class HomeToastUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The last toast built by show; it is kept after dismiss, so a later show cancels it again.
     */
    private static Toast toast;
    private static int bottomOffset;
    private static int padding;

    private static void init_data(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        // Both values are converted from dp with DXScreenTool.dip2px using whichever context
        // arrives first, and are reused for every later toast.
        bottomOffset = DXScreenTool.dip2px(context, 62.0f);
        padding = DXScreenTool.dip2px(context, 9.0f);
    }

    public static void show(Context context, String message, int duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, message, Integer.valueOf(duration)});
        } else if (context != null) {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                // The values are recomputed only while one of them is still 0, so a conversion
                // that yields 0 is retried on each call.
                if (bottomOffset == 0 || padding == 0) {
                    init_data(context);
                }
                toast = new ZenvelixToast(context);
                TextView textView = new TextView(context);
                // The text is 15dp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                textView.setBackgroundResource(R.drawable.home_bg_toast);
                textView.setTextColor(Color.WHITE);
                // Horizontal padding is twice the vertical padding: with padding 18px, the text
                // gets 36px left and right and 18px top and bottom.
                textView.setPadding(padding * 2, padding, padding * 2, padding);
                textView.setText(message);
                toast.setView(textView);
                // bottomOffset is the y offset from the bottom.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
                toast.setDuration(duration);
                toast.show();
                // Reported only after show() returns; any Throwable from building or showing the
                // toast skips the report and is logged instead.
                UniApi.getReporter().report("toast", "FZ-NA-02", message, null);
            } catch (Throwable throwable) {
                UniApi.getLogger().e("HomeToastUtils", throwable);
            }
        }
    }

    public static void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[0]);
        } else if (toast != null) {
            try {
                toast.cancel();
            } catch (Throwable throwable) {
                UniApi.getLogger().e("HomeToastUtils", throwable);
            }
        }
    }
}
