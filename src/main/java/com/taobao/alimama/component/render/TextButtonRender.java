/*
 * Renders a text label styled as a button. Text size and corner radius are scaled from the
 * 640-wide design, a rounded background and the text color come from the JSON with fallback
 * colors, and a click listener that logs the click URL is attached when one is given. The view is
 * reported to the listener synchronously with no view id.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;

import java.util.Objects;

public class TextButtonRender extends AbsComponentRender {

    public TextButtonRender() {
    }

    @Override
    public void render(Context context, JSONObject jsonObject, OnRenderListener onRenderListener) {
        final TextView textView = new TextView(this.context);
        textView.setText(jsonObject.getString("text"));
        textView.setLayoutParams(this.layoutParams);
        // The unit is pixels, so the size is scaled from the 640-wide design
        // first, e.g. 24 on a 1080 screen gives 24 * 1080 / 640 = 40 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(jsonObject.getInteger("text_size") * this.adConfig.screenWidth / 640));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Fallback colors for when the JSON colors are missing or invalid.
        int defaultBgColor = Color.parseColor("#EF9535");
        int defaultTextColor = Color.parseColor("#FFFFFF");
        // corner_radius and text_size must both be present, since getInteger returns an Integer
        // that is unboxed.
        int cornerRadius = jsonObject.getInteger("corner_radius") * this.adConfig.screenWidth / 640;
        int bgColor = defaultBgColor;
        int textColor = defaultTextColor;
        // Both colors share one try: if background_color fails, text_color is never parsed and
        // stays at its default, even when valid. If only text_color fails, the parsed background
        // is kept.
        try {
            bgColor = Color.parseColor(jsonObject.getString("background_color"));
            textColor = Color.parseColor(jsonObject.getString("text_color"));
        } catch (Exception var12) {
        }
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius((float)cornerRadius);
        textView.setBackgroundDrawable(gradientDrawable);

        textView.setTextColor(textColor);
        // Centers the text both horizontally and vertically.
        textView.setGravity(Gravity.CENTER);
        final String clickUrl = jsonObject.getString("clickurl");
        // Without a click URL the label is not clickable.
        if (!TextUtils.isEmpty(clickUrl)) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserTrackLogs.trackAdLog("cpm_component_text_button_click", "click_url=" + clickUrl + ",component_type=" + componentType);
                    KeySteps.mark("cpm_component_text_button_click", "click_url=" + clickUrl + ",component_type=" + componentType);
                    Objects.requireNonNull(TextButtonRender.this.adConfig);
                }
            });
        }

        // -1 leaves the view id unchanged.
        if (onRenderListener != null) {
            onRenderListener.onRender(this.index, textView, -1);
        }
    }
}
