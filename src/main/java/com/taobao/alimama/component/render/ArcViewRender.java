/*
 * Renders an ArcBackgroundView whose arc height and fill color come from the JSON. It optionally
 * logs clicks, and it reports to the listener synchronously without setting a view id.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.view.common.ArcBackgroundView;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;

import java.util.Objects;

public class ArcViewRender extends AbsComponentRender{

    public ArcViewRender() { }

    @Override
    public void render(Context context, JSONObject jsonObject, OnRenderListener onRenderListener) {
        // arc_height must be present, since getInteger returns an Integer that is unboxed here.
        // For example, 20 on a 1080-wide screen gives 20 * 1080 / 640 = 33.
        int arc_height = jsonObject.getInteger("arc_height") * this.adConfig.screenWidth / 640;
        // No fallback color: a missing or malformed background_color throws out of render.
        int bg_color = Color.parseColor(jsonObject.getString("background_color"));
        String clickUrl = jsonObject.getString("clickurl");
        ArcBackgroundView arcBackgroundView = new ArcBackgroundView(context);
        arcBackgroundView.initConfig(arc_height, bg_color);
        arcBackgroundView.setLayoutParams(this.layoutParams);
        if (!TextUtils.isEmpty(clickUrl)) {
            arcBackgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserTrackLogs.trackAdLog("cpm_component_arc_background_click", "click_url=" + clickUrl + ",component_type=" + componentType);
                    KeySteps.mark("cpm_component_arc_background_click", "click_url=" + clickUrl + ",component_type=" + componentType);
                    Objects.requireNonNull(ArcViewRender.this.adConfig);
                }
            });
        }

        // Passing -1 tells onRender to leave the view id unchanged.
        if (onRenderListener != null) {
            onRenderListener.onRender(this.index, arcBackgroundView, -1);
        }
    }
}
