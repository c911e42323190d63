/*
 * Calls processBitmap directly with a blank 100 by 200 bitmap instead of taking a real screenshot,
 * so only the crop step and its answer are exercised.
 */
package mivevan.android.jsbridge.plugin;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.jsbridge.JsCallBackContext;

import static org.junit.Assert.assertEquals;

/** A crop that leaves no area is answered with error -4 instead of no answer at all. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Test
    public void emptyCropIsAnsweredWithError() {
        Screenshot plugin = new Screenshot();
        plugin.initialize(RuntimeEnvironment.getApplication(), null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));
        Bitmap shot = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);

        // Read as fractions, as the 0.5 width and height suggest, origin_x 1 starts the crop at
        // the right edge of the 100 pixel wide bitmap, which leaves no columns to crop.
        plugin.processBitmap(false, shot, JSON.parseObject(
                "{\"origin_x\":1,\"origin_y\":0,\"width\":0.5,\"height\":0.5}"), page);

        assertEquals(1, answers.size());
        // The six-character "error " prefix is stripped before the code is read.
        assertEquals("-4", JSONObject.parseObject(answers.get(0).substring(6)).getString("errorCode"));
    }
}
