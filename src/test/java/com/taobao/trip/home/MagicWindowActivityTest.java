/*
 * Starts MagicWindowActivity through its full setup and drains the main looper so pending fragment
 * work runs. It then checks that the current fragment is a web page fragment whose url argument is
 * the fixed mileage page. A new intent naming the Mine tab is then delivered to the same running
 * activity, after which the user center home fragment must be current.
 */
package com.taobao.trip.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.trip.usercenter.ui.UsercenterHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.unicorn.ActWebviewFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The magic window: its first page is the related web page, and a tab named in a new intent is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicWindowActivityTest {

    @Test
    public void opensTheWebPageThenTheNamedTab() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<MagicWindowActivity> controller = Robolectric.buildActivity(MagicWindowActivity.class).setup();
        // Fragment changes are posted to the main looper, so they must run before the current
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        MagicWindowActivity window = controller.get();
        assertEquals(ActWebviewFragment.class, window.getCurrentFragment().getClass());
        assertEquals("https://pages.example/app/trip/rx-mileage2024/pages/home?disableNav=YES&titleBarHidden=2",
                window.getCurrentFragment().getArguments().getString("url"));

        // newIntent reaches the existing activity, so the same window object is read afterwards.
        controller.newIntent(new Intent().putExtra("tab_page", "Mine"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UsercenterHomeFragment.class, window.getCurrentFragment().getClass());
    }
}
