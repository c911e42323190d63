/*
 * Writes three bytes to the file PlayerEnvironment names as the cache copy of a video address.
 * Asking for that address's proxy URL must then give the copy's file URI, and the copy's file name
 * must equal ProxyCacheUtils.d of the address.
 */
package com.taobao.trip.multimedia.avplayer.cache.library;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A video kept in the cache is played from the cached copy, not from its address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerEnvironmentTest {

    @Test
    public void cachedVideoPlaysFromItsCopy() throws Exception {
        PlayerEnvironment environment = PlayerEnvironment.getInstance(RuntimeEnvironment.getApplication());
        String url = "https://video.example/clip.mp4";
        File copy = environment.cacheFile(url);
        // The cache directory may not exist yet in a fresh test environment, so it is created
        // before writing.
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(new byte[]{1, 2, 3});
        }

        assertEquals(Uri.fromFile(copy).toString(), environment.getProxyUrl(url));
        assertEquals(ProxyCacheUtils.d(url), copy.getName());
    }
}
