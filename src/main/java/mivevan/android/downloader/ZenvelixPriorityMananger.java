package mivevan.android.downloader;

import com.taobao.downloader.adpater.BizPriManager;
import com.taobao.downloader.request.Param;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixPriorityMananger implements BizPriManager {
    private final Map<String, Integer> priorityByBiz;

    public ZenvelixPriorityMananger() {
        priorityByBiz = new HashMap<>();
        priorityByBiz.put("fcache", 10);
        priorityByBiz.put("zenvelix_so", 9);
    }

    @Override
    public int getPriBy(Param param) {
        int priority = 0;
        String bizId = param.bizId;
        Integer p = priorityByBiz.get(bizId);
        if (p != null) {
            // The business weight dominates. Example: "fcache" with request priority 3 gives
            // 10*10+3 = 103, above every "zenvelix_so" request while request priorities stay below
            // 10. Unlisted bizIds get 0.
            priority = p * 10 + param.priority;
        }
        return priority;
    }
}
