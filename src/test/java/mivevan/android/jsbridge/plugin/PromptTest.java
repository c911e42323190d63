/*
 * Opens a web page activity and sends the prompt plugin a title, a message, one button name and a
 * success callback name. It idles the main looper so the dialog can show, then reads the most
 * recently shown dialog from the Robolectric shadow and checks it without clicking.
 */
package mivevan.android.jsbridge.plugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.ActWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A prompt with a single button shows its dialog and waits for the click, with no answer yet. */
@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    @Test
    public void singleButtonPromptShowsAndWaitsForTheClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity webPage = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        Prompt plugin = new Prompt();
        plugin.initialize(webPage, null, "webview", null);
        List<String> answers = new ArrayList<>();
        JsCallBackContext page = new JsCallBackContext(answers::add, error -> answers.add("error " + error));

        // executeSafe must report the action as handled even though no answer has been sent; the
        // answer waits for a button click.
        assertTrue(plugin.executeSafe("prompt", JSON.parseObject(
                "{\"title\":\"t\",\"message\":\"m\",\"button_names\":[\"OK\"],\"success_callback\":\"cb\"}"), page));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With a single name in button_names, that name goes on the positive button.
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(0, answers.size());
    }
}
