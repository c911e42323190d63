package com.taobao.trip.share.ui.shareclipboard;

import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.messagecenter.LocalGateway;
import com.taobao.trip.share.ui.shareclipboard.password.IPasswordParser;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserFactory;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A trip password on the clipboard is recovered from the gateway by its share code, as the clipboard check does. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardPasswordTest {

    private static final String RECOVER = "mtop.trip.common.recoverShareCode";

    /** Parses the clipboard text and asks the gateway for its page; returns the request sent. */
    private String recover(String clipboard) throws Exception {
        try (LocalGateway gateway = new LocalGateway().answer(RECOVER, "{\"result\":\"zenvelix://aboutus\"}")) {
            IPasswordParser parser = PasswordParserFactory.createParser(clipboard);
            assertNotNull(parser);
            parser.parse(clipboard, new PasswordParserListener() {
                @Override
                public void onSuccess(String tpwd, String url, String iconUrl, String corpImageUrl, String title, String from) {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
            assertTrue(LocalGateway.await(() -> !gateway.requests.isEmpty()));
            return gateway.requests.get(0);
        }
    }

    /** Share settings without a password mark: passwords go out bare, and a yen-marked one is still read. */
    @Test
    public void settingsWithoutMarkKeepThePasswordBare() throws Exception {
        DBManager.getInstance().setKeyValue("trip_share_config2", "{\"version_v7_4_0\":{}}");
        assertEquals("A1b2C3", ConfigHelper.formatPassword("A1b2C3"));
        String request = recover("【飞猪口令】上海三日游|https://m.example/p|￥A1b2C3￥");
        assertTrue(request, request.startsWith(RECOVER) && request.contains("A1b2C3"));
    }

    /** A password that the cached banner list names is recovered by the banner's code. */
    @Test
    public void cachedBannerPasswordIsRecoveredByItsCode() throws Exception {
        String text = "【飞猪口令】夏日特惠";
        DBManager.getInstance().setKeyValue("foundation_clipboard_share",
                "{\"banner\":[{\"text\":\"" + text + "\",\"message\":\"Zx9Yw8\",\"url\":\"https://m.example/p\"}]}");
        String request = recover(text);
        assertTrue(request, request.contains("Zx9Yw8"));
    }
}
