/*
 * Starts the update page, taps its store button, confirms in the dialog that opens, and expects an
 * activity start for the market URI that was registered beforehand with the package manager.
 */
package com.zenvelix.otaupdate.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update page: after the user confirms, the app's store page opens in the store that is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixOtaUpdatePageTest {

    @Test
    public void confirmedDownloadOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // The market details URI that the page is expected to open; the final assertion compares
        // the started intent's data with it.
        Uri store = Uri.parse("market://details?id=com.taobao.trip");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "store.app";
        market.activityInfo.name = "store.app.Details";
        // Registers an activity that answers ACTION_VIEW on this URI, so a resolve of the store
        // intent finds a handler; without it the page would have no store to open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), market);

        ZenvelixOtaUpdateActivity page = Robolectric.buildActivity(ZenvelixOtaUpdateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(page.findViewById(R.id.ota_goto_app_store_btn).performClick());
        // Each idle lets posted work run, here the showing of the confirm dialog, before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.commonui_zenvelix_ok_tv);
        // The confirm label is checked against its exact text, so a change to that string resource
        // breaks this test.
        assertEquals("下载并安装", confirm.getText().toString());
        assertTrue(confirm.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity hands back the intent of the next activity start recorded on the
        // application.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(store, opened.getData());
    }
}
