/*
 * Keeps a list of cap records keyed by unit id, updates it from each load result, and then writes
 * the list back to the strategy. A status-3 result with a non-empty resolved value either adds a
 * record with a 30-second interval or doubles an existing record's interval, up to one hour.
 * Status 2, or status 3 with an empty value, removes the unit's record. The list is created lazily
 * and is copy-on-write, so iteration is not disturbed by concurrent adds or removals.
 */
package com.anythink.core.common.strategy.impl;

import android.text.TextUtils;

import com.anythink.core.common.model.CapRecord;
import com.anythink.core.common.model.LoadParams;
import com.anythink.core.common.model.Strategy;
import com.anythink.core.common.model.StrategyItem;
import com.anythink.core.common.strategy.util.StrategyUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImpressionRecorder {
    /**
     * volatile together with the double-checked lock in record means only one list is created,
     * even when several threads record at once.
     */
    private volatile List<CapRecord> records;

    public final void clear() {
        if (records != null) {
            records.clear();
        }
    }

    public final void record(LoadParams result, StrategyItem item, Strategy strategy) {
        if (records == null) {
            synchronized (this) {
                if (records == null) {
                    records = new CopyOnWriteArrayList<>();
                }
            }
        }
        String unitId = result.getUnitId();
        int status = result.getStatus();
        CapRecord existRecord = null;

        // Only the first record with a matching unit id is used, and each stored record must have
        // a non-null unit id for equals to be called on it.
        if (records != null && !records.isEmpty()) {
            for (CapRecord record : records) {
                if (record.getUnitId().equals(unitId)) {
                    existRecord = record;
                    break;
                }
            }
        }

        switch (status) {
            case 3:
                String value = StrategyUtils.resolveValue(result.getPayload(), item);
                // The resolved value is stored on the result even when empty, before the branch is
                // chosen.
                result.setResolvedValue(value);
                if (!TextUtils.isEmpty(value)) {
                    if (existRecord != null) {
                        // 间隔翻倍，上限一小时
                        long interval = existRecord.getInterval();
                        // Example: 0 becomes 30000, then 60000, 120000 and so on up to 1920000;
                        // the next doubling gives 3840000, which is capped to 3600000.
                        interval = (interval > 0) ? interval * 2 : 30000L;
                        if (interval >= 3600000L) {
                            interval = 3600000L;
                        }
                        existRecord.setInterval(interval);
                        strategy.setImpressionRecords(records);

                    } else {
                        // Type 2 is the type StrategyPicker checks against an expire time.
                        CapRecord newRecord = CapRecord.create(unitId, 2);
                        newRecord.setInterval(30000L);
                        if (records != null) {
                            records.add(newRecord);
                        }
                        strategy.setImpressionRecords(records);
                    }
                    break;
                }
                // fall through
            case 2:
                if (existRecord != null && records != null) {
                    records.remove(existRecord);
                }
                strategy.setImpressionRecords(records);
                break;
            default:
                // Other statuses leave the list unchanged but still write it back to the strategy.
                strategy.setImpressionRecords(records);
                break;
        }
    }
}
