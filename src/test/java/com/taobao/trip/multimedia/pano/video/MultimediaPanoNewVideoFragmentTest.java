/*
 * Hosts the panorama video page in a TripBaseActivity through an intent that names its page class.
 * The intent carries a video URL with its own query and a title holding a space and quotes. A tap
 * on the share button must hand over a title with the fixed prefix and a native_url whose params
 * query parameter is JSON holding the unchanged URL and title.
 */
package com.taobao.trip.multimedia.pano.video;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The panorama video shares itself: the share page gets the video's title and a link back to this video, whose
 * params keep the video address with its own query and a title with spaces and quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultimediaPanoNewVideoFragmentTest {

    @Test
    public void shareCarriesTitleAndLinkToTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://multimedia_panorama_video"))
                .setClassName(app, "com.taobao.trip.common.app.page.multimedia_panorama_video")
                .putExtra("url", "http://localhost/pano.mp4?w=1&h=2").putExtra("title", "黄山 \"云海\"");
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Share extras come from the next started activity if one was started, or else from the
        // arguments of the fragment now shown in the host, so either way of opening the share page
        // passes.
        Bundle share = next != null ? next.getExtras() : host.getCurrentFragment().getArguments();
        assertEquals("【漫游视窗】黄山 \"云海\"", share.getString("title"));
        JSONObject params = JSON.parseObject(Uri.parse(share.getString("native_url")).getQueryParameter("params"));
        assertEquals("http://localhost/pano.mp4?w=1&h=2", params.getString("url"));
        assertEquals("黄山 \"云海\"", params.getString("title"));
    }
}
