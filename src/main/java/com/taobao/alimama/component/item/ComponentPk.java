/*
 * Builds a two-sided layout of two click areas, the left and right halves of a 640 by 200 design
 * frame. It reuses CommonComponent's assembly, but instead of counting desc entries it fixes
 * childCount at 2, so the container is built once both areas have reported. Each area's click
 * target URL comes from desc, and clicks are logged with the side and a hash of the URL.
 */
package com.taobao.alimama.component.item;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.render.ClickAreaRender;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;

import java.util.Objects;

public class ComponentPk extends CommonComponent {

    private String leftUrl = "";
    private String rightUrl = "";

    /**
     * Sends the same click details to two UserTrackLogs events and to KeySteps. The hash comes
     * from ComponentUtils.getUrlHash.
     */
    static void trackClick(ComponentPk componentPk, String clickUrl, String type) {
        Objects.requireNonNull(componentPk);
        String hashUrl = ComponentUtils.getUrlHash(clickUrl);
        UserTrackLogs.trackAdLog("render_performance_monitor", "pkComponentClick=" + clickUrl);
        UserTrackLogs.trackAdLog("cpm_component_pk_click", "click_url=" + clickUrl + ",type=" + type + ",hash_eurl=" + hashUrl);
        KeySteps.mark("cpm_component_pk_click", "click_url=" + clickUrl + ",type=" + type + ",hash_eurl=" + hashUrl);
    }

    @Override
    public void parseComponents(Context context, JSONObject jsonObject, String componentType) {
        this.context = context;
        // Set directly because the two areas are always created below, whatever desc contains.
        // startTime is not reset here.
        this.childCount = 2;
        this.componentType = componentType;
        JSONArray complayerJsonString = jsonObject.getJSONArray("desc");
        if (complayerJsonString != null) {
            // Every entry overwrites both URLs, so with several entries the last one wins. A
            // missing key gives a null URL.
            for (int i = 0; i < complayerJsonString.size(); i++) {
                JSONObject subJSON = complayerJsonString.getJSONObject(i);
                leftUrl = subJSON.getString("leftUrl");
                rightUrl = subJSON.getString("rightUrl");
            }
        }

        ClickAreaRender leftClickArea = new ClickAreaRender();
        leftClickArea.init(0, this.context, tag, adConfig, pid, componentType);
        // Frames are in 640-wide design units: the left area covers x 0 to 320 and the right area
        // 320 to 640, both 200 high.
        leftClickArea.setFrame(0, 0, 320, 200);
        leftClickArea.setOnClickSeedListener(new ClickAreaRender.OnClickSeedListener() {
            @Override
            public void onClick() {
                // The field is read when the click happens, not when the listener is created.
                ComponentPk.trackClick(ComponentPk.this, leftUrl, "left");
            }
        });
        // Indexes 0 and 1 become the viewArray keys, which together reach the fixed childCount of
        // 2.
        leftClickArea.renderArea(0, leftUrl, this);

        ClickAreaRender rightClickArea = new ClickAreaRender();
        rightClickArea.init(1, this.context, tag, adConfig, pid, componentType);
        rightClickArea.setFrame(320, 0, 320, 200);
        rightClickArea.setOnClickSeedListener(new ClickAreaRender.OnClickSeedListener() {
            @Override
            public void onClick() {
                ComponentPk.trackClick(ComponentPk.this, rightUrl, "right");
            }
        });
        rightClickArea.renderArea(1, rightUrl, this);

    }


}
