/*
 * Checks a colour blend that mixes two colours channel by channel by a fraction and clamps
 * fractions outside 0 to 1 to an end colour.
 */
package mivevan.android.navbar.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Navigation bar colour while the page scrolls: a blend between two colours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilTest {

    @Test
    public void blendsChannelsWithRoundingAndOpaqueAlpha() {
        // At 0.5, red 0→255 gives 127.5, rounded to 128; green 0→128 gives 64; blue 20→0 gives 10.
        // Alpha comes out 255 although the first colour's alpha is 0.
        assertEquals(Color.argb(255, 128, 64, 10),
                ColorUtil.blend(Color.argb(0, 0, 0, 20), Color.argb(255, 255, 128, 0), 0.5f));
    }

    @Test
    public void fractionsOutsideRangeReturnAnEndpoint() {
        // -0.3 returns the start colour unchanged, alpha included, and 1.7 returns the end colour.
        assertEquals(0x11223344, ColorUtil.blend(0x11223344, Color.WHITE, -0.3f));
        assertEquals(0x55667788, ColorUtil.blend(Color.BLACK, 0x55667788, 1.7f));
    }
}
