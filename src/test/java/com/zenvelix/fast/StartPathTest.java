package com.zenvelix.fast;

import com.alipay.mobile.quinox.LauncherActivity;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.home.HomeActivity;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The program's start as the README's start command runs it: the manifest's application and launcher, the
 * privacy consent on a first run, and after consent the home screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void firstRunAsksConsentThenOpensHomeWithTabs() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertEquals(LauncherActivity.class, runner.top().getClass());
        assertTrue(runner.press("btn_privacy_dialog_positive"));

        runner.runFor(Duration.ofSeconds(8));
        assertEquals(HomeActivity.class, runner.top().getClass());
        BottomTabBar tabs = runner.top().findViewById(R.id.zenvelix_bottom_view);
        assertTrue(tabs.getTabSize() > 1);
    }
}
