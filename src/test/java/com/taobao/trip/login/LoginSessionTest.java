/*
 * Exercises LoginImpl together with the login SDK. login starts the SDK's login page, and
 * Robolectric only records that intent, so openLoginPage builds a UserLoginActivity from it by
 * hand. The recording listener logs each LoginListener callback into heard in the order they fire.
 * listen runs before each test, giving each one a single recording listener and an empty heard
 * list. The tests back out of the page to cancel, remove a listener during the cancel notice while
 * the next one still hears it, and sign in and then log out.
 */
package com.taobao.trip.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.trip.common.util.LoginUtils;
import com.zenvelix.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.context.StaticContext;
import mivevan.android.login.LoginImpl;
import mivevan.android.login.LoginListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's login service on the login page: a page left unsigned cancels, and logout ends the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionTest {
    /**
     * The application on which started activities are recorded and read back through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks in arrival order: "login", "logout", or onError's message. It starts empty in
     * every test because JUnit makes a new test instance each time.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Assigned in listen, so each test has its own LoginImpl and its own listeners.
     */
    private LoginImpl login;

    @Before
    public void listen() {
        StaticContext.setApplication(app);
        // The login SDK's init and a login service of this test's own: the app makes both once a process, for the
        // first test's app only.
        Login.init(app, null, null, LoginEnvType.ONLINE, null);
        login = new LoginImpl();
        login.addListener(new LoginListener() {
            @Override
            public void onLogin() {
                heard.add("login");
            }

            @Override
            public void onError(String message) {
                heard.add(message);
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }
        });
    }

    private UserLoginActivity openLoginPage(int requestCode) {
        // Expected to store the request code in LoginUtils.requestCode and start the login page; a
        // null started intent would fail at assertNotNull before any activity is built.
        login.login(true, null, requestCode);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        // Each test passes a different code (200, 201, 202), so a value left over from an earlier
        // test cannot satisfy this check.
        assertEquals(requestCode, LoginUtils.requestCode);
        return Robolectric.buildActivity(UserLoginActivity.class, page).setup().get();
    }

    @Test
    public void leavingThePageUnsignedCancelsTheLogin() {
        UserLoginActivity page = openLoginPage(201);
        // Backing out before signing in should finish the page and reach listeners only through
        // onError with NOTIFY_LOGIN_CANCEL, never onLogin.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(List.of("NOTIFY_LOGIN_CANCEL"), heard);
        assertFalse(login.isLoggedIn());
    }

    @Test
    public void aListenerLeavingOnTheCancelLetsTheNextOneHear() {
        // Order of listeners: the recording one from listen, then this one, which removes itself
        // inside onError, then a third. The expected list shows each is called once, so removing a
        // listener during the notice neither skips the next one nor throws.
        login.addListener(new LoginListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onError(String message) {
                heard.add("leaving");
                login.removeListener(this);
            }

            @Override
            public void onLogout() {
            }
        });
        login.addListener(new LoginListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onError(String message) {
                heard.add("after " + message);
            }

            @Override
            public void onLogout() {
            }
        });
        openLoginPage(202).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("NOTIFY_LOGIN_CANCEL", "leaving", "after NOTIFY_LOGIN_CANCEL"), heard);
    }

    @Test
    public void logoutEndsTheSessionAndKeepsTheOldUserId() {
        UserLoginActivity page = openLoginPage(200);
        ((android.widget.TextView) page.findViewById(R.id.aliuser_login_account_et)).setText("bob");
        ((android.widget.TextView) page.findViewById(R.id.aliuser_login_password_et)).setText("pw");
        // The protocol box is ticked before the login tap, as a user must.
        page.findViewById(R.id.zenvelix_protocol_check_box).performClick();
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        // Runs the posted sign-in work so the session and user id are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String userId = login.getUserId();
        // The message shows the actual id when it is not all digits.
        assertTrue(userId, userId.matches("[0-9]+"));

        // logout should fire onLogout once and clear the nick, while getOldUserId still returns
        // the id from before logout.
        login.logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("login", "logout"), heard);
        assertFalse(login.isLoggedIn());
        assertEquals(null, login.getUserNick());
        assertEquals(userId, login.getOldUserId());
    }
}
