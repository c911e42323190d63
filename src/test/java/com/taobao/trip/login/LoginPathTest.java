package com.taobao.trip.login;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.home.HomeActivity;
import com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment;
import com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeFragment;
import com.taobao.trip.usercenter.ui.UserCenterSettingFragment;
import com.taobao.trip.usercenter.ui.UsercenterHomeFragment;
import com.zenvelix.fast.R;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sign-in from the start, as a user: 我的 opens the app's login page, an empty password is refused, an account and
 * password sign in, and then the tabs behind sign-in open, the settings page shows the nick, hands its account pages to
 * the login SDK and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPathTest {

    @Test
    public void signInFromMineThenTabsOpenAndSettingsSignsOut() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(8));

        assertTrue(runner.press("我的"));
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(UserLoginActivity.class, runner.top().getClass());
        assertEquals(TripUserLoginFragmentV2.class, shown(runner).get(0).getClass());

        assertTrue(runner.type("aliuser_login_account_et", "alice"));
        assertTrue(runner.press("zenvelix_protocol_check_box"));
        assertTrue(runner.press("aliuser_login_login_btn"));
        runner.runFor(Duration.ofSeconds(1));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class, runner.top().getClass());
        assertFalse(UniApi.getLogin().isLoggedIn());

        assertTrue(runner.type("aliuser_login_password_et", "secret"));
        assertTrue(runner.press("aliuser_login_login_btn"));
        runner.runFor(Duration.ofSeconds(4));
        assertTrue(UniApi.getLogin().isLoggedIn());
        assertEquals("alice", UniApi.getLogin().getUserNick());
        assertEquals(HomeActivity.class, runner.top().getClass());
        assertEquals(UsercenterHomeFragment.class, shown(runner).get(0).getClass());
        // The sign-in's CPS update goes to the network service, and its answer reaches the update's callback: the
        // request names no API, so the service refuses it without calling the gateway.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.endsWith("UpdateCpStrackService")
                && log.msg.contains("onFailed=ANDROID_SYS_ILLEGAL_REQUEST")));

        assertTrue(runner.press("消息"));
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(MessageCenterHomeFragment.class, shown(runner).get(0).getClass());
        assertTrue(runner.press("行程"));
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(JourneyHomeWeexPageFragment.class, shown(runner).get(0).getClass());
        // The journey page's host is on the web container's domain list: no warning to cancel.
        assertFalse(runner.press("取消"));
        assertTrue(runner.press("我的"));
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(UsercenterHomeFragment.class, shown(runner).get(0).getClass());

        assertTrue(runner.press("设置"));
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(TripBaseActivity.class, runner.top().getClass());
        assertEquals(UserCenterSettingFragment.class, shown(runner).get(0).getClass());
        assertEquals("alice", ((TextView) runner.top().findViewById(R.id.setting_username)).getText().toString());

        // The account pages are the login SDK's: each tap hands it its scene, and with no such page here the settings stay.
        for (String[] tap : new String[][]{{"修改密码", "CHANGE_PASSWORD"}, {"修改手机号", "CHANGE_MOBILE"}}) {
            assertTrue(runner.press(tap[0]));
            runner.runFor(Duration.ofSeconds(1));
            assertEquals(UserCenterSettingFragment.class, shown(runner).get(0).getClass());
            List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("Login");
            assertTrue(sdk.get(sdk.size() - 1).msg.startsWith("navByScene " + tap[1]));
        }

        assertTrue(runner.press("退出登录"));
        runner.runFor(Duration.ofSeconds(1));
        assertTrue(runner.press("确定"));
        runner.runFor(Duration.ofSeconds(2));
        assertFalse(UniApi.getLogin().isLoggedIn());
    }

    /** The fragments the top activity shows, innermost last. */
    private static List<Fragment> shown(AppRunner runner) {
        List<Fragment> out = new ArrayList<>();
        collect(((FragmentActivity) runner.top()).getSupportFragmentManager().getFragments(), out);
        return out;
    }

    private static void collect(List<Fragment> fragments, List<Fragment> out) {
        for (Fragment fragment : fragments) {
            if (fragment.isResumed() && fragment.isVisible()) {
                out.add(fragment);
                collect(fragment.getChildFragmentManager().getFragments(), out);
            }
        }
    }
}
