package com.anythink.core.common.strategy.impl;

import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.CapRecord;
import com.anythink.core.common.model.Strategy;
import com.anythink.core.common.strategy.api.StrategyController;

import java.util.List;

/**
 * Holds one placement's strategy and picks a cap record by unit id, searching the main records
 * before the fallback list.
 */
public class StrategyPicker implements StrategyController {

    private Strategy strategy;

    @Override
    public final void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final Strategy getStrategy() {
        return strategy;
    }

    @Override
    public final void clear() {
        this.strategy = null;
    }

    /**
     * Only the first record with a matching unit id is considered, so an expired type-2 match
     * returns null even if a later duplicate exists. uid must be non-null whenever records is
     * non-empty.
     */
    private static CapRecord findUnit(String uid, List<CapRecord> records) {
        // null/空直接返回 null
        if (records == null || records.isEmpty()) return null;
        for (CapRecord record : records) {
            // 按 unitId 匹配
            if (!uid.equals(record.getUnitId())) continue;
            // type==2（有时间窗口限制）时，需判断当前是否仍在有效期内
            if (record.getType() == 2) {
                // 尚未过期（now <= expireTime），返回该单位
                if (System.currentTimeMillis() <= record.getExpireTime()) {
                    return record;
                }
                // 已过期，return null
                return null;
            }
            // 其他类型直接返回
            return record;
        }
        // 遍历完没找到匹配的 unitId
        return null;
    }

    @Override
    public final CapRecord selectUnit(AdRequest adRequest) {
        // Nothing is selected before setStrategy is called or after clear().
        if (strategy != null) {
            // 1. 从 strategy 中取出当前策略的记录列表 records 和备选列表 fallbacks
            List<CapRecord> records = strategy.getRecords();
            List<CapRecord> fallbacks = strategy.getFallbackRecords();
            // 2. 先尝试从主列表 records 里，查找 adRequest 对应 unitId 的单位
            CapRecord record = findUnit(adRequest.getUnitId(), records);
            // 3. 如果主列表中没找到单位
            //    且该 strategy 允许 fallback（strategy.isFallbackEnabled() == true）
            //    再从 fallbacks 里查找
            // 4. 最终结果
            //    如果主列表和 fallback 都没找到 → 返回 null
            return record == null && strategy.isFallbackEnabled()
                    ? findUnit(adRequest.getUnitId(), fallbacks) : record;
        }
        return null;
    }

}
