/*
 * Holds one description-page video item's cover image, play URL, id, tracking parameters and size,
 * all read from a JSON object, and counts the item as invalid unless both cover and URL are
 * present.
 */
package com.taobao.android.detail.core.model.viewmodel.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;

public class DescGifViewModel extends DescViewModel {

    public String thumbnail; // 视频封面
    public String videoUrl; // 视频播放地址
    public float height; // 视频高度
    public float width; // 视频宽度

    public JSONObject utParams;
    public String videoId;

    public DescGifViewModel(ComponentModel model) {
        super(model);
    }

    @Override
    public boolean isInValid() {
        // A null or empty cover or play URL makes the item invalid.
        if (TextUtils.isEmpty(this.thumbnail) || TextUtils.isEmpty(this.videoUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewModelCreate(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }
        thumbnail = jsonObject.getString("thumbnail");
        videoUrl = jsonObject.getString("videoUrl");
        videoId = jsonObject.getString("videoId");
        utParams = jsonObject.getJSONObject("utParams");

        JSONObject sizeObject = jsonObject.getJSONObject("size");
        if (sizeObject != null) {
            try {
                // A missing key reads as 0; if reading width throws after height succeeded, width
                // stays unset and the default below applies.
                height = sizeObject.getFloatValue("height");
                width = sizeObject.getFloatValue("width");
            } catch (Exception e) {
                // ignore...
            }
        }

        // 默认 640*480
        if (height == 0 || width == 0) {
            // Both sizes are replaced together, so height 300 with width 0 becomes 480 by 640.
            height = 480;
            width = 640;
        }
    }
}
