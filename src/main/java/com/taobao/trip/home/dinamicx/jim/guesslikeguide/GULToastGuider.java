/*
 * Shows the data's content as a short toast through HomeToastUtils and records an exposure under
 * the spm given in the same data.
 */
package com.taobao.trip.home.dinamicx.jim.guesslikeguide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.utils.HomeToastUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

public class GULToastGuider extends BaseGULGuider {
    public GULToastGuider(DXContainerEngine engine) {
        super(engine);
    }

    @Override
    public void show(JSONObject data, Context context) {
        try {
            // A parse error from the data is caught below and only logged.
            JSONObject args = data.getJSONObject("trackArgs");
            String content = data.getString("content");
            String spm = data.getString("spm");

            // Empty content means no toast and no exposure record.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            HomeToastUtils.show(context, content, Toast.LENGTH_SHORT);
            HomeTrackHelper.trackManualExposure(spm, 666L, args);
        } catch (Exception e) {
            UniApi.getLogger().e("GULToastGuider", e);
        }

    }

    @Override
    public void dismiss(Context context) {
        // Closing is delegated to HomeToastUtils; the context is unused.
        HomeToastUtils.dismiss();
    }
}
