/*
 * Opens a message list activity with a title, one biz type id and one biz type, while a
 * LocalGateway answers the message query. With one message, the test waits for its title, checks
 * the body and page title, and scans the gateway's recorded requests for a query carrying that biz
 * type id and a badge-mark request naming the biz type. With an empty list, the no-result view
 * must appear and the refresh view must be gone.
 */
package com.taobao.trip.messagecenter.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taobao.trip.messagecenter.LocalGateway;
import com.taobao.trip.messagecenter.list.fragment.NoticeMessageActivity;
import com.taobao.trip.messagecenter.list.fragment.TradeMessageActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A message list asks for its biz types' messages, shows them and clears their badge; none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MessageListPageTest {

    /**
     * Builds the intent the list pages read. The name extra is the page title, bizTypeIds must
     * reach the query, and bizTypes must reach the badge request, as the assertions check. Returns
     * the decor view so text can be searched across the whole window.
     */
    private static View open(Class<? extends Activity> list, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list)
                .putExtra("name", title)
                .putStringArrayListExtra("bizTypeIds", new ArrayList<>(Arrays.asList("101")))
                .putStringArrayListExtra("bizTypes", new ArrayList<>(Arrays.asList("trade")));
        return Robolectric.buildActivity(list, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void messagesOfTheBizTypesShowAndTheirBadgeIsCleared() throws Exception {
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.querymessage",
                "{\"messageList\":[{\"id\":11,\"gmtCreate\":" + System.currentTimeMillis()
                        + ",\"title\":\"订单发货\",\"messageBody\":\"您的订单已发货\",\"actStatus\":1}]}")) {
            View screen = open(TradeMessageActivity.class, "交易");
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(screen, "订单发货") != null));
            assertNotNull(LocalGateway.findText(screen, "您的订单已发货"));
            assertNotNull(LocalGateway.findText(screen, "交易"));
            // Backslashes are stripped first because the biz type may sit inside an escaped JSON
            // string in the recorded request text.
            assertTrue(gateway.requests.stream().anyMatch(r -> r.startsWith("mtop.zenvelix.querymessage") && r.replace("\\", "").contains("\"bizType\":\"101\"")));
            assertTrue(LocalGateway.await(() -> gateway.requests.stream().anyMatch(r -> r.startsWith("mtop.trip.badge.mark") && r.contains("trade"))));
        }
    }

    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.querymessage", "{\"messageList\":[]}")) {
            // Another list than the test above: the page manager drops a second open of one page within a second.
            View screen = open(NoticeMessageActivity.class, "通知");
            assertTrue(LocalGateway.await(() -> screen.findViewById(R.id.message_list_no_result).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, screen.findViewById(R.id.message_list_refreshview).getVisibility());
        }
    }
}
