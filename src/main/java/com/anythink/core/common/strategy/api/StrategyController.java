package com.anythink.core.common.strategy.api;

import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.CapRecord;
import com.anythink.core.common.model.Strategy;

/**
 * 策略控制器接口，负责单位选择逻辑。
 */
public interface StrategyController extends Manageable {

    /**
     * 设置当前使用的策略配置。
     *
     * @param strategy 策略对象
     */
    void setStrategy(Strategy strategy);

    /**
     * 按广告请求的单位 ID 选择对应的单位记录。
     *
     * @param adRequest 广告请求对象
     * @return 返回选中的单位记录，若不存在则返回 null
     */
    CapRecord selectUnit(AdRequest adRequest);

    /**
     * 获取当前使用的策略配置。
     *
     * @return 策略对象
     */
    Strategy getStrategy();

    default void clear() {}
}
