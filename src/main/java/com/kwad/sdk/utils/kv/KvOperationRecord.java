/*
 * Record carried through the KsJson processor on top of BaseRecord, holding three key-value store
 * counters: writes, failed reads and successful reads.
 */
package com.kwad.sdk.utils.kv;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.model.BaseRecord;

@KsJson
public class KvOperationRecord extends BaseRecord {

    /**
     * Each counter starts at -1 rather than 0, and toString prints whatever value is set, so an
     * unset counter shows as -1.
     */
    public int putCount = -1;
    public int getFailedCount = -1;
    public int getSuccessCount = -1;

    @Override
    public String toString() {
        return "KvOperationRecord{" +
                "putCount=" + putCount +
                ", getFailedCount=" + getFailedCount +
                ", getSuccessCount=" + getSuccessCount +
                '}';
    }
}
