// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.ocr): the page's queue of pictures waiting for text recognition; no recognizer runs here.
package com.taobao.android.detail.core.utils.ocr;

import java.util.LinkedHashMap;
import java.util.Map;

public class OCRManager {
    private final Map<String, String> pendingImageUrls = new LinkedHashMap<>();

    /** Queues the picture with the tip shown while it waits. */
    public void addPendingImageUrl(String imageUrl, String tip) {
        pendingImageUrls.put(imageUrl, tip);
    }

    /** Starts recognizing the queued pictures; the recognition service is not here, so they stay queued. */
    public void startRequestPendingUrl(String tip) {
    }
}
