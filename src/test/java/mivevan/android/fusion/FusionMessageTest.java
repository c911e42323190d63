package mivevan.android.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A message that carries a sub-message answers each request code with its own response; a message that timed out
 * tells its callback once, though its actor fails after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionMessageTest {

    @Test
    public void responsesAreFoundByRequestCode() {
        FusionMessage config = new FusionMessage("mtop", "config");
        config.setRequestCode(0);
        FusionMessage db = new FusionMessage("db", "query");
        db.setRequestCode(1);
        config.setSubMessage(db);

        config.setResponseData("remote");
        db.setResponseData("local");

        assertEquals("remote", config.getResponseData(0));
        assertEquals("local", config.getResponseData(1));
        assertNull(config.getResponseData(2));
    }

    @Test
    public void aFailureAfterTheTimeoutIsNotToldAgain() {
        FusionMessage message = new FusionMessage("mtop", "mtop.trip.tripcrm.scene.restore");
        int[] failures = {0};
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage failed) {
                failures[0]++;
            }
        });
        message.setTimeouts(500);
        // As FusionBus.sendMessage arms it; the actor is still waiting for the network when the timeout passes.
        message.setOriginState();
        FusionMessage.waitingMessageTimeouts(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, failures[0]);

        message.setError(2, "network", "network");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures[0]);
    }
}
