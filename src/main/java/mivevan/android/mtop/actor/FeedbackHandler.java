/*
 * For a single specific feedback API, takes the "content" text from the message's data param and
 * the "id" from the response's data.model object, then uploads logs through the UniApi logger with
 * that content as title and content and the id as the feedback ID. For any other API name it only
 * writes a debug log.
 */
package mivevan.android.mtop.actor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class FeedbackHandler {
    /**
     * Same instrumentation bridge pattern: a supported selector sends the call to surgeon$dispatch
     * instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;

    FeedbackHandler() {

    }

    /**
     * Package-private static entry point; the "data" param must be a fastjson JSONObject, because
     * it is cast directly.
     */
    static void handleFeedbackResponse(FusionMessage message, String api, MtopResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{message, api, response});
            return;
        }
        UniApi.getLogger().d("UploadLogs", "api is " + api);
        if ("mtop.trip.tripq.feedback.faultwriteservice".equalsIgnoreCase(api)) {
            JSONObject param = (JSONObject) message.getParam("data");
            String content = param.getString("content");
            try {
                org.json.JSONObject model = null;
                org.json.JSONObject dataJsonObject = response.getDataJsonObject();
                // A missing data object stops the upload, and the error log says the feedback
                // response structure has changed.
                if (dataJsonObject == null) {
                    UniApi.getLogger().e("TLogUploader", "反馈接口数据结构有变更");
                    return;
                }
                model = dataJsonObject.getJSONObject("model");
                if (model == null) {
                    UniApi.getLogger().e("TLogUploader", "反馈接口数据结构有变更");
                    return;
                }
                // 上传 tlog
                String id = model.getString("id");
                // The feedback content fills both the title and the content fields of the upload.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", content);
                map.put("content", content);
                map.put("feedbackID", id);
                UniApi.getLogger().d("UploadLogs", "title: " + content + "; content: " + content + "; feedbackID: " + id);
                UniApi.getLogger().upload("FEEDBACK", "feizhu_feedback_12663307", map, null);
            } catch (JSONException e) {
                // Only org.json's JSONException is caught here, for example from a getJSONObject
                // or getString call on a missing key.
                e.printStackTrace();
                UniApi.getLogger().e("TLogUploader", (Throwable) e);
            }
        }
    }
}
