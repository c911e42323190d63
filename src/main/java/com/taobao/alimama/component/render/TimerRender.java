/*
 * Builds a countdown timer view by filling a string map of settings and passing it to
 * CountDownTimerConstructor. The current time comes from the time service. Start and end times
 * come from the JSON and are converted to milliseconds, sizes are scaled from the 640-wide design,
 * and digit cells use fixed colors. The view is reported with the timer resource id, which
 * CommonComponent.onRender applies as its view id.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.alimama.component.view.timer.CountDownTimerConstructor;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.services.BaseServices;

import java.util.HashMap;

public class TimerRender extends AbsComponentRender {

    public TimerRender() {
    }

    @Override
    public void render(Context context, JSONObject jsonObject, OnRenderListener onRenderListener) {
        CountDownTimerView timerView = new CountDownTimerView(context);
        // A zero frame size, which means the JSON gave none, becomes WRAP_CONTENT so the timer
        // sizes itself.
        if (this.layoutParams.width == 0) {
            this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (this.layoutParams.height == 0) {
            this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        timerView.setLayoutParams(this.layoutParams);
        HashMap<String, Object> timerMap = new HashMap<String, Object>();
        // All map values are strings, including this timestamp.
        timerMap.put("dCurrentTime", String.valueOf(BaseServices.getInstance().getTimeService().getTimestamp()));
        if (jsonObject.containsKey("from_time")) {
            timerMap.put("dStartTime", formatTime(jsonObject.getString("from_time")));
        }

        if (jsonObject.containsKey("dest_time")) {
            timerMap.put("dFutureTime", formatTime(jsonObject.getString("dest_time")));
        }

        // Matches formatTime, which turns whole-second strings into milliseconds.
        timerView.setTimeUnit("millisecond");
        // For example, on a 1080-wide screen the 32-unit digits become 32 * 1080 / 640 = 54 px.
        timerMap.put("dTimerTextWidth", String.valueOf(32 * adConfig.screenWidth / 640));
        timerMap.put("dTimerTextHeight", String.valueOf(32 * adConfig.screenWidth / 640));
        timerMap.put("dColonTextWidth", String.valueOf(14 * adConfig.screenWidth / 640));
        timerMap.put("dColonTextHeight", String.valueOf(32 * adConfig.screenWidth / 640));
        // Defaults to 4. Only a positive corner_radius replaces it, so 0 or a negative value keeps
        // 4.
        int cornerRadius = 4;
        if (jsonObject.containsKey("corner_radius")) {
            try {
                int radius = jsonObject.getIntValue("corner_radius");
                if (radius > 0) {
                    cornerRadius = radius;
                }
            } catch (Exception var8) {
            }
        }

        timerMap.put("dTimerCornerRadius", String.valueOf(cornerRadius * adConfig.screenWidth / 640));
        // Colors the whole view behind the cells. A bad color is printed and the background is
        // left unset.
        if (jsonObject.containsKey("background_color")) {
            try {
                timerView.setBackgroundColor(Color.parseColor(jsonObject.getString("background_color")));
            } catch (Exception var7) {
                var7.printStackTrace();
            }
        }

        // Cell and text colors are fixed and do not come from the JSON.
        timerMap.put("dTimerBackgroundColor", "#FFFFFF");
        timerMap.put("dTimerTextColor", "#000000");
        timerMap.put("dColonTextColor", "#000000");
        CountDownTimerConstructor.construct(timerView, timerMap);
        if (onRenderListener != null) {
            // The id passed here is set on the timer view by onRender.
            onRenderListener.onRender(this.index, timerView, R.id.cpm_component_timer);
        }
    }

    /**
     * Null becomes "0". Otherwise any fractional part is dropped and three zeros are appended, so
     * "1234.56" becomes "1234000".
     */
    protected static String formatTime(String s) {
        if (s == null) {
            return "0";
        }
        int pointIndex = s.indexOf(".");
        if (pointIndex >= 0) {
            s = s.substring(0, pointIndex);
        }
        return s + "000";
    }
}
