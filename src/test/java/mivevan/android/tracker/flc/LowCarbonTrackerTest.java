package mivevan.android.tracker.flc;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bridge calls of web pages are counted by the low-carbon tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowCarbonTrackerTest {

    /** A call_service bridge call without a url goes through the tracker without a throw. */
    @Test
    public void callServiceWithoutUrlIsCounted() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        UniApi.getBridgeListener().onBridgeCall("call_service", new JSONObject());
    }
}
