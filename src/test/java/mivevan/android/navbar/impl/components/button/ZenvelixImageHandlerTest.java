/*
 * Checks how an image handler splits opacity between two stacked image views, a normal one and a
 * white one, as a scroll offset changes, and how it dims both when clicks are turned off. The
 * tests set both drawables first, then change the offset, the enable state or the white drawable,
 * and read back alpha and visibility.
 */
package mivevan.android.navbar.impl.components.button;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import mivevan.android.uikit.image.ZenvelixImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The navbar image button's cross-fade between its normal and white image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixImageHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ZenvelixImageView normal = new ZenvelixImageView(app);
    private final ZenvelixImageView white = new ZenvelixImageView(app);
    private final ZenvelixImageHandler handler = new ZenvelixImageHandler(normal, white);

    @Test
    public void whiteImageFadesInWithTheOffsetAndDimsWhenDisabled() {
        handler.setImageDrawables(new ColorDrawable(0xFF333333), new ColorDrawable(0xFFFFFFFF));
        // With offset 0.25 and the white theme off, the expected alphas are 1 − 0.25 = 0.75 for
        // the normal image and 0.25 for the white one.
        handler.applyOffset(0.25f, false);
        assertEquals(0.75f, normal.getAlpha(), 0.001f);
        assertEquals(0.25f, white.getAlpha(), 0.001f);

        // Disabling scales the current alphas by 0.6 in the expected values: 0.75 × 0.6 = 0.45 and
        // 0.25 × 0.6 = 0.15.
        handler.setClickEnable(false);
        assertEquals(0.45f, normal.getAlpha(), 0.001f);
        assertEquals(0.15f, white.getAlpha(), 0.001f);
    }

    @Test
    public void whiteIconThemeShowsOnlyTheWhiteImageUnlessThereIsNone() {
        handler.setImageDrawables(new ColorDrawable(0xFF333333), new ColorDrawable(0xFFFFFFFF));
        // Offset 0 with the white theme flag set still gives full white alpha and a hidden normal
        // image, so the flag overrides the offset.
        handler.applyOffset(0f, true);
        assertEquals(View.INVISIBLE, normal.getVisibility());
        assertEquals(1f, white.getAlpha(), 0.001f);

        // A null white drawable makes the handler fall back to the normal image at full alpha,
        // even with the white theme on.
        handler.setImageDrawables(new ColorDrawable(0xFF333333), null);
        assertEquals(View.VISIBLE, normal.getVisibility());
        assertEquals(1f, normal.getAlpha(), 0.001f);
        assertEquals(View.INVISIBLE, white.getVisibility());
    }
}
