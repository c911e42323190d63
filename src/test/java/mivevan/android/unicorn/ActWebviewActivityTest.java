/*
 * Opens the web view activity with an address outside its whitelist and checks two things: a
 * warning dialog appears, and tapping the dialog's decline button finishes the activity. The
 * message and button label are read from views with fixed ids in the dialog's window.
 */
package mivevan.android.unicorn;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page warns before it opens an address outside its whitelist, and leaves when the user declines. */
@RunWith(RobolectricTestRunner.class)
public class ActWebviewActivityTest {

    @Test
    public void addressOutsideWhitelistWarnsAndDecliningLeaves() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "https://outside.example.org/page.html");
        ActWebviewActivity page = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        // Running the queued main-thread tasks lets the dialog raised during setup appear.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        View window = warning.getWindow().getDecorView();
        assertEquals("将要打开的页面非云游控制，请注意操作安全",
                ((TextView) window.findViewById(R.id.commonui_zenvelix_content_tv)).getText().toString());
        // The view with the ok id carries the "取消" (cancel) label, so here it is the button that
        // declines.
        TextView decline = window.findViewById(R.id.commonui_zenvelix_ok_tv);
        assertEquals("取消", decline.getText().toString());
        decline.performClick();
        // Finishing may be posted to the main thread, so the looper is advanced before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }
}
