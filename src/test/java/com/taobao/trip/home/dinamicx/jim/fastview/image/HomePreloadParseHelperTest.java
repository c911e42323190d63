/*
 * Runs HomePreloadParseHelper on a model with the king-kong module's id and two entries. A
 * callback registered for that module gathers the image urls it is given, and the test checks that
 * both entry icons come back in entry order.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.taobao.android.dxcontainer.DXContainerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home header's image preloading, module by module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePreloadParseHelperTest {

    @Test
    public void kingKongPreloadsTheEntryIcons() {
        DXContainerModel kingKong = new DXContainerModel();
        kingKong.setId("s_vertical_homepage_kingkong_2023");
        kingKong.setData(JSON.parseObject("{\"fields\":{\"kingKong\":["
                + "{\"trackName\":\"hotel\",\"icon\":\"https://img.example/hotel.png\"},"
                + "{\"trackName\":\"flight\",\"icon\":\"https://img.example/flight.png\"}]}}"));
        final List<String> collected = new ArrayList<>();

        // registerKingKong returns the helper, so preloadModel is chained on the same instance
        // that holds the callback.
        new HomePreloadParseHelper().registerKingKong(null, new HomePreloadParseHelper.ParseFinishCallBack() {
            @Override
            public void onFinish(String id, List<String> imgs) {
                // Collects every url list passed in.
                collected.addAll(imgs);
            }
        }).preloadModel(kingKong, 10);

        // Order matches the kingKong array: hotel first, then flight.
        assertEquals(Arrays.asList("https://img.example/hotel.png", "https://img.example/flight.png"), collected);
    }
}
