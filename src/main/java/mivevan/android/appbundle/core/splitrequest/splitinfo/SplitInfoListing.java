package mivevan.android.appbundle.core.splitrequest.splitinfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The splits that one source (a preloaded split info file) lists, by split name.
 */
public class SplitInfoListing {

    private final Map<String, SplitInfo> splitInfoMap = new LinkedHashMap<>();

    void add(SplitInfo splitInfo) {
        splitInfoMap.put(splitInfo.getSplitName(), splitInfo);
    }

    public Map<String, SplitInfo> getSplitInfoMap() {
        return Collections.unmodifiableMap(splitInfoMap);
    }
}
