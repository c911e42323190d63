/*
 * Exercises the publisher page in two ways: checkTopic is called directly on a plain instance to
 * collect and colour "#...#" topics, and full activities are built from intent extras whose
 * "components" JSON defines the page's blocks before publish is called. Publish first checks the
 * blocks and shows the incomplete-content toast when they fall short. When they pass, the text
 * goes to a server check that cannot be reached under the test runner, so the tests pump the main
 * looper until a further toast appears rather than expecting success.
 */
package com.taobao.trip.commonbusiness.commonpublisher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.trip.TripApplication;
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The publisher page: its "#topic#" marks and its publish step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FliggyPublisherActivityTest {

    @Test
    public void marksTopicsOfAPartAtItsOffset() {
        FliggyPublisherActivity page = new FliggyPublisherActivity();
        String text = "see http://a.example #lake# and #food#";
        SpannableString content = new SpannableString(text);
        List<String> topics = new ArrayList<>();
        // partStart is 20, the space before "#lake#" (4 for "see " plus 16 for the url), so
        // checkTopic gets only the tail and its offset and must shift each span by that offset to
        // land on the full content.
        int partStart = text.indexOf(" #lake#");

        page.checkTopic(topics, content, text.substring(partStart), partStart);

        assertEquals(Arrays.asList("#lake#", "#food#"), topics);
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // The first span must start at 21, where "#lake#" sits in the full text, not at 1, its
        // place in the tail; the second must end where "#food#" closes the text.
        assertEquals(text.indexOf("#lake#"), content.getSpanStart(spans[0]));
        assertEquals(text.length(), content.getSpanEnd(spans[1]));
    }

    /** Publishing refuses blocks that are not complete; complete text goes out to the server's check. */
    @Test
    @Config(application = TripApplication.class)
    public void publishChecksTheTextThenAsksTheServer() throws InterruptedException {
        // One edit block that allows 2 to 50 characters; with the box still empty, publish has to
        // stop at the incomplete-content toast.
        Intent intent = new Intent()
                .putExtra("type", "note")
                .putExtra("components", "[{\"type\":\"edit\",\"properties\":{\"minLimit\":2,\"maxLimit\":50}}]");
        FliggyPublisherActivity page = Robolectric.buildActivity(FliggyPublisherActivity.class, intent).setup().get();

        page.publish();
        assertEquals("请完善发布内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_edit_box)).setText("a cold lake #lake#");
        // The 18-character text lies inside the block's 2 to 50 range, so this call gets past the
        // local check.
        page.publish();
        // The blocks are complete, so the text goes out to the check call; the server is not to be
        // had here, and the page says so and stays.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
            // Each pass moves the main looper's clock on by 100 ms and sleeps 20 ms of real time
            // so work on other threads can post back; the loop ends once the second toast shows or
            // after 100 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals("请完善发布内容", ShadowToast.getTextOfLatestToast());
        // The failed server step must leave the page open.
        assertFalse(page.isFinishing());
    }

    /** A score list with an empty entry first still takes the stars given to the later dimension. */
    @Test
    @Config(application = TripApplication.class)
    public void ratesTheDimensionAfterAnEmptyScoreEntry() throws InterruptedException {
        // The first entry of scoreDetailList is JSON null and the second names one dimension; the
        // same list feeds a feedback block and a multi-rate block, which together show two rating
        // bars.
        String scores = "{\"scoreDetailList\":[null,{\"dimension\":\"服务\",\"dimensionId\":\"s1\"}]}";
        Intent intent = new Intent().putExtra("type", "note").putExtra("components",
                "[{\"type\":\"member_feed_back\",\"properties\":" + scores + "},"
                        + "{\"type\":\"multi_rate\",\"properties\":" + scores + "}]");
        FliggyPublisherActivity page = Robolectric.buildActivity(FliggyPublisherActivity.class, intent).setup().get();

        List<ZenvelixRatingBar> bars = new ArrayList<>();
        collectRatingBars(page.getWindow().getDecorView(), bars);
        assertEquals(2, bars.size());
        for (ZenvelixRatingBar bar : bars) {
            long now = SystemClock.uptimeMillis();
            // A single ACTION_UP far to the right, at x 10000, gives each bar its stars; every bar
            // must be rated for the local check to pass.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10000f, 1f, 0));
        }
        page.publish();
        // Every dimension is rated, so the check passes and the server's answer (none here) is
        // awaited rather than left to land in the next test.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One toast is expected: the local check raised none, so the only toast comes from the
        // server step.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotEquals("请完善发布内容", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first; a rating bar's own children are not searched.
     */
    private static void collectRatingBars(View view, List<ZenvelixRatingBar> bars) {
        if (view instanceof ZenvelixRatingBar) {
            bars.add((ZenvelixRatingBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRatingBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }
}
