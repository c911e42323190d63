/*
 * Opens a web page activity on a local asset, attaches a TakuAdSdkPlugin to it, and sends two
 * actions through executeSafe with one callback context that records every answer. The actions are
 * initTakuSDK, then loadInterstitialAD for placement b1. After the main looper is drained, the
 * second answer must be a JSON object naming the placement with status AdLoadFailed.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.zenvelix_3ad_sdk_base.jsbridge.TakuAdSdkPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.ActWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web page's interstitial request hears back: no ad network is reachable, so its callback gets the load failure. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void interstitialLoadReportsItsFailureToThePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        TakuAdSdkPlugin plugin = new TakuAdSdkPlugin();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        // Success answers are stored as they are and errors with an "error " prefix, so both kinds
        // land in one ordered list.
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));

        plugin.executeSafe("taku_ad_plugin", JSON.parseObject("{\"action\":\"initTakuSDK\"}"), page);
        // Uses the same callback context as the init call, so its answer is expected as the second
        // entry.
        plugin.executeSafe("taku_ad_plugin", JSON.parseObject("{\"action\":\"loadInterstitialAD\",\"placement_id\":\"b1\"}"), page);
        // Draining the main looper runs any posted callbacks before the answers are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // One answer per action: the init answer first, then the load result.
        assertEquals(2, answers.size());
        // The answer is parsed as JSON; it must name placement b1 and carry the failed status.
        JSONObject result = JSON.parseObject(answers.get(1));
        assertEquals("b1", result.getString("placement_id"));
        assertEquals("AdLoadFailed", result.getString("status"));
    }
}
