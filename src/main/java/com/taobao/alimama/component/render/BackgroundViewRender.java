/*
 * Either draws a plain View with a rounded, colored background or, when imageUrl is set, shows a
 * downloaded image through the inherited loadImage. The first path reports to the listener at
 * once. The image path reports only after a successful download. Both paths log clicks under the
 * background event name, because trackClick is overridden.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;

import java.util.Objects;

public class BackgroundViewRender extends BaseImageTagRender {

    @Override
    public void render(Context context, JSONObject jsonObject, OnRenderListener onRenderListener) {

        final String imageUrl = jsonObject.getString("imageUrl");
        final String clickUrl = jsonObject.getString("clickurl");
        // With no image, a solid shape is drawn in place of a picture.
        if (TextUtils.isEmpty(imageUrl)) {
            View view = new View(this.context);
            view.setLayoutParams(this.layoutParams);
            if (!TextUtils.isEmpty(clickUrl)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BackgroundViewRender.this.trackClick(clickUrl);
                        Objects.requireNonNull(BackgroundViewRender.this.adConfig);
                    }
                });
            }
            TaoLog.Logd("cpm_component_bg", "BackgroundView x = " + layoutParams.leftMargin + " y = " + layoutParams.topMargin + " w = " + layoutParams.width + " h = " + layoutParams.height);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Used when background_color is absent or cannot be parsed.
            int defaultColor = Color.parseColor("#B3000000");
            // corner_radius must be present, since getInteger returns an Integer that is unboxed
            // here. For example, 12 on a 720-wide screen gives 12 * 720 / 640 = 13.
            int cornerRadius = jsonObject.getInteger("corner_radius") * adConfig.screenWidth / 640;
            int color;
            // Any exception, including one from a missing key, falls back to the default color.
            try {
                color = Color.parseColor(jsonObject.getString("background_color"));
            } catch (Exception var12) {
                color = defaultColor;
            }
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius((float)cornerRadius);
            view.setBackgroundDrawable(gradientDrawable);

            if (onRenderListener != null) {
                onRenderListener.onRender(this.index, view, -1);
            }
        } else {
            // Passing clickUrl makes loadImage attach a listener, which dispatches to the
            // trackClick override below.
            loadImage(imageUrl, onRenderListener, clickUrl);
        }
    }

    /**
     * Replaces the image event name so clicks on either path are logged as background clicks.
     */
    @Override
    void trackClick(String clickUrl) {
        UserTrackLogs.trackAdLog("cpm_component_background_click", "click_url=" + clickUrl + ",component_type=" + componentType);
        KeySteps.mark("cpm_component_background_click", "click_url=" + clickUrl + ",component_type=" + componentType);
    }

}
