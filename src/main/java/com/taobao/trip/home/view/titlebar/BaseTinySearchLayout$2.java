package com.taobao.trip.home.view.titlebar;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.loopview.BaseLoopViewLayout;

import mivevan.android.uniapi.UniApi;

public class BaseTinySearchLayout$2 implements BaseLoopViewLayout.ItemSelectedListener {
   final BaseTinySearchLayout layout;

    BaseTinySearchLayout$2(BaseTinySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(View currentView, int position, Object object) {
        try {
            if (!this.layout.mIsTabResume) {
                UniApi.getLogger().d("BaseTinySearchLayout", "不在当前tab，轮播不曝光");
                return;
            }
            JSONObject jsonObject = null;
            String jumpUrlVal = null;
            String isCache = null;
            if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
                jumpUrlVal = jsonObject.getString("jumpInfo");
                this.layout.hint = jsonObject.getString("hint");
                isCache = jsonObject.getString("isCache");
                // real_position overrides the adapter position. A value that cannot be read as an
                // int falls back to 0.
                if (jsonObject.containsKey("real_position")) {
                    try {
                        position = jsonObject.getIntValue("real_position");
                    } catch (Exception ignored) {
                        position = 0;
                    }
                }

                // For example, shading spm "x.shading" at position 2 gives "x.shading_2".
                this.layout.trackSpm = this.layout.trackModel.shadingSpm + "_" + position;
                this.layout.trackArgs = jsonObject.getJSONObject("trackArgs");
                if (this.layout.trackArgs == null) {
                    this.layout.trackArgs = new JSONObject();
                }
                this.layout.trace = jsonObject.getString("trace");
                // This writes trace into the item's own trackArgs object when it has one.
                this.layout.trackArgs.put("trace", this.layout.trace);
                if (!TextUtils.isEmpty(this.layout.hint) && !TextUtils.isEmpty(jumpUrlVal)) {
                    this.layout.jumpUrl = jumpUrlVal;
                }
                this.layout.buttonJumpInfo = jsonObject.getString("button_jumpInfo");
                if (TextUtils.isEmpty(this.layout.buttonJumpInfo)) {
                    // Before any item has set a jumpUrl, the button follows the box's default
                    // target.
                    this.layout.buttonJumpInfo = this.layout.jumpUrl;
                }
                // Items marked as cached are never exposed, and others are exposed once per key
                // until the next list is set.
                if (!this.layout.exposedKeys.contains(this.layout.trackSpm) && !"true".equals(isCache)) {
                    this.layout.exposedKeys.add(this.layout.trackSpm);
                    HomeTrackHelper.trackManualExposure(this.layout.trackSpm, 3000, this.layout.trackArgs);
                }
                this.layout.needCombine = jsonObject.getBooleanValue("needCombine");
                if (this.layout.needCombine) {
                    JSONObject nextObject = jsonObject.getJSONObject("nextObject");
                    if (nextObject != null) {
                        this.layout.nextTrackArgs = nextObject.getJSONObject("trackArgs");
                        if (this.layout.nextTrackArgs == null) {
                            this.layout.nextTrackArgs = new JSONObject();
                        }
                        String trace = nextObject.getString("trace");
                        this.layout.nextTrackArgs.put("trace", trace);
                        // The paired item is exposed at position + 1 on every selection. It does
                        // not go through exposedKeys.
                        HomeTrackHelper.trackManualExposure(this.layout.trackModel.shadingSpm + "_" + (position + 1), 3000, this.layout.nextTrackArgs);
                    }
                }
            }

        } catch (Exception ignored) {

        }
    }
}
