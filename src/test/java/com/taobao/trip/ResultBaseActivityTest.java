package com.taobao.trip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvelix.fast.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in result page closes when the login reports its outcome. */
@RunWith(RobolectricTestRunner.class)
public class ResultBaseActivityTest {

    @Test
    public void loginOutcomeClosesThePage() {
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class).setup().get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.ali.user.sdk.login.NETWORK_ERROR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
