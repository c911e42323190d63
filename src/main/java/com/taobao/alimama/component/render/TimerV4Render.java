/*
 * Builds a vertical activity-time component from a JSON item: a caption line in translucent white
 * and, when less than a day remains, a live countdown view below it. render compares from_time and
 * dest_time with the time provider's timestamp. After the end it shows a fixed ended message;
 * otherwise it asks buildTimeSpan for the caption. On the short-range path buildTimeSpan both
 * returns the caption and adds a CountDownTimerView to the shared container. So the container must
 * exist and already hold the caption view before it runs. Completion is reported synchronously
 * once the caption is set.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.view.common.RoundBackgroundColorSpan;
import com.taobao.alimama.component.view.timer.CountDownTimerConstructor;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.services.BaseServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.util.IntStringAppender;

public class TimerV4Render extends AbsComponentRender {

    /**
     * Caption line, always the first child of the container.
     */
    private TextView timeView;

    /**
     * Vertical parent holding the caption and, when under a day remains, the countdown view.
     */
    private LinearLayout container;

    /**
     * isStarting true means the activity is running and destTime is its end; false means destTime
     * is its start. A target a day or more away gives a date plus a boxed day count; a nearer one
     * gives a short label and builds the countdown view.
     */
    private SpannableStringBuilder buildTimeSpan(long currentTime, long destTime, boolean isStarting, JSONObject item) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        long diff = destTime - currentTime;
        if (diff >= 86400000) {
            // Formats destTime with the fixed month-day pattern in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
            ssb.append(dateFormat.format(new Date(destTime)));
            // The date is drawn in pure white, so it stands out from the caption's translucent
            // white.
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String text = "活动" + (isStarting ? "结束" : "开始");
            ssb.append(text);
            text = "\n还有 ";

            ssb.append(text);
            // Whole days, truncated: 216,000,000 ms (two and a half days) gives 2.
            String amount = IntStringAppender.appendIntAndString(new StringBuilder(), (int) (diff / 86400000), "");
            int length = ssb.length();
            // The trailing space is inside the 1.5x size span but not inside the bold or chip
            // spans, which end at length + amount.length().
            ssb.append(amount + " ");
            ssb.setSpan(
                    new RelativeSizeSpan(1.5f), length, ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ssb.setSpan(
                    new StyleSpan(Typeface.BOLD), length, length + amount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Draws the digits as a rounded chip with black text on white, padded by 8 design
            // units on each side.
            RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(Color.WHITE, Color.BLACK);
            colorSpan.setHorizontalPadding((8 * screenInfo.width) / 640);
            colorSpan.setCornerRadius((4 * screenInfo.width) / 640);
            ssb.setSpan(
                    colorSpan, length, length + amount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            ssb.append("天");

            // Keeps "天" at normal size after the enlarged number.
            ssb.setSpan(
                    new RelativeSizeSpan(1.0f), ssb.length() - 1, ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            ssb.append("距活动");
            ssb.append(isStarting ? "结束" : "开始");
            ssb.append("还有");

            // The countdown view is appended to the container under the caption, a side effect of
            // building the span.
            CountDownTimerView countDownTimerView = new CountDownTimerView(viewContext);
            LinearLayout.LayoutParams timerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is 10 raw pixels and is not scaled like the other sizes.
            timerLayoutParams.setMargins(0, 10, 0, 0);
            countDownTimerView.setLayoutParams(timerLayoutParams);
            HashMap<String, Object> params = new HashMap<>();
            // The timer gets its own fresh timestamp and reads the target time from the item again
            // instead of using currentTime and destTime. All params are passed as strings.
            params.put("dCurrentTime", String.valueOf(BaseServices.getInstance().getTimeProvider().getTimestamp()));
            if (isStarting) {
                params.put("dFutureTime", TimerRender.formatTime(item.getString("dest_time")));
            } else {
                params.put("dFutureTime", TimerRender.formatTime(item.getString("from_time")));
            }
            countDownTimerView.setTimeUnit("second_colon");
            params.put("dTimerTextSize", "13");
            // Digit and colon boxes are scaled from the 640-unit design width: 32 units on a
            // 1080-pixel screen is 54 pixels.
            params.put("dTimerTextWidth", String.valueOf(32 * screenInfo.width / 640));
            params.put("dTimerTextHeight", String.valueOf(32 * screenInfo.width / 640));
            params.put("dColonTextSize", "13");
            params.put("dColonTextWidth", String.valueOf(14 * screenInfo.width / 640));
            params.put("dColonTextHeight", String.valueOf(32 * screenInfo.width / 640));
            // Falls back to 4 when corner_radius is absent or not positive, or when reading it
            // throws, because the assignment never happens on failure.
            int cornerRadius = 4;
            if (item.containsKey("corner_radius")) {
                try {
                    cornerRadius = item.getIntValue("corner_radius");
                    if (cornerRadius <= 0) {
                        cornerRadius = 4;
                    }
                } catch (Exception e) {
                }
            }
            params.put("dTimerCornerRadius", String.valueOf(cornerRadius * screenInfo.width / 640));
            if (item.containsKey("background_color")) {
                try {
                    // Applied to the whole countdown view; a color that fails to parse is logged
                    // and skipped.
                    countDownTimerView.setBackgroundColor(Color.parseColor(item.getString("background_color")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Digit boxes are always white with black text, whatever background_color is.
            params.put("dTimerBackgroundColor", "#FFFFFF");
            params.put("dTimerTextColor", "#000000");
            params.put("dColonTextColor", "#000000");
            CountDownTimerConstructor.construct(countDownTimerView, params);
            container.addView(countDownTimerView);
        }
        return ssb;
    }

    @Override
    public void render(Context context, JSONObject item, AbsComponentRender.OnRenderListener listener) {

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // layoutParams comes from the base class.
        container.setLayoutParams(layoutParams);

        timeView = new TextView(viewContext);
        timeView.setTextColor(Color.parseColor("#99FFFFFF"));
        // The text size is in pixels, scaled from the design width: 14 units on a 1080-pixel
        // screen is 23 pixels.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * screenInfo.width / 640);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeView.setLayoutParams(titleLayoutParams);
        container.addView(timeView);

        long startTime = Long.valueOf(TimerRender.formatTime(item.getString("from_time")));
        long endTime = Long.valueOf(TimerRender.formatTime(item.getString("dest_time")));
        long currentTime = BaseServices.getInstance().getTimeProvider().getTimestamp();
        // Past the end the caption shows a fixed ended message and no countdown is built.
        if (currentTime >= endTime) {
            timeView.setText("活动已结束");
        } else {
            SpannableStringBuilder ssb;
            if (currentTime >= startTime) {
                ssb = buildTimeSpan(currentTime, endTime, true, item);
            } else {
                ssb = buildTimeSpan(currentTime, startTime, false, item);
            }
            timeView.setText(ssb);
        }
        // Called synchronously, since there is no image to wait for.
        if (listener != null) {
            listener.onRenderFinished(componentIndex, container, -1);
        }
    }

}
