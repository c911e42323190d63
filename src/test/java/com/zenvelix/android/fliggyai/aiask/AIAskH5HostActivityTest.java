/*
 * Starts the host activity with and without the containerType extra and checks which fragment
 * class ends up in its fragment manager. hosted builds and sets up the activity, drains the main
 * looper, then lists the class of every attached fragment.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI-ask host shows the overlay page for the "h5_dx" container and the plain web page otherwise. */
@RunWith(RobolectricTestRunner.class)
public class AIAskH5HostActivityTest {

    @Test
    public void containerTypePicksTheHostedPage() {
        // The value "h5_dx" must pick the overlay fragment.
        List<Class<?>> overlay = hosted(new Intent().putExtra("containerType", "h5_dx"));
        assertTrue(overlay.toString(), overlay.contains(AIAskH5DXFragment.class));
        // With no extra at all, the plain web fragment is expected.
        List<Class<?>> plain = hosted(new Intent());
        assertTrue(plain.toString(), plain.contains(AiAskBaseWebviewFragment.class));
    }

    private static List<Class<?>> hosted(Intent intent) {
        AIAskH5HostActivity host = Robolectric.buildActivity(AIAskH5HostActivity.class, intent).setup().get();
        // Fragment transactions can be posted to the main looper; idling it lets them commit
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            out.add(f.getClass());
        }
        return out;
    }
}
