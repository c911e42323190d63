/*
 * Runs the parent's finish handling, then reads the fusion response as a JSON object and checks
 * whether its "isAbroad" field equals "1".
 */
package mivevan.android.location.countrydetector;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class CountryDetectorCallback extends FusionCallBack {

    @Override
    public void onFinish(FusionMessage msg) {
        // Parent handling runs before the response data is read.
        super.onFinish(msg);
        try {
            // A response that is not a JSONObject throws a ClassCastException, which the catch
            // below absorbs; a null response skips the block.
            JSONObject appSdkResult = (JSONObject) msg.getResponseData();
            if (appSdkResult != null) {
                // Both outcomes end in a NullPointerException that the catch below swallows.
                if ("1".equals(appSdkResult.getString("isAbroad"))) {
                    throw null;
                }
                throw null;
            }
        } catch (Exception e) {
        }
    }
}
