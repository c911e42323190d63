package mivevan.android.mtop;

import java.util.Map;

/**
 * Process-wide MTOP settings: the provider of the headers added to every request, set at start
 * by InitMTopTask.
 */
public class MtopGlobals {

    public static volatile GlobalHeaderProvider headerProvider;

    public interface GlobalHeaderProvider {
        /** Headers for a request with these message params; only missing keys are filled. */
        Map<String, String> getHeaders(Map<String, Object> params);
    }
}
