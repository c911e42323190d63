/*
 * Checks the photo compressor: a file under the ignore threshold comes back as the same File, and
 * sampleSize gives the halving factor that brings the longer side within its limit.
 */
package com.taobao.trip.commonbusiness.foam;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** A photo within the size limit goes up as it is; a larger one is scaled to the longest side limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsAPhotoWithinTheLimit() throws Exception {
        File photo = folder.newFile("photo.jpg");
        // 50 KB against a threshold of 100 means the file is handed back untouched.
        Files.write(photo.toPath(), new byte[50 * 1024]);

        assertEquals(photo, Foam.with(RuntimeEnvironment.getApplication()).ignoreBy(100).get(photo.getPath()));
    }

    @Test
    public void halvesALargePhotoUntilItsLongerSideFits() {
        // 4000 by 3000 halved twice is 1000 by 750, so the factor is 4; 1280 by 720 already fits
        // and stays at 1.
        assertEquals(4, Foam.sampleSize(4000, 3000));
        assertEquals(1, Foam.sampleSize(1280, 720));
    }
}
