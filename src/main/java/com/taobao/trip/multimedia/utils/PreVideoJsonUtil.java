/*
 * Builds the JSON sent to preload a list of videos. The top-level object holds a "bytes" string
 * and a "videoInfoList" array with one entry per VideoBean: an h265 encode type, the bean's URL
 * and a cache key from ProxyCacheUtils.d. When InstrumentAPI reports key "1" supported, the call
 * goes to surgeon$dispatch instead.
 */
package com.taobao.trip.multimedia.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.avplayer.cache.library.ProxyCacheUtils;
import com.taobao.trip.multimedia.fliggyplayer.predownload.VideoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreVideoJsonUtil {
    private static transient ISurgeon $surgeonFlag;

    public static JSONObject buildPreloadJson(List<VideoBean> videoBeanList) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            return (JSONObject) incrementalChange.surgeon$dispatch("1", new Object[]{videoBeanList});
        }
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("bytes", "4*1024*1024");
            JSONArray sourceArray = new JSONArray();
            // The array is attached before it is filled; the entries added in the loop still
            // appear in the result because the object holds this same array.
            result.put("videoInfoList",sourceArray);
            for(VideoBean bean :videoBeanList){
                JSONObject source = new JSONObject();
                source.put("encodeType","h265");
                String url = bean.getUrl();
                source.put("url",url);
                source.put("cacheKey", ProxyCacheUtils.d(url));
                sourceArray.put(source);
            }
        }catch (Exception e){
            // A null list throws in the loop and is caught here, so the result then has an empty
            // videoInfoList. Any failure returns the object as built so far.
            e.printStackTrace();
        }
        return result;
    }

}
