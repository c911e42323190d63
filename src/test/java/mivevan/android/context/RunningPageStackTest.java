/*
 * Puts two activities started by view intents on the shared page stack and checks the names it
 * lists. A page with no url extra is named by its URI authority; a page with one is named by the
 * url without its query.
 */
package mivevan.android.context;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page stack that log lines carry, one name for each open page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunningPageStackTest {

    @Test
    public void webPageOpenedWithoutUrlIsNamedByItsAuthority() {
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://webview"))
                .putExtra("url", "https://m.example/p?a=1");
        // The stack is static, so it is emptied before and after to keep other tests' pages out.
        RunningPageStack.getActivityStack().clear();
        RunningPageStack.addActivity(Robolectric.buildActivity(Activity.class, bare).create().get());
        RunningPageStack.addActivity(Robolectric.buildActivity(Activity.class, web).create().get());

        // The ?a=1 query is dropped from the url extra's value.
        assertEquals(Arrays.asList("act_webview", "https://m.example/p"), new ArrayList<>(RunningPageStack.getPageUrls()));
        RunningPageStack.getActivityStack().clear();
    }
}
