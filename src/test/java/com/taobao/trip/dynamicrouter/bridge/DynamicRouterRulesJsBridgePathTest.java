/*
 * Runs the whole app from launch with a local gateway returning canned A/B rules. Accepting the
 * privacy dialog lets startup continue, and the test waits long enough for the rules to be
 * fetched. It then calls dynamicRouterRules through the JS bridge, set up on a web view of the top
 * activity. The success or failure callback's text lands in a one-slot queue, and the answer must
 * be a success listing the rule for the requested page.
 */
package com.taobao.trip.dynamicrouter.bridge;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsBridge;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertTrue;

/**
 * The dynamic router's rules, pulled from the gateway at the start, answer a web page's dynamicRouterRules call
 * made through the JS bridge its web view hands page calls to.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRouterRulesJsBridgePathTest {

    private static final String RULES = "{\"matched\":true,\"bucketMap\":{\"1\":{\"experimentId\":\"exp1\",\"bucketName\":\"b1\","
            + "\"extInfo\":{\"targets\":[{\"page\":\"page://hotel_list\",\"subRId\":\"sub1\",\"target\":\"page://hotel_list_v2\"}]}}}}";

    @Test
    public void webPageGetsTheRulesOfItsPage() throws Exception {
        try (LocalGateway gateway = new LocalGateway().answer("mtop.alitrip.tripabtest.checkabtest", RULES)) {
            AppRunner runner = new AppRunner();
            // The app is opened with an empty address. Startup then stops at the privacy dialog,
            // which must be accepted before the remaining startup work, including the rules fetch,
            // runs.
            runner.open("");
            runner.runFor(Duration.ofSeconds(2));
            assertTrue(runner.press("btn_privacy_dialog_positive"));
            runner.runFor(Duration.ofSeconds(8));

            // Either callback offers its text to this one-slot queue. A failure is prefixed with
            // "failed:" so that it shows in the assertion message.
            BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
            JsBridge bridge = GetIt.get(JsBridge.class);
            // The bridge is set up with a web view built on the current top activity before any
            // call is made.
            bridge.setup(new TripWebview(runner.top()));
            bridge.call("dynamicRouterRules", JSON.parseObject("{\"need_type\":\"hint_source\",\"page_source\":\"page://hotel_list\"}"),
                    answers::offer, failure -> answers.offer("failed: " + failure));
            runner.runFor(Duration.ofSeconds(1));

            String answer = answers.poll(5, TimeUnit.SECONDS);
            // Besides isSuccess and a non-empty rules array, the answer must carry the target's
            // subRId and the experiment id under the name ruleId.
            assertTrue(answer, answer.startsWith("{\"isSuccess\":true,\"rules\":[{"));
            assertTrue(answer, answer.contains("\"subRId\":\"sub1\"") && answer.contains("\"ruleId\":\"exp1\""));
        }
    }
}
