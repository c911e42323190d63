/*
 * Checks that the density helper rewrites the app's display metrics. open sets density to the
 * screen width in pixels divided by 375, and densityDpi to match. close puts the system density
 * back. restore reapplies the fitted density after a plain close, but keeps the system density
 * after close(context, true).
 */
package com.taobao.trip.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's own density: fitted to 375 wide while open, the system's while closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DensityBossTest {

    @Test
    public void openFitsTheWidthCloseRestoresAndRestoreFollowsTheLastFixedMode() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float system = Resources.getSystem().getDisplayMetrics().density;
        // For a 320px-wide screen this gives 320/375 ≈ 0.853, and densityDpi becomes
        // (int)(0.853*160 + 0.5) = (int)137.03 = 137.
        float fitted = metrics.widthPixels / 375f;

        DensityBoss boss = DensityBoss.newInstance();
        boss.config(context, 375f, true);
        boss.open(context, true);
        assertEquals(fitted, metrics.density, 1e-6f);
        assertEquals((int) (fitted * 160 + 0.5f), metrics.densityDpi);

        // A plain close restores the system density but leaves the fitted mode for a later restore
        // to bring back.
        boss.close(context);
        assertEquals(system, metrics.density, 1e-6f);
        boss.restore(context);
        assertEquals(fitted, metrics.density, 1e-6f);

        // Closing with true instead makes the following restore keep the system density.
        boss.close(context, true);
        boss.restore(context);
        assertEquals(system, metrics.density, 1e-6f);
    }
}
