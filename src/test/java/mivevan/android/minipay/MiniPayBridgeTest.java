/*
 * Opens a web page activity, signs a test user in through Login, and sends the minipay plugin
 * orders with plain, extra-data and malformed parameters on one page context. A payment that
 * starts is expected to reach the page through the error path with result status 6001. A payment
 * that cannot start also reaches the error path, with error code -1. Each test idles the main
 * looper before counting, so answers posted there have arrived.
 */
package mivevan.android.minipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.plugin.MiniPayPlugin;
import mivevan.android.unicorn.ActWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in page's payment hears the unpaid answer, with or without the payment's extra data asked for, or an error when it cannot start. */
@RunWith(RobolectricTestRunner.class)
public class MiniPayBridgeTest {

    @Test
    public void payAnswersThePageUnpaidWithAndWithoutExtInfo() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        Login.loginAsTyped("alice");
        MiniPayPlugin plugin = new MiniPayPlugin();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));

        plugin.executeSafe("minipay", JSON.parseObject("{\"order_info\":\"o1\"}"), page);
        // Same order with need_extinfo true; the test expects the same unpaid status whether or
        // not the extra data is asked for.
        plugin.executeSafe("minipay", JSON.parseObject("{\"order_info\":\"o1\",\"need_extinfo\":true}"), page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        for (String answer : answers) {
            // Both answers come through the error lambda, so each starts with the six-character
            // prefix, which is stripped before parsing.
            assertEquals("error ", answer.substring(0, 6));
            assertEquals("6001", JSONObject.parseObject(answer.substring(6)).getString("resultStatus"));
        }
    }

    @Test
    public void payThatCannotStartAnswersThePageWithAnError() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        Login.loginAsTyped("alice");
        MiniPayPlugin plugin = new MiniPayPlugin();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));

        // ext_params that is not an object stops the payment before it starts.
        plugin.executeSafe("minipay", JSON.parseObject("{\"order_info\":\"o1\",\"ext_params\":\"x\"}"), page);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer is expected: the error for the malformed ext_params, with no unpaid
        // answer after it.
        assertEquals(1, answers.size());
        assertEquals("-1", JSONObject.parseObject(answers.get(0).substring(6)).getString("errorCode"));
    }
}
