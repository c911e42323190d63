/*
 * Runs the picture comment list page against a local HttpServer that answers under the gateway
 * path set in a system property. The first test serves two comments, waits for the title to show
 * the total, then reads the rows through the list's wrapped adapter. The second test signs a user
 * in, serves a first list that holds that user's own comment and a one-comment list on every later
 * load, and taps the own comment. It then picks the delete entry in the sheet that opens and waits
 * for the title to drop to one. The helpers send the success wrapper, poll the title on the main
 * looper, and search the view tree.
 */
package com.taobao.trip.picturecomment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taobao.login4android.session.SessionManager;
import com.zenvelix.fast.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comment list loads an item's comments from the gateway, lists each with its author, and counts them in the title; the user deletes an own comment from it. */
@RunWith(RobolectricTestRunner.class)
public class PictureCommentListActivityTest {

    /**
     * Created in each test on a free port; tearDown stops it and clears the URL property.
     */
    private HttpServer gateway;

    @After
    public void tearDown() {
        System.clearProperty("mtopsdk.gateway.url");
        if (gateway != null) {
            gateway.stop(0);
        }
    }

    @Test
    public void commentsFromTheGatewayAreListed() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every list request gets the same two-comment body; hasNextPage 0 means this is the only
        // page.
        gateway.createContext("/gw/mtop.zenvelix.pictureratelist/1.0/", exchange -> {
            byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"totalNum\":2,\"hasNextPage\":0,\"mixRates\":["
                    + "{\"userNick\":\"小明\",\"content\":\"房间很干净\"},{\"userNick\":\"小红\",\"content\":\"回复 小明：同意\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which the Chinese text makes larger than
            // the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        System.setProperty("mtopsdk.gateway.url", "http://localhost:" + gateway.getAddress().getPort() + "/gw");

        Intent intent = new Intent().putExtra("itemId", "501").putExtra("bizType", "hotel");
        PictureCommentListActivity page = Robolectric.buildActivity(PictureCommentListActivity.class, intent).setup().get();
        // Up to 250 rounds: sleep 20 ms for background threads, then advance the main looper 50 ms
        // so the posted result reaches the title.
        for (int i = 0; i < 250 && !"全部评论(2)".contentEquals(page.getTitle()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("全部评论(2)", page.getTitle().toString());

        ListView list = findList(page.getWindow().getDecorView());
        // The list's adapter is a HeaderViewListAdapter, so the comment rows are counted and built
        // through the adapter it wraps.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        // getView with no recycled view builds the second row fresh, so its fields can be read
        // without laying it out in the list.
        View second = rows.getView(1, null, list);
        assertEquals("小红", ((TextView) second.findViewById(R.id.item_username)).getText().toString());
        assertEquals("回复 小明：同意", ((TextView) second.findViewById(R.id.item_content)).getText().toString());
    }

    @Test
    public void deletingOwnCommentRemovesItAndReloadsTheList() throws Exception {
        // Signs a user in so that the first served comment can carry this session's user id and
        // count as the user's own.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).signIn("alice");
        String me = SessionManager.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        AtomicInteger loads = new AtomicInteger();
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // loads counts list requests. The first (0) gets two comments, with the user's own,
        // itemRateId 9, as row 0. Every later request gets only the other comment and totalNum 1,
        // which is what the reload after deletion receives.
        gateway.createContext("/gw/mtop.zenvelix.pictureratelist/1.0/", exchange -> answer(exchange, loads.getAndIncrement() == 0
                ? "{\"totalNum\":2,\"mixRates\":[{\"userId\":\"" + me + "\",\"itemRateId\":\"9\",\"userNick\":\"alice\",\"content\":\"不错\"},"
                + "{\"userId\":\"2\",\"userNick\":\"小红\",\"content\":\"同意\"}]}"
                : "{\"totalNum\":1,\"mixRates\":[{\"userId\":\"2\",\"userNick\":\"小红\",\"content\":\"同意\"}]}"));
        // The delete API answers with result "true".
        gateway.createContext("/gw/mtop.zenvelix.pictureitemratelist.picturedeleteitemrate/1.0/",
                exchange -> answer(exchange, "{\"result\":\"true\"}"));
        gateway.start();
        System.setProperty("mtopsdk.gateway.url", "http://localhost:" + gateway.getAddress().getPort() + "/gw");

        Intent intent = new Intent().putExtra("itemId", "501").putExtra("bizType", "hotel");
        PictureCommentListActivity page = Robolectric.buildActivity(PictureCommentListActivity.class, intent).setup().get();
        waitForTitle(page, "全部评论(2)");
        ListView list = findList(page.getWindow().getDecorView());
        // Clicks row 0, the user's own comment, which opens the action sheet read below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // findText returns null when the entry is missing, which would make this call throw.
        findText(sheet.getWindow().getDecorView(), "删除我的评论").performClick();
        // The title dropping to 1 shows the list was reloaded and got the second body.
        waitForTitle(page, "全部评论(1)");

        // The toast's view is a TextView here, so its text is read directly.
        assertEquals("删除成功！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /**
     * Wraps data in the success envelope and sends it whole; the length is the UTF-8 byte count,
     * which the Chinese text makes larger than the character count.
     */
    private static void answer(HttpExchange exchange, String data) throws IOException {
        byte[] body = ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Each of up to 250 rounds sleeps 20 ms and idles the main looper 50 ms, about 5 seconds of
     * sleep at most. It then asserts, so a timeout fails with the actual title.
     */
    private static void waitForTitle(PictureCommentListActivity page, String title) throws InterruptedException {
        for (int i = 0; i < 250 && !title.contentEquals(page.getTitle()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(title, page.getTitle().toString());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. Visibility is not checked.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
