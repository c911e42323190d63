/*
 * Starts ZenvelixHomeFloatLayerActivity with and without a travelCardText extra. With it, the card
 * text must appear among the visible texts under the layer's container, and a tap on that
 * container must finish the activity once the looper has run a second. Without it, the activity
 * finishes on its own after the same wait. texts walks the view tree to gather what a user could
 * read.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.floatlayer;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home travel-card layer: it shows the card it is handed, closes on a tap, and closes at once without a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixHomeFloatLayerActivityTest {

    @Test
    public void showsTheCardTextAndClosesOnTap() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZenvelixHomeFloatLayerActivity.class)
                .putExtra("travelCardText", "No. 8801");
        ZenvelixHomeFloatLayerActivity layer = Robolectric.buildActivity(ZenvelixHomeFloatLayerActivity.class, intent).setup().get();
        View container = layer.findViewById(R.id.floatlayer_container);
        assertTrue(texts(container).contains("No. 8801"));
        assertFalse(layer.isFinishing());

        container.performClick();
        // The close may be posted or delayed, so a second of looper time runs it before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layer.isFinishing());
    }

    @Test
    public void closesAtOnceWithoutACard() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ZenvelixHomeFloatLayerActivity layer = Robolectric.buildActivity(ZenvelixHomeFloatLayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layer.isFinishing());
    }

    /**
     * Collects text depth first, a view's own text before its children's, in child order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, so a visible text inside a hidden parent is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
