/*
 * Tests the panorama browser. It is started with a JSON list of panoramas, each with a title and
 * image addresses, and builds one tab per entry. Each tab shows its title and carries its full
 * image address as the tag. A background on a tab's foreground view marks the selected tab. The
 * second test first fills the image loader's memory cache with two small PNG files. It then
 * switches tabs away from the first panorama and back, and checks that the first bitmap is still
 * not recycled.
 */
package com.taobao.trip.destination.poi.view.panorama;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The panorama page makes one tab a panorama it is given, highlights the picked one, and closes from its button. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaImageBrowserTest {

    @Test
    public void tabsFollowTheGivenPanoramasAndCloseLeaves() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://panorama_image"))
                .putExtra(PanoramaImageBrowser.PANORAMA_IMG_KEY,
                        "[{\"title\":\"大堂\",\"thumb\":\"t1\",\"full\":\"f1\"},{\"title\":\"客房\",\"thumb\":\"t2\",\"full\":\"f2\"}]");
        PanoramaImageBrowser page = Robolectric.buildActivity(PanoramaImageBrowser.class, intent).setup().get();
        TabLayout tabs = page.findViewById(R.id.tl_tab_images_bar);

        // Two entries give two tabs. The second tab's tag is its "full" address, which is what
        // gets loaded when that tab is picked.
        assertEquals(2, tabs.getTabCount());
        assertEquals("客房", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("f2", tabs.getTabAt(1).getTag());
        // Initially only tab 0 has the highlight background.
        assertNotNull(foreground(tabs, 0).getBackground());
        assertNull(foreground(tabs, 1).getBackground());

        // Selecting tab 1 moves the highlight to it. Only tab 1's background is checked here.
        tabs.getTabAt(1).select();
        assertNotNull(foreground(tabs, 1).getBackground());

        // Closing may be posted, so a second of looper time runs before isFinishing is read.
        page.findViewById(R.id.iftv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void goingBackToAPanoramaTabFindsItsImageUsable() throws Exception {
        // Temporary PNG files give the loader real local images to decode.
        String first = png("first"), second = png("second");
        // Both images sit in the loader's memory cache, so each tab's load is answered from it.
        assertFalse(loaded(first).isRecycled());
        assertFalse(loaded(second).isRecycled());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://panorama_image"))
                .putExtra(PanoramaImageBrowser.PANORAMA_IMG_KEY, "[{\"title\":\"大堂\",\"full\":\"" + first
                        + "\"},{\"title\":\"客房\",\"full\":\"" + second + "\"}]");
        PanoramaImageBrowser page = Robolectric.buildActivity(PanoramaImageBrowser.class, intent).setup().get();
        // Lets the first tab's image load be delivered before tabs are switched.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = page.findViewById(R.id.tl_tab_images_bar);

        // Selecting tab 1 and then tab 0 makes the first panorama's image be requested again after
        // another image was shown.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();

        assertFalse(loaded(first).isRecycled());
    }

    /**
     * Writes a 4×2 ARGB_8888 bitmap as a PNG at quality 100 into a new temp file whose name starts
     * with the given text, and returns the file's path for use as an image address.
     */
    private static String png(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Loads the address through the image loader and returns the decoded bitmap from the success
     * event. A one-element array carries the bitmap out of the lambda. The method waits until the
     * listener has run, so it never returns null; instead the assertion fails if no success
     * arrives.
     */
    private static Bitmap loaded(String url) throws Exception {
        Bitmap[] bitmap = new Bitmap[1];
        Phenix.instance().load(url).succListener(event -> {
            bitmap[0] = ((SuccPhenixEvent) event).getDrawable().getBitmap();
            return false;
        }).fetch();
        assertTrue(LocalGateway.await(() -> bitmap[0] != null));
        return bitmap[0];
    }

    /**
     * Each tab's custom view holds the foreground view whose background marks the selected tab.
     */
    private static View foreground(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.foreground_view);
    }
}
