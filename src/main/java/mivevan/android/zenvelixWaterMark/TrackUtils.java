/*
 * Reports watermark outcomes to the app's user tracker as commit events. Each event carries a
 * string argument map whose "success" flag is "1" or "0".
 */
package mivevan.android.zenvelixWaterMark;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class TrackUtils {
    public static void trackScreenshotUpload(boolean success) {
        Map<String, String> args = new HashMap<>();
        // The event arguments form a string map, so the boolean is sent as the string "1" or "0".
        args.put("success", success ? "1" : "0");
        UniApi.getUserTracker().trackCommitEvent("mitan.screenshot_upload", null, args);
    }

    public static void trackWatermarkGetResult(boolean success, String content) {
        Map<String, String> args = new HashMap<>();
        args.put("success", success ? "1" : "0");
        args.put("content", content);
        UniApi.getUserTracker().trackCommitEvent("mitan.watermark_get", null, args);
    }

    /**
     * Always sends success "0" and adds failReason next to content. It uses the same event name as
     * trackWatermarkGetResult, so both outcomes are reported under one event.
     */
    public static void trackWatermarkGetFailure(String content, String failReason) {
        Map<String, String> args = new HashMap<>();
        args.put("success", "0");
        args.put("content", content);
        args.put("failReason", failReason);
        UniApi.getUserTracker().trackCommitEvent("mitan.watermark_get", null, args);
    }
}
