/*
 * Checks that the play-with-you screen, started with no gateway answer arranged, shows its
 * navigation bar title and the network error message, and that the bar's left button finishes the
 * activity. A recursive helper finds views by their exact text.
 */
package com.taobao.trip.destination.playwithyou.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "带你玩" page shows its title bar over the network error view; its back icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class PlayWithYouMainActivityTest {

    @Test
    public void showsTitleAndErrorViewAndBackCloses() {
        PlayWithYouMainActivity page = Robolectric.buildActivity(PlayWithYouMainActivity.class).setup().get();
        View bar = page.findViewById(R.id.playwithyou_main_navgationbar);
        assertNotNull(find(bar, "带你玩"));
        // The error text is looked for across the whole decor view, because it is not inside the
        // navigation bar.
        assertNotNull(find(page.getWindow().getDecorView(), "网络异常，请稍后重试"));

        bar.findViewById(R.id.zenvelix_commonui_navigation_bar_left_out).performClick();
        // Finishing may be posted, so a second of looper time runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(page.isFinishing());
    }

    /**
     * Searches depth-first and returns the first TextView, the view itself or a descendant, whose
     * whole text equals the given string. Partial matches do not count, and the result is null
     * when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
