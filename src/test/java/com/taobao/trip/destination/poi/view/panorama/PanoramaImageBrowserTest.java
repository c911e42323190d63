package com.taobao.trip.destination.poi.view.panorama;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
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

        assertEquals(2, tabs.getTabCount());
        assertEquals("客房", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("f2", tabs.getTabAt(1).getTag());
        assertNotNull(foreground(tabs, 0).getBackground());
        assertNull(foreground(tabs, 1).getBackground());

        tabs.getTabAt(1).select();
        assertNotNull(foreground(tabs, 1).getBackground());

        page.findViewById(R.id.iftv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    private static View foreground(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.foreground_view);
    }
}
