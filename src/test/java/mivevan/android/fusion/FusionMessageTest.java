package mivevan.android.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message that carries a sub-message answers each request code with its own response. */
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
}
