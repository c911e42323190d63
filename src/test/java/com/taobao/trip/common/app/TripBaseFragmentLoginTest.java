/*
 * Attaches a TripBaseFragment subclass to a plain FragmentActivity, sends login broadcasts through
 * the application, and checks which hooks run and with which code. The fragment records each hook
 * call as kind:code. The code comes from LoginUtils.requestCode, which is set before the
 * broadcasts are sent. After the fragment is removed, a logout broadcast must not be recorded.
 */
package com.taobao.trip.common.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Login broadcasts reach a page fragment's login hooks with the code the login was started with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripBaseFragmentLoginTest {

    public static class RecordingFragment extends TripBaseFragment {
        final List<String> calls = new ArrayList<>();

        /**
         * Returning true asks the base class to skip tracking for this fragment.
         */
        @Override
        public boolean skipTrack() {
            return true;
        }

        @Override
        protected void onLoginSuccess(int requestCode) {
            calls.add("success:" + requestCode);
        }

        @Override
        protected void onLoginFail(int requestCode) {
            calls.add("fail:" + requestCode);
        }

        @Override
        protected void onLogoutSuccess(int requestCode) {
            calls.add("logout:" + requestCode);
        }
    }

    @Test
    public void loginBroadcastsReachTheHooksUntilTheFragmentIsDestroyed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingFragment fragment = new RecordingFragment();
        // commitNow attaches the fragment synchronously, so it has gone through its attach steps
        // before any broadcast is sent.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

        // The hooks are expected to receive this value, so 7 appears in each record.
        LoginUtils.requestCode = 7;
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcasts inside the app; the unrelated action sent after these
        // two must produce no record.
        app.sendBroadcast(new Intent(LoginAction.NOTIFY_LOGIN_SUCCESS.name()).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(LoginAction.NOTIFY_LOGIN_FAILED.name()).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("SOMETHING_ELSE").setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so it is idled before the fragment is
        // removed; otherwise the first two records would be missing.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Removing with commitNow takes the fragment down at once, so the logout broadcast sent
        // next must not reach its hooks.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        app.sendBroadcast(new Intent(LoginAction.NOTIFY_LOGOUT.name()).setPackage(app.getPackageName()));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("success:7");
        expected.add("fail:7");
        assertEquals(expected, fragment.calls);
    }
}
