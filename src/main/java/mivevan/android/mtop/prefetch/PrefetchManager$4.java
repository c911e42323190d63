package mivevan.android.mtop.prefetch;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayInputStream;

public class PrefetchManager$4 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final PrefetchManager manager;
    final FileCacheItem fileItem;
    final String requestKey;

    PrefetchManager$4(PrefetchManager manager, FileCacheItem fileItem, String requestKey) {
        this.manager = manager;
        this.fileItem = fileItem;
        this.requestKey = requestKey;
    }

    /**
     * Runs on the shared executor, not on the Prefetch thread.
     */
    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        byte[] data = CacheItem.convertToBytes(manager.encryptionUtils, fileItem);
        // A null conversion result skips the write. Write failures are only logged, so the memory
        // entry stays valid even when the file copy is missing.
        if (data != null) {
            try {
                manager.fileCache.put(requestKey, new ByteArrayInputStream(data));
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
    }
}
