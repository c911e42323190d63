// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): an ad component render; the ad SDK's drawing is not here, so it reports no view.
package com.taobao.alimama.component.render;

import android.content.Context;
import com.alibaba.fastjson.JSONObject;

public class TimerV2Render extends AbsComponentRender {
    @Override
    public void render(Context context, JSONObject item, OnRenderListener listener) {
    }
}
