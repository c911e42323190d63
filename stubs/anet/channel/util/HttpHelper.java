// Stand-in for the ANet network library (anet.channel): header helpers.
package anet.channel.util;

import java.util.List;
import java.util.Map;

public final class HttpHelper {
    private HttpHelper() {
    }

    /** The first value of the header, matching its name in any case; null when absent. */
    public static String getSingleHeaderFieldByKey(Map<String, List<String>> headers, String key) {
        if (headers == null || key == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
