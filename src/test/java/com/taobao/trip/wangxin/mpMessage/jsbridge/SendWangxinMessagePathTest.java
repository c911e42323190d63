package com.taobao.trip.wangxin.mpMessage.jsbridge;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsBridge;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signed in on the login page, the app starts the message SDK for that account; a page's sendWXMessage with a text
 * then reaches the account's message service, and the page hears its answer (no chat server here: its error). An
 * empty text sends nothing, so the page hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SendWangxinMessagePathTest {

    @Test
    public void signedInTextReachesTheMessageServiceAndEmptyTextSendsNothing() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(8));
        assertTrue(runner.press("我的"));
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("zenvelix_protocol_check_box"));
        assertTrue(runner.type("aliuser_login_account_et", "alice"));
        assertTrue(runner.type("aliuser_login_password_et", "secret"));
        assertTrue(runner.press("aliuser_login_login_btn"));
        runner.runFor(Duration.ofSeconds(4));
        JsBridge bridge = GetIt.get(JsBridge.class);
        bridge.setup(new TripWebview(runner.top()));

        assertEquals("failed: message service is not available", call(runner, bridge, "hello"));
        assertNull(call(runner, bridge, ""));
    }

    private static String call(AppRunner runner, JsBridge bridge, String text) throws Exception {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        String params = "{\"msg_type\":\"text\",\"text_content\":\"" + text + "\",\"conversation_code\":\"0_U_1_2\"}";
        bridge.call("sendWXMessage", JSON.parseObject(params), answers::offer, failure -> answers.offer("failed: " + failure));
        runner.runFor(Duration.ofSeconds(1));
        return answers.poll();
    }
}
