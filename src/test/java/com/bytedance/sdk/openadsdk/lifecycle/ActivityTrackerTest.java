/*
 * Registers the lifecycle callbacks of the BridgeRouter singleton on the application, then talks
 * to the router only through dispatch with SparseArrays whose key -99999987 holds a code. Code 9,
 * with a Function under key 0, registers a listener for foreground moves. Code 2 asks whether the
 * app is in the foreground.
 */
package com.bytedance.sdk.openadsdk.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The ad SDK asks the router (code 2) whether the app is in the foreground and hears of each move. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {

    @Test
    public void routerReportsForegroundWhileAnActivityIsStarted() {
        BridgeRouter router = BridgeRouter.getInstance();
        ((Application) RuntimeEnvironment.getApplication())
                .registerActivityLifecycleCallbacks(router.getLifecycleCallbacks());
        List<Object> moves = new ArrayList<>();
        SparseArray<Object> register = new SparseArray<>();
        register.put(-99999987, 9);
        // The listener records the value under -99999987 of each array it is handed, so moves
        // collects the transitions.
        register.put(0, (Function<SparseArray<Object>, Object>) v -> moves.add(v.get(-99999987)));
        router.dispatch(register);
        SparseArray<Object> ask = new SparseArray<>();
        ask.put(-99999987, 2);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Boolean.TRUE, router.dispatch(ask));
        // Pausing and stopping the only started activity takes the app to the background.
        activity.pause().stop();
        assertEquals(Boolean.FALSE, router.dispatch(ask));
        // There is one move per transition: 1 on entering the foreground and 0 on leaving it.
        assertEquals(List.of(1, 0), moves);
    }
}
