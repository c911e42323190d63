/*
 * Serves a canned category response through LocalGateway, opens the message center home page, and
 * waits until the first category's name appears anywhere in the decor view. The response has one
 * pinned category without a last message and two main ones: one with a message, time and unread
 * count, and one with nothing. The pinned one's default text must show, and the empty main one
 * must be absent. Tapping the trade category must start an activity whose data host matches the
 * category's jump URL host.
 */
package com.taobao.trip.messagecenter.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.trip.messagecenter.LocalGateway;
import com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center lists the categories the server answers; tapping one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterHomeListTest {

    @Test
    public void categoriesShowAndARowOpensItsPage() throws Exception {
        long now = System.currentTimeMillis();
        // Template for a category with a last message: String.format fills in the name, biz type
        // and message text, and the time is the current millis written as a string.
        String item = "{\"name\":\"%s\",\"bizTypes\":[\"%s\"],\"lastMessageShowInfo\":\"%s\",\"lastMessageTime\":\"" + now
                + "\",\"redCount\":\"3\",\"jumpUrl\":\"zenvelix://message_center_trade_msg_settings\"}";
        String pinnedWithoutMessage = "{\"name\":\"客服\",\"bizTypes\":[\"service\"],\"defaultDesc\":\"有问题找客服\"}";
        String mainWithoutMessage = "{\"name\":\"空分类\",\"bizTypes\":[\"empty\"]}";
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.msgbox.getNewMsgBoxCategory",
                "{\"result\":{\"newMsgBoxCommonInfo\":{\"commonUpItemList\":[" + pinnedWithoutMessage + "],\"commonDownItemList\":["
                        + String.format(item, "交易物流", "trade", "您的订单已发货") + "," + mainWithoutMessage + "]}}}")) {
            // The page manager drops a second open of one page within a second (its fast-click guard).
            Thread.sleep(1000);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://trip_message_center_home"));
            MessageCenterHomeActivity activity = Robolectric.buildActivity(MessageCenterHomeActivity.class, intent).setup().get();
            View screen = activity.getWindow().getDecorView();

            assertTrue(LocalGateway.await(() -> LocalGateway.findText(screen, "交易物流") != null));
            assertNotNull(LocalGateway.findText(screen, "您的订单已发货"));
            assertNotNull(LocalGateway.findText(screen, "3"));
            // A pinned category without messages shows its default text; a main one is left out.
            assertNotNull(LocalGateway.findText(screen, "有问题找客服"));
            assertNull(LocalGateway.findText(screen, "空分类"));

            assertTrue(LocalGateway.clickText(screen, "交易物流"));
            String openedHost = null;
            // Drains every started intent and keeps the host of the last one that has data, so
            // intents without data or started earlier do not decide the result.
            for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                openedHost = opened.getData() == null ? openedHost : opened.getData().getHost();
            }
            assertEquals("message_center_trade_msg_settings", openedHost);
        }
    }
}
