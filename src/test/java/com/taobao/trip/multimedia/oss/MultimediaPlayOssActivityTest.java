/*
 * Starts the play activity twice. With a path extra, the VideoView must hold that path and be
 * started. With a key extra naming a file created in VideoFileManager's cache directory, the video
 * path must be that file as a file URI.
 */
package com.taobao.trip.multimedia.oss;

import android.content.Intent;
import android.widget.VideoView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video player plays the path it is given, or the cached file of the key it is given. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaPlayOssActivityTest {

    @Test
    public void playsTheGivenPathOrTheCachedKey() throws Exception {
        VideoView view = Robolectric.buildActivity(MultimediaPlayOssActivity.class,
                new Intent().putExtra("path", "file:///sdcard/trip.mp4")).setup().get().findViewById(R.id.paly_view);
        assertEquals("file:///sdcard/trip.mp4", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        // An empty file is created so a cached copy for the key exists when the activity looks it
        // up.
        File cached = new File(VideoFileManager.cacheDirPath, "clip42.mp4");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        view = Robolectric.buildActivity(MultimediaPlayOssActivity.class,
                new Intent().putExtra("key", "clip42.mp4")).setup().get().findViewById(R.id.paly_view);
        // The expected path joins cacheDirPath and the key with no separator, so cacheDirPath is
        // taken to end with a slash.
        assertEquals("file://" + VideoFileManager.cacheDirPath + "clip42.mp4", shadowOf(view).getVideoPath());
    }
}
