/*
 * Sends messages through the FusionBus to services declared in the manifest and checks their
 * answers. A LocalGateway answers named API calls with fixed JSON. Each test waits on a callback
 * or log before checking the finished or failed message. One test only checks that each service
 * and actor name used by the app resolves.
 */
package mivevan.android.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.messagecenter.LocalGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The services the app sends to over the FusionBus, found through the manifest's FusionService
 * meta-data: each message reaches its actor, and its callback hears the actor's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionServicesTest {

    /** Sends the message as the app does and waits for its answer: the finished or failed message. */
    private static FusionMessage send(FusionMessage message) throws InterruptedException {
        AtomicReference<FusionMessage> answer = new AtomicReference<>();
        // Both outcomes store the same message, so callers read isFailed or the error code to tell
        // them apart.
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                answer.set(msg);
            }

            @Override
            public void onFailed(FusionMessage msg) {
                answer.set(msg);
            }
        });
        FusionBus.getInstance(null).sendMessage(message);
        // Fails if neither callback has fired by the time LocalGateway.await gives up.
        assertTrue(LocalGateway.await(() -> answer.get() != null));
        return answer.get();
    }

    @Test
    public void eachServiceAndActorTheCodeSendsToIsDeclared() {
        // Service and actor name pairs that app code sends to.
        String[][] sent = {
                {"share_service", "preload_share"}, {"share_service", "execute_share"},
                {"share_service", "url_converter_share"}, {"share_service", "qr_creator_share"},
                {"zapdos", "init"}, {"zapdos", "call_method"},
                {"tmsService", "getTmsContent"},
                {"alimama_service", "app_b2c_trace"}, {"alimama_service", "send_b2c_cps_clicklog"},
                {"local_ocr_service", "ocr"},
                {"clipboard_share_service", "foundation_clipboard_share"}};
        for (String[] pair : sent) {
            FusionService service = FusionBus.getInstance(null).getServiceManager().getService(pair[0]);
            // A missing service or actor fails with the pair's names as the assertion message.
            assertNotNull(pair[0], service);
            assertNotNull(pair[0] + "/" + pair[1], service.getActor(pair[1]));
        }
    }

    @Test
    public void shareSheetPreloadAnswersTheChannels() throws Exception {
        // Try-with-resources closes the gateway when the test ends.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.share.params.get", "{\"middleUrl\":\"\"}")) {
            FusionMessage preload = new FusionMessage("share_service", "preload_share");
            // Share data is passed as a JSON string param holding a title and content.
            preload.setParam("share_data", "{\"title\":\"上海三日游\",\"content\":\"一起去玩吧\"}");
            FusionMessage answer = send(preload);
            assertFalse(answer.getErrorString(), answer.isFailed());
            // The answer's response data is a JSON string whose channels array must not be empty.
            assertFalse(JSON.parseObject((String) answer.getResponseData()).getJSONArray("channels").isEmpty());
        }
    }

    @Test
    public void tmsContentAnswersTheHoldersResource() throws Exception {
        try (LocalGateway gateway = new LocalGateway()
                .answer("mtop.trip.activity.queryTMSResources", "{\"foundation_clipboard_share\":{\"open\":true}}")) {
            FusionMessage tms = new FusionMessage("tmsService", "getTmsContent");
            // The resource names go in as a String array; the answer is that name's object
            // serialized as JSON.
            tms.setParam("bn", new String[]{"foundation_clipboard_share"});
            assertEquals("{\"open\":true}", send(tms).getResponseData());
        }
    }

    @Test
    public void cpsClickLogsRequestIsAnsweredByTheNetworkService() throws Exception {
        FusionMessage clickLog = new FusionMessage("alimama_service", "send_b2c_cps_clicklog");
        clickLog.setParam("data", "{\"e\":\"click-1\",\"type\":\"2\"}");
        // Sent without a callback; the test waits on the actor's log tag instead.
        FusionBus.getInstance(null).sendMessage(clickLog);
        // The actor's request callback logs the network service's answer (it carries no API name).
        assertTrue(LocalGateway.await(() -> !ShadowLog.getLogsForTag("SendB2cCpsClickLogActor").isEmpty()));
    }

    @Test
    public void trainJsPageAnswersTheCashiersCall() throws Exception {
        FusionMessage call = new FusionMessage("zapdos", "call_method");
        call.setParam("instanceId", "1");
        call.setParam("method", "getOutPayUrl");
        // The method's own params are a nested JSON string.
        call.setParam("params", "{\"orderId\":\"1\"}");
        // The page's actor serves only face checks: any other method is its system error, 7.
        assertEquals(7, send(call).getErrorCode());
    }
}
