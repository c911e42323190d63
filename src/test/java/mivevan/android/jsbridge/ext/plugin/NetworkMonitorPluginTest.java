/*
 * Drives the network monitor plugin straight through executeSafe, with no web view, and counts
 * network watches by reading the callbacks registered on the Robolectric shadow of the
 * connectivity manager. The page context drops every answer, because only the callback count is
 * checked, not what the page hears.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mivevan.android.jsbridge.JsCallBackContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page that asks twice for network notices holds one network watch, and one remove releases it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorPluginTest {

    @Test
    public void repeatedAddKeepsOneNetworkWatch() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkMonitorPlugin plugin = new NetworkMonitorPlugin();
        // The application context is enough here, because the test reads the connectivity service
        // from that same context.
        plugin.initialize(app, null, "webview", null);
        JsCallBackContext page = new JsCallBackContext(result -> { }, error -> { });
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        plugin.executeSafe("network_quality_monitor", JSON.parseObject("{\"action\":\"add_notify_network_quality\"}"), page);
        plugin.executeSafe("network_quality_monitor", JSON.parseObject("{\"action\":\"add_notify_network_quality\"}"), page);
        // Two adds from the same page must leave a count of one; a count of two would mean the
        // second add registered a second callback.
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());

        plugin.executeSafe("network_quality_monitor", JSON.parseObject("{\"action\":\"remove_notify_network_quality\"}"), page);
        // One remove brings the count from one to zero, so an add does not need a matching remove
        // of its own.
        assertEquals(0, shadowOf(manager).getNetworkCallbacks().size());
    }
}
