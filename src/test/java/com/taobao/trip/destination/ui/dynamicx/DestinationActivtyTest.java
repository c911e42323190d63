/*
 * Tests the destination screen. The "pageType" extra picks the starting tab of the home fragment,
 * a bar button switches that fragment to another page type, and the back icon finishes the
 * activity. The home fragment is found by its tag and queried before and after each click.
 */
package com.taobao.trip.destination.ui.dynamicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.trip.destination.ui.TravelGuideHomeFragment;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The destination page opens on the tab its pageType names, switches tabs from its bar and closes from its back icon. */
@RunWith(RobolectricTestRunner.class)
public class DestinationActivtyTest {

    @Test
    public void opensOnTheNamedTabAndSwitchesFromTheBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestinationActivty.class).putExtra("pageType", "guide");
        DestinationActivty page = Robolectric.buildActivity(DestinationActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity adds the home fragment under the tag "dynamic_test". The extra value
        // "guide" maps to PageType.GUIDE.
        TravelGuideHomeFragment home = (TravelGuideHomeFragment) page.getSupportFragmentManager().findFragmentByTag("dynamic_test");
        assertEquals(TravelGuideHomeFragment.PageType.GUIDE, home.getPageType());

        // The bar's second group switches the same fragment instance to NEARBY rather than
        // replacing it.
        page.findViewById(R.id.second_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TravelGuideHomeFragment.PageType.NEARBY, home.getPageType());

        page.findViewById(R.id.back_icon).performClick();
        // The looper runs for a second so that a posted finish completes before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }
}
