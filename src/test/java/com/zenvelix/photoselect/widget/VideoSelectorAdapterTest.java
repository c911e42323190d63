/*
 * Drives the video grid adapter with three videos of 20, 30 and 5 seconds, tapping fresh item
 * views, and checks that a new pick replaces the old one and that a video that is too short is
 * refused.
 */
package com.zenvelix.photoselect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvelix.photoselect.util.MediaConstant;
import com.zenvelix.photoselect.util.MediaUtils;
import com.zenvelix.picturecomment.data.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Only one video is picked at a time, and a video shorter than the minimum is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSelectorAdapterTest {

    @Test
    public void pickingAVideoReplacesThePreviousOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MediaUtils.selectMediaInfos = new ArrayList<>();
        // A limit of 9 leaves room for more picks, so the test shows that replacing the pick does
        // not come from the count limit.
        MediaUtils.maxSelectCount = 9;
        VideoSelectorAdapter adapter = new VideoSelectorAdapter(activity, new ArrayList<MediaInfo>(), 1080);
        // The listener does nothing; it is set so that a tap finds a listener to call.
        adapter.setListener(new onGridClickListener() {
            @Override
            public void onPreviewClicked(int position) {
            }

            @Override
            public void onSelectClicked(View view, int position) {
            }
        });
        List<MediaInfo> videos = new ArrayList<>();
        int[] seconds = {20, 30, 5};
        for (int i = 0; i < seconds.length; i++) {
            MediaInfo info = new MediaInfo();
            info.setMediaType(MediaConstant.MEDIA_VIDEO);
            info.setVideoURL("/sdcard/DCIM/v" + i + ".mp4");
            info.setCoverImage("/sdcard/DCIM/v" + i + ".jpg");
            // Durations are given in milliseconds, so 20, 30 and 5 seconds become 20000, 30000 and
            // 5000.
            info.setDuration(seconds[i] * 1000);
            info.setSize(1024);
            videos.add(info);
        }
        adapter.update(videos);
        FrameLayout parent = new FrameLayout(activity);

        // Picking video 1 after video 0 unpicks video 0, and the selection list holds one entry,
        // not two.
        tapCheck(adapter, 0, parent);
        tapCheck(adapter, 1, parent);
        assertFalse(adapter.getItem(0).isChecked);
        assertTrue(adapter.getItem(1).isChecked);
        assertEquals(1, MediaUtils.selectMediaInfos.size());

        // Video 2 lasts 5000 ms, under the 10 s minimum, so the tap is refused and video 1 stays
        // picked.
        tapCheck(adapter, 2, parent);
        assertFalse("a 5 s video is under the 10 s minimum", adapter.getItem(2).isChecked);
        assertTrue(adapter.getItem(1).isChecked);
        adapter.destroy();
    }

    private static void tapCheck(VideoSelectorAdapter adapter, int position, FrameLayout parent) {
        VideoItem item = (VideoItem) adapter.getView(position, null, parent);
        item.getCheckBox().performClick();
    }
}
