/*
 * Starts a real web page activity from a view intent that carries a local asset url. It gives that
 * activity to the real-name plugin and sends both the identity check and the face check with one
 * token through the same page context. Answers are collected in call order, and errors get an
 * "error " prefix.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

/** A page's identity check and face check each hear the verifier's failure, with its code and message. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthPluginTest {

    @Test
    public void identityAndFaceChecksAnswerThePageWithTheFailure() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        RealNameAuthPlugin plugin = new RealNameAuthPlugin();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));

        plugin.executeSafe("real_name_auth", JSON.parseObject("{\"token\":\"t1\"}"), page);
        plugin.executeSafe("rp_face_auth", JSON.parseObject("{\"token\":\"t1\"}"), page);
        // Idling the main looper runs any answer the plugin posted there; without this, the list
        // could still be empty when it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        for (String answer : answers) {
            // Each answer must come through the error path: the first six characters are the
            // prefix the error lambda adds, and the rest parses as the failure object.
            assertEquals("error ", answer.substring(0, 6));
            JSONObject failure = JSONObject.parseObject(answer.substring(6));
            assertEquals("-1", failure.getString("errorCode"));
            assertEquals("identity verifier unavailable", failure.getString("errorMsg"));
        }
    }
}
