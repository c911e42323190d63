package com.zenvelix.fast;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.quinox.LauncherActivity;
import com.taobao.trip.home.HomeActivity;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp, drawn natively: consent, home, the tabs, sign-in and
 * the user centre. Each control the walk touches, and each one a screen shows for use, must have a size, lie on the
 * screen and be the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private final AppRunner runner;

    public ScreenWalkTest() throws Exception {
        runner = new AppRunner();
    }

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(LauncherActivity.class, runner.top().getClass());
        touch("btn_privacy_dialog_positive");
        runner.runFor(Duration.ofSeconds(8));
        assertEquals(HomeActivity.class, runner.top().getClass());
        usable();

        touch("消息");
        runner.runFor(Duration.ofSeconds(3));
        usable();
        touch("zenvelix_protocol_check_box");
        touch("aliuser_login_account_et");
        runner.type("aliuser_login_account_et", "alice");
        touch("aliuser_login_password_et");
        runner.type("aliuser_login_password_et", "secret");
        touch("aliuser_login_login_btn");
        runner.runFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class, runner.top().getClass());
        usable();

        touch("行程");
        runner.runFor(Duration.ofSeconds(3));
        usable();
        touch("我的");
        runner.runFor(Duration.ofSeconds(3));
        usable();
        assertTrue(runner.screen(), runner.screen().contains("alice"));
    }

    /** Touches the centre of the control with this id name or text, after checking that it shows and the touch reaches it. */
    private void touch(String control) {
        View root = runner.topView();
        int id = runner.app.getResources().getIdentifier(control, "id", runner.app.getPackageName());
        View view = id == 0 ? withText(root, control) : root.findViewById(id);
        assertNotNull(control + " is not on " + runner.top(), view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(control + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(control + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View reached = reached(root, x, y);
        assertTrue(control + " is covered by " + reached, reached != null && (related(reached, view) || related(view, reached)));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each control the top screen shows for touch has a size and, unless it scrolls into view, lies on the screen. */
    private void usable() {
        StringBuilder faults = new StringBuilder();
        View root = runner.topView();
        controls(root, root, false, faults);
        assertEquals("controls that can't be touched on " + runner.top(), "", faults.toString());
    }

    private static void controls(View root, View view, boolean scrolls, StringBuilder faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A picture or text the code has not filled yet may be 0 px; a control with its content may not.
        boolean unfilled = view instanceof ImageView && ((ImageView) view).getDrawable() == null
                || view instanceof TextView && ((TextView) view).getText().length() == 0;
        if (view.isClickable() && !unfilled && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.append(view).append(" is 0 px; ");
        } else if (view.isClickable() && !scrolls && (at[0] >= root.getWidth() || at[1] >= root.getHeight()
                || at[0] + view.getWidth() <= 0 || at[1] + view.getHeight() <= 0)) {
            faults.append(view).append(" is off the screen; ");
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolls || view.canScrollVertically(1) || view.canScrollVertically(-1)
                    || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(root, ((ViewGroup) view).getChildAt(i), inner, faults);
            }
        }
    }

    /** The topmost clickable view under this point of the window, as a touch finds it. */
    private static View reached(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean related(View ancestor, View view) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
