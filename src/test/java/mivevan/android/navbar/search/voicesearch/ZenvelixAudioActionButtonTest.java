/*
 * Drives a press-and-hold voice search button with synthetic touch events and logs, in order, the
 * status callbacks it sends to its listener. Each test builds a new button, lays it out at 200 by
 * 100 pixels and attaches the logging listener. The expected lists give the callback sequence for
 * four cases: sliding out and back, releasing outside the button, an automatic stop while the
 * button is held, and a parent taking the gesture.
 */
package mivevan.android.navbar.search.voicesearch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The press-and-hold voice button's gestures as the voice search page hears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixAudioActionButtonTest {

    /**
     * Callback names in the order they arrive. JUnit creates a new test instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Maps each listener method to a short name. onUnavailableClick is logged as "released"
     * because, in the expected sequences, it comes right after each ACTION_UP.
     */
    private final ISearchStatusListener listener = new ISearchStatusListener() {
        @Override
        public void onSearchReady() {
            heard.add("ready");
        }

        @Override
        public void onRecording() {
            heard.add("recording");
        }

        @Override
        public void onSlideToCancel() {
            heard.add("slideToCancel");
        }

        @Override
        public void onSearchCanceled() {
            heard.add("canceled");
        }

        @Override
        public void onRecordTooShort() {
            heard.add("tooShort");
        }

        @Override
        public void onSearchFinished() {
            heard.add("finished");
        }

        @Override
        public void onSearchError() {
            heard.add("error");
        }

        @Override
        public void onUnavailableClick() {
            heard.add("released");
        }

        @Override
        public void resetUi() {
            heard.add("reset");
        }

        @Override
        public void onMicPermissionResult(boolean hasPermission) {
            heard.add("permission");
        }
    };

    /**
     * Down time and event time are both the current time, and meta state is 0. The tests vary only
     * the action and the coordinates.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private ZenvelixAudioActionButton button() {
        ZenvelixAudioActionButton button = new ZenvelixAudioActionButton(RuntimeEnvironment.getApplication());
        // Gives the button bounds of 0 to 200 by 0 to 100, which the moves below cross to leave or
        // re-enter the button.
        button.layout(0, 0, 200, 100);
        button.setOnSearchStatusListener(listener);
        return button;
    }

    @Test
    public void pressSlideOutBackInAndQuickReleaseIsTooShort() {
        ZenvelixAudioActionButton button = button();
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // y = -50 is above the top edge, so the finger leaves the button and "slideToCancel" is
        // expected. Moving back to (50, 50) brings "recording" back.
        button.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, -50));
        button.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50));
        // Releasing right after the press is expected to give "released", "tooShort", then
        // "reset".
        button.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
        assertEquals(java.util.Arrays.asList("ready", "slideToCancel", "recording", "released", "tooShort", "reset"), heard);
    }

    @Test
    public void releaseAfterSlidingOutCancels() {
        ZenvelixAudioActionButton button = button();
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // x = 300 is past the 200-pixel width, so releasing there counts as a cancel rather than a
        // recording that is too short.
        button.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 50));
        button.onTouchEvent(event(MotionEvent.ACTION_UP, 300, 50));
        assertEquals(java.util.Arrays.asList("ready", "slideToCancel", "released", "canceled", "reset"), heard);
    }

    @Test
    public void autoStopWhileHeldFinishesOnceAndTheReleaseChangesNothing() {
        ZenvelixAudioActionButton button = button();
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // Asks for an automatic stop after 1000 ms. Advancing the main looper by one second lets
        // the stop fire while the finger is still down.
        button.autoRecoding(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the automatic finish, the release still reports "released", but no second finish
        // or reset follows.
        button.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
        assertEquals(java.util.Arrays.asList("ready", "finished", "released"), heard);
    }

    @Test
    public void gestureTakenByAParentCancelsAndTheNextPressRecordsAgain() {
        ZenvelixAudioActionButton button = button();
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // ACTION_CANCEL, which a view receives when a parent intercepts the gesture, ends the
        // gesture as canceled with a reset. The next down starts again at "ready".
        button.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 50, 50));
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        assertEquals(java.util.Arrays.asList("ready", "canceled", "reset", "ready"), heard);
    }
}
