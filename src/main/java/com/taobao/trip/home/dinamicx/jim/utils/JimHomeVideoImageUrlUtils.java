/*
 * Turns a list of container models into VideoBean entries, one bean per model whose fields carry
 * both a non-empty videoUrl and a non-empty picUrl.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.multimedia.fliggyplayer.predownload.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源索引工具类
 */
public class JimHomeVideoImageUrlUtils {
    public static List<VideoBean> buildVideoBeans(List<DXContainerModel> imageInfoModels) {
        List<VideoBean> videoBeans = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (imageInfoModels == null || imageInfoModels.size() == 0) {
            return videoBeans;
        }
        for (DXContainerModel containerModel : imageInfoModels) {
            JSONObject jsonObject = containerModel.getFields();
            if (jsonObject == null) {
                continue;
            }
            // imageUrl holds the videoUrl field and becomes the bean's URL, while picUrl goes to
            // notifyUpdate. Example: of three models, if one lacks picUrl and one has no fields,
            // only one bean is built.
            String imageUrl = jsonObject.getString("videoUrl");
            String picUrl = jsonObject.getString("picUrl");
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(picUrl)) {
                continue;
            }
            VideoBean videoBean = new VideoBean();
            videoBean.notifyUpdate(picUrl);
            videoBean.setUrl(imageUrl);
            videoBeans.add(videoBean);
        }
        return videoBeans;
    }
}
