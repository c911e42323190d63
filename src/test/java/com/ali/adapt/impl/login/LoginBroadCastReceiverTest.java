/*
 * Verifies that TaobaoLoginAdaptServiceImpl turns the login success, failure and logout broadcasts
 * into codes 0, 1 and 2 for its registered callback, in the order they were sent.
 */
package com.ali.adapt.impl.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login adapter hands each login broadcast to its callbacks as that outcome's code. */
@RunWith(RobolectricTestRunner.class)
public class LoginBroadCastReceiverTest {

    @Test
    public void successFailureAndLogoutReachTheCallbackAsTheirOwnCodes() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeVariables.androidApplication = app;
        List<Integer> codes = new ArrayList<>();
        new TaobaoLoginAdaptServiceImpl().addLoginCallback(codes::add);

        app.sendBroadcast(new Intent("NOTIFY_LOGIN_SUCCESS"));
        app.sendBroadcast(new Intent("NOTIFY_LOGIN_FAILED"));
        app.sendBroadcast(new Intent("NOTIFY_LOGOUT"));
        // Broadcasts are delivered through the main looper, so it is idled before the codes are
        // checked; without this the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(0, 1, 2), codes);
    }
}
