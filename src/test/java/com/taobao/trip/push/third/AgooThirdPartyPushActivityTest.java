/*
 * Drives the third-party push activity with an intent carrying a body and an id, then checks what
 * it forwards to the app's launcher. The tap helper creates the activity, asserts that it finishes
 * and that the next started activity targets the launch component, and returns that intent. Each
 * test then inspects the agooMsg extra.
 */
package com.taobao.trip.push.third;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push opens the app with the push body and where it came from; a body that is no JSON still opens the app. */
@RunWith(RobolectricTestRunner.class)
public class AgooThirdPartyPushActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap(String body) {
        Intent push = new Intent(app, AgooThirdPartyPushActivity.class).putExtra("body", body).putExtra("id", "m-7");
        AgooThirdPartyPushActivity activity = Robolectric.buildActivity(AgooThirdPartyPushActivity.class, push).create().get();
        assertTrue(activity.isFinishing());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        return launch;
    }

    @Test
    public void pushBodyIsHandedToTheLauncher() {
        // The forwarded JSON keeps the url, gains the id extra m-7, and has its channel x replaced
        // by agoo, so the page rewrites the body rather than passing it through.
        JSONObject message = JSON.parseObject(tap("{\"url\":\"zenvelix://trip_message_center_home\",\"channel\":\"x\"}").getStringExtra("agooMsg"));
        assertEquals("zenvelix://trip_message_center_home", message.getString("url"));
        assertEquals("m-7", message.getString("id"));
        assertEquals("agoo", message.getString("channel"));
    }

    @Test
    public void bodyThatIsNoJsonOpensTheAppWithoutIt() {
        // Even with an unparseable body the launcher is still started, as tap asserts, but it gets
        // no agooMsg extra.
        assertFalse(tap("not json").hasExtra("agooMsg"));
    }
}
