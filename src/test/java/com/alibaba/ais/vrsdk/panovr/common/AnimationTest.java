/*
 * Checks the texture crossfade run by Animation through two stubs: a Geometry whose setBlendRatio
 * records the last ratio into ratio, and an old GLTexture whose release sets released. Each test
 * wires the geometry and an optional old texture, calls start, then calls update. The first test
 * sleeps 1.1 s and updates again, then expects the old texture released and the ratio at exactly
 * 1. The second test shows that with no old texture the first update sets the ratio to 0.
 */
package com.alibaba.ais.vrsdk.panovr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLES20;

import com.alibaba.ais.vrsdk.panovr.common.geometry.Geometry;
import com.alibaba.ais.vrsdk.vrbase.opengl.GLTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blend from the old panorama texture to the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationTest {

    /**
     * Starts at -1, outside every asserted value, so a test can tell whether setBlendRatio ran at
     * all.
     */
    private final float[] ratio = {-1};
    private final boolean[] released = {false};

    private final Geometry geometry = new Geometry() {
        @Override
        public void setBlendRatio(float blendRatio) {
            ratio[0] = blendRatio;
        }
    };

    /** The old texture sits on unit 0, so the new one is on unit 1. */
    private final GLTexture oldTexture = new GLTexture(GLES20.GL_TEXTURE_2D, 1, 4, 4) {
        @Override
        public int getTextureUnit() {
            return GLES20.GL_TEXTURE0;
        }

        @Override
        public void release() {
            released[0] = true;
        }
    };

    @Test
    public void fadesGraduallyFromTheOldTextureAndEndsOnTheNewOne() throws Exception {
        Animation animation = new Animation();
        animation.setGeometry(geometry);
        animation.setTexture(oldTexture);
        animation.start();

        animation.update();

        assertFalse(released[0]);
        // Right after start the blend has only begun: the ratio lies in [0, 0.5) and the old
        // texture is still held.
        assertTrue("ratio " + ratio[0], ratio[0] >= 0f && ratio[0] < 0.5f);

        // The test expects the fade to be over after 1100 ms, so the next update must release the
        // old texture and set the ratio to exactly 1.
        Thread.sleep(1100);
        animation.update();

        assertTrue(released[0]);
        assertEquals(1f, ratio[0], 0f);
    }

    @Test
    public void firstImagesWithoutAnOldTextureShowAtOnce() {
        Animation animation = new Animation();
        animation.setGeometry(geometry);
        animation.start();

        animation.update();

        assertEquals(0f, ratio[0], 0f);
    }
}
