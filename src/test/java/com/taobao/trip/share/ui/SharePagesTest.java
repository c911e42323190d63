package com.taobao.trip.share.ui;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.launcher.startup.InitOrangeAndConfigcenterWork;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share pages opened by name: the share sheet's channels and cancel, a received password, and a password to pass on. */
@RunWith(RobolectricTestRunner.class)
public class SharePagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private TripBaseActivity open(String page, Bundle args) {
        assertTrue(UniApi.getNavigator().openPage(app, page, args));
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void smsChannelOfTheShareSheetComposesTheMessage() throws Exception {
        Bundle args = new Bundle();
        args.putString("title", "上海三日游");
        args.putString("content", "一起去玩吧");
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.share.params.get", "{\"middleUrl\":\"\"}")) {
            TripBaseActivity host = open("shareV2", args);
            // As the app's activity tracking does (it lives in statics that outlast a test), the sheet is the top page.
            RunningPageStack.getActivityStack().clear();
            RunningPageStack.addActivity(host);
            View sheet = host.getWindow().getDecorView();
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(sheet, "短信") != null));
            assertTrue(LocalGateway.findText(sheet, "复制") != null);

            assertTrue(LocalGateway.clickText(sheet, "短信"));
            Intent sms = null;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                sms = Intent.ACTION_SENDTO.equals(next.getAction()) ? next : sms;
            }
            assertEquals("smsto:", sms.getDataString());
            String body = sms.getStringExtra("sms_body");
            assertTrue(body, body.startsWith("上海三日游 一起去玩吧 "));
            // The link is built by the share URL builder, which never writes an absent link as "null".
            assertFalse(body, body.contains("null"));
        }
    }

    /** A copy entry of the share's arguments gives the text that the copy channel copies. */
    @Test
    public void copyChannelCopiesTheTextOfItsEntry() throws Exception {
        Bundle args = new Bundle();
        args.putString("title", "上海三日游");
        args.putString("content", "一起去玩吧");
        args.putString("copy", "{\"type\":[\"text\"],\"text\":{\"title\":\"周末游\",\"content\":\"快来\",\"h5_url\":\"https://m.example/p\"}}");
        // The page manager drops a page opened again within a second as a double tap.
        Thread.sleep(1000);
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.share.params.get", "{\"middleUrl\":\"\"}")) {
            TripBaseActivity host = open("shareV2", args);
            RunningPageStack.getActivityStack().clear();
            RunningPageStack.addActivity(host);
            View sheet = host.getWindow().getDecorView();
            assertTrue(LocalGateway.await(() -> LocalGateway.clickText(sheet, "复制")));
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertTrue(LocalGateway.await(() -> clipboard.hasPrimaryClip()));
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(copied, copied.startsWith("周末游 快来 "));
        }
        Thread.sleep(1000);
    }

    @Test
    public void pictureShareSheetShowsTheChannelsTheAppShipsInItsSettings() throws Exception {
        // The launch starts the config centre, which then answers from the settings the app ships.
        new InitOrangeAndConfigcenterWork().execute(app);
        Bundle args = new Bundle();
        args.putString("title", "上海三日游");
        // The page manager drops a page opened again within a second as a double tap; the other sheet of this class may just have opened.
        Thread.sleep(1000);
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.share.params.get", "{\"middleUrl\":\"\"}")) {
            View sheet = open("shareV2", args).getWindow().getDecorView();
            // Without text to share, the sheet has no channels of its own: these come from the settings.
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(sheet, "短信") != null));
            assertTrue(LocalGateway.findText(sheet, "复制") != null);
        }
        Thread.sleep(1000);
    }

    @Test
    public void cancelClosesTheShareSheet() throws Exception {
        // The page manager drops a page opened again within a second as a double tap.
        Thread.sleep(1000);
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.share.params.get", "{\"middleUrl\":\"\"}")) {
            TripBaseActivity host = open("shareV2", new Bundle());
            View sheet = host.getWindow().getDecorView();
            // The sheet takes clicks once the gateway has answered.
            assertTrue(LocalGateway.await(() -> LocalGateway.clickText(sheet, "取消")));
            // The last page opens home and closes half a second later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(host.isFinishing());
        }
    }

    @Test
    public void receivedPasswordShowsAndOkOpensItsPage() {
        Bundle args = new Bundle();
        args.putString("passwordText", "￥A1b2C3￥ 上海三日游");
        args.putString("url", "zenvelix://report_page");
        TripBaseActivity host = open("show_password", args);
        assertEquals("￥A1b2C3￥ 上海三日游", ((TextView) host.findViewById(R.id.copy_share_center_tv)).getText().toString());

        host.findViewById(R.id.tv_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(host.isFinishing());
        boolean opened = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened |= next.getData() != null && "report_page".equals(next.getData().getHost());
        }
        assertTrue(opened);
    }

    @Test
    public void passwordToPassOnIsCopiedAndShown() {
        Bundle args = new Bundle();
        args.putString("passwordText", "￥A1b2C3￥");
        TripBaseActivity host = open("Share_Password_Channel_Select", args);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥A1b2C3￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("￥A1b2C3￥", ((TextView) host.findViewById(R.id.share_tao_pwd_text)).getText().toString());
    }
}
