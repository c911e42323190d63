/*
 * Opens a web page activity and asks the photo plugin for upload type 3 with location details.
 * Instead of launching a picker, it then calls onActivityResult by hand twice: once with a picked
 * photo and once with a cancel. Both results use request code 9, and each must produce exactly one
 * answer on the same page context.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.ActWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Upload type 3: a picked photo with location asked for is answered with its url and details; a cancel with an error. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    @Test
    public void pickedPhotoWithLocationAndCancelAreAnswered() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        TakePhoto plugin = new TakePhoto();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));
        plugin.executeSafe("take_photo", JSON.parseObject("{\"upload_type\":\"3\",\"need_latlng_info\":true}"), page);

        // The picker result is built by hand as a list of string maps under the mediaInfos extra,
        // each map holding a media type and a file path; here there is one photo.
        HashMap<String, String> photo = new HashMap<>();
        photo.put("mediaType", "media_photo");
        photo.put("url", "/sdcard/DCIM/a.jpg");
        ArrayList<HashMap<String, String>> mediaInfos = new ArrayList<>();
        mediaInfos.add(photo);
        plugin.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("mediaInfos", mediaInfos));
        // The cancel carries no intent at all, yet the test still expects an error answer for it.
        plugin.onActivityResult(9, Activity.RESULT_CANCELED, null);

        assertEquals(2, answers.size());
        JSONObject picked = JSONObject.parseObject(answers.get(0));
        // One picked photo gives exactly one image url, and asking for location adds the
        // detailArray key.
        assertEquals(1, picked.getJSONArray("imgUrls").size());
        assertTrue(picked.containsKey("detailArray"));
        // The second answer starts with the six-character "error " prefix, which substring(6)
        // strips before the failure code is parsed.
        assertEquals("-1", JSONObject.parseObject(answers.get(1).substring(6)).getString("errorCode"));
    }
}
