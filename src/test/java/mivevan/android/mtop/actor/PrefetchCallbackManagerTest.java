/*
 * Parks a message on the prefetch manager singleton under one key, marked as waiting on a prefetch
 * in flight. It then notifies that key with an empty body and checks that the message was failed
 * instead of left waiting.
 */
package mivevan.android.mtop.actor;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import mivevan.android.fusion.FusionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** A request parked on a prefetch in flight ends when that prefetch ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefetchCallbackManagerTest {

    @Test
    public void waitingRequestFailsWhenThePrefetchBringsAnEmptyBody() throws Exception {
        FusionMessage waiting = new FusionMessage("mtop", "mtop_actor");
        Map<String, String> trackInfo = new HashMap<>();
        // The ongoing type in the prefetch param is what marks this message as waiting on a
        // running prefetch.
        trackInfo.put("type", "ongoing");
        waiting.setParam("prefetch", trackInfo);
        PrefetchCallbackManager.getInstance().addToWaitingLists("empty_body_key", waiting);

        // An empty string as the body is the edge case: the waiting message must still end, as a
        // failure.
        PrefetchCallbackManager.getInstance().onNotified("empty_body_key", "");

        assertTrue(waiting.isFailed());
    }
}
