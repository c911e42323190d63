/*
 * Checks the JSON that buildPreloadJson builds for a list of VideoBeans. There must be one
 * videoInfoList entry per bean, in the same order, each with its url and a cacheKey. A repeated
 * url stays a separate entry. Equal urls must give equal keys and different urls different keys.
 */
package com.taobao.trip.multimedia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.taobao.trip.multimedia.fliggyplayer.predownload.VideoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The preload request for feed videos: one entry per video, keyed the way the player cache keys it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreVideoJsonUtilTest {

    /**
     * Sets only the url, the one field that entries and keys are checked against.
     */
    private static VideoBean video(String url) {
        VideoBean bean = new VideoBean();
        bean.setUrl(url);
        return bean;
    }

    @Test
    public void eachVideoGetsItsUrlAndAStableCacheKey() throws Exception {
        JSONObject json = PreVideoJsonUtil.buildPreloadJson(Arrays.asList(
                video("https://video.example/a.mp4"), video("https://video.example/b.mp4"), video("https://video.example/a.mp4")));
        JSONArray list = json.getJSONArray("videoInfoList");

        // Three entries for three beans, the repeated a.mp4 included, so the builder must not drop
        // duplicates.
        assertEquals(3, list.length());
        assertEquals("https://video.example/a.mp4", list.getJSONObject(0).getString("url"));
        // MD5 of "abc", the known test vector, fixes the key's form: 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                PreVideoJsonUtil.buildPreloadJson(Arrays.asList(video("abc"))).getJSONArray("videoInfoList").getJSONObject(0).getString("cacheKey"));
        // Entries 0 and 2 share a url, so the key must come out the same each time it is computed
        // for it.
        assertEquals(list.getJSONObject(0).getString("cacheKey"), list.getJSONObject(2).getString("cacheKey"));
        assertNotEquals(list.getJSONObject(0).getString("cacheKey"), list.getJSONObject(1).getString("cacheKey"));
    }
}
