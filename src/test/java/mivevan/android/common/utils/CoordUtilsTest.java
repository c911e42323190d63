package mivevan.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Only Hong Kong, Macao and Taiwan positions are shifted from GPS to the mainland map's coordinates. */
public class CoordUtilsTest {

    @Test
    public void onlyHongKongMacaoAndTaiwanAreConverted() {
        // Hong Kong (Central) and Taipei: in China's box, outside the mainland.
        assertTrue(CoordUtils.b(22.28, 114.16) && !CoordUtils.c(22.28, 114.16));
        assertTrue(CoordUtils.b(25.03, 121.56) && !CoordUtils.c(25.03, 121.56));
        // Beijing: mainland; Paris: outside the box.
        assertTrue(CoordUtils.c(39.90, 116.40));
        assertFalse(CoordUtils.b(48.85, 2.35));

        double[] shifted = CoordUtils.a(22.28, 114.16);
        assertNotEquals(22.28, shifted[0], 1e-6);
        // The GCJ-02 offset is a few hundred meters: well under 0.01 degree.
        assertEquals(22.28, shifted[0], 0.01);
        assertEquals(114.16, shifted[1], 0.01);
    }
}
