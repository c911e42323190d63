/*
 * Builds a FragmentActivity holding a home fragment and lets JimHomePageUIManager wrap a
 * RecyclerView into the activity's content. It then hands the manager the same single recommend
 * tab twice, flagged true and then false, advancing the main looper a second after each. The
 * recommend tab fragment's view must end up as the list's parent with the list still attached to
 * the window, so the second delivery rebuilds the page around the same list.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.innertab.TabHomeRecFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's inner tabs: new tab data after the first layout rebuilds the shown page around the home's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JimHomePageUIManagerTest {

    @Test
    public void tabDataAgainAfterTheFirstLayoutKeepsTheRecommendPage() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        // commitNow attaches the home fragment before createView is given it.
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        JimHomePageUIManager ui = new JimHomePageUIManager(activity);
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(ui.createView(list, home));
        JSONArray tabs = JSON.parseArray("[{\"type\":\"recommend\",\"tabId\":\"rec\"}]");

        // The cached page, laid out; then the network's page, as a slow start delivers them.
        ui.updateHomeTabs(new JSONObject(), tabs, null, true);
        // Advancing the paused main looper by a second runs posted and delayed work, including the
        // first layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ui.updateHomeTabs(new JSONObject(), tabs, null, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View page = ((TabHomeRecFragment) ui.getCurrentFragment()).getView();
        // The very list passed to createView must sit directly in the current page's view.
        assertSame(page, list.getParent());
        assertTrue(list.isAttachedToWindow());
    }
}
