/*
 * Starts two chat entry activities from hand-built Intents and checks what each one does with
 * them. ZenvelixMainMpActivity is only created, and then its own Intent is read back to check the
 * extras onCreate set on it. UrlRouterActivity is created on an alpha-layer link. A receiver
 * registered beforehand on LocalBroadcastManager collects the keyToast text of each
 * action.intercept broadcast. The looper is idled so the broadcast arrives, then run 600 ms more
 * before the router must be finishing.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ways into chat: a legacy chat link, with or without extras, becomes a single chat with the seller; the router's alpha-layer link shows the error tip. */
@RunWith(RobolectricTestRunner.class)
public class ChatEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void legacyChatLinkBecomesSingleChatWithTheSeller() {
        // sellName and custom_info are the legacy extras; the item_url inside custom_info carries
        // id=77.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://wangxinchat"))
                .setClass(app, ZenvelixMainMpActivity.class)
                .putExtra("sellName", "shopA")
                .putExtra("custom_info", "{\"item_url\":\"https://item.example/detail?id=77\"}");
        ZenvelixMainMpActivity chat = Robolectric.buildActivity(ZenvelixMainMpActivity.class, intent).create().get();

        Intent parsed = chat.getIntent();
        // TARGETID is cntaobao followed by the seller name, here cntaobaoshopA, and itemid is the
        // id query parameter of item_url.
        assertEquals("cntaobaoshopA", parsed.getStringExtra("TARGETID"));
        assertEquals("77", parsed.getStringExtra("itemid"));
        // bizType and targetType take the same values here as in the next test, which has no
        // extras.
        assertEquals("11001", parsed.getStringExtra("bizType"));
        assertEquals("3", parsed.getStringExtra("targetType"));
    }

    @Test
    public void legacyChatLinkWithoutExtrasStillOpensASingleChat() {
        // No sellName or custom_info is given, so only the fixed chat-type fields are checked.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://wangxinchat"))
                .setClass(app, ZenvelixMainMpActivity.class);
        ZenvelixMainMpActivity chat = Robolectric.buildActivity(ZenvelixMainMpActivity.class, intent).create().get();

        assertEquals("11001", chat.getIntent().getStringExtra("bizType"));
        assertEquals("3", chat.getIntent().getStringExtra("targetType"));
    }

    @Test
    public void alphaLayerLinkBroadcastsTheErrorTipAndCloses() {
        List<String> tips = new ArrayList<>();
        // The receiver is registered before the activity is created, so a broadcast sent during
        // onCreate is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tips.add(intent.getStringExtra("keyToast"));
            }
        }, new IntentFilter("action.intercept"));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.wangwang/showAlphaBgLayer"))
                .setClass(app, UrlRouterActivity.class)
                .putExtra("from", "chat");
        UrlRouterActivity router = Robolectric.buildActivity(UrlRouterActivity.class, intent).create().get();
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so tips stays
        // empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one tip arrives, and it is the app's error_message string.
        assertEquals(1, tips.size());
        assertEquals(app.getString(com.zenvelix.fast.R.string.error_message), tips.get(0));
        // The activity is checked for finishing only after the looper has run 600 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(router.isFinishing());
    }
}
