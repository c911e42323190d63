/*
 * Checks that the handler routes incoming JSON debugger messages to registered page handlers by
 * matching each message's data url against a page's getUrl. The fake Page records each callback as
 * a "kind:userId" string. message builds the type-and-data envelope the handler reads. The single
 * test registers two pages, sends three message types for the home url, removes the home page,
 * sends once more and then compares the records. Only the server-logs and server-cookie types are
 * expected to reach a page.
 */
package com.taobao.trip.coeus;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The devtools' log and cookie requests reach the H5 container showing the requested url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoeusH5ContainerHandlerTest {

    /**
     * Fake container that reports a fixed url and appends one record per callback, so the test can
     * check both which callbacks ran and in what order.
     */
    private static class Page implements CoeusH5ContainerHandler.Handler {
        final String url;
        final List<String> received = new ArrayList<>();

        Page(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void onLogsReceived(JSONObject params) {
            received.add("logs:" + params.getString("userId"));
        }

        @Override
        public void onCookieReceived(JSONObject params) {
            received.add("cookie:" + params.getString("userId"));
        }
    }

    /**
     * Builds the envelope with the type string taken from the enum and a data object holding the
     * target url and a userId of dev1, which the fake page copies into its records.
     */
    private static JSONObject message(ZenvelixCoeusMessageType type, String url) {
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("userId", "dev1");
        JSONObject message = new JSONObject();
        message.put("type", type.getType());
        message.put("data", data);
        return message;
    }

    @Test
    public void requestsGoOnlyToTheContainerOfTheirUrl() {
        CoeusH5ContainerHandler handler = new CoeusH5ContainerHandler();
        Page home = new Page("https://m.example/home");
        Page other = new Page("https://m.example/other");
        handler.addHandler(home);
        handler.addHandler(other);

        handler.onJsonMessage(null, message(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerLogsForURL, "https://m.example/home"));
        handler.onJsonMessage(null, message(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerCookie, "https://m.example/home"));
        // A send-cookie message for the same url is expected to produce no record, which is why
        // the expected list holds only two entries.
        handler.onJsonMessage(null, message(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendCookie, "https://m.example/home"));
        // After removal the home page must get nothing more, so the cookie message that follows
        // checks that unregistering works; a record there would make the list three long.
        handler.removeHandler(home);
        handler.onJsonMessage(null, message(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerCookie, "https://m.example/home"));

        List<String> expected = new ArrayList<>();
        expected.add("logs:dev1");
        expected.add("cookie:dev1");
        assertEquals(expected, home.received);
        // The other page's url matches none of the messages, so its record list must stay empty.
        assertEquals(0, other.received.size());
    }
}
