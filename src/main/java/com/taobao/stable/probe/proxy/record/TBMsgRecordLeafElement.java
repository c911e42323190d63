package com.taobao.stable.probe.proxy.record;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;

/**
 * 记录元素-叶子节点
 * <p>
 * <p>
 * 叶子节点相关接口
 */
@Keep
public class TBMsgRecordLeafElement extends TBMsgRecordElement {
    /**
     * 标志组合性质的结束
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordLeafElement end() {
        // Returns this subclass type so a chained call keeps the leaf methods, rather than
        // narrowing to TBMsgRecordElement.
        combinedType(ElementCombinedType.End);
        return this;
    }

    /**
     * 标志组合性质的过程
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordLeafElement procedure() {
        combinedType(ElementCombinedType.Procedure);
        return this;
    }

    /**
     * 标志组合性质的开始
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordLeafElement start() {
        combinedType(ElementCombinedType.Start);
        return this;
    }

    @Override
    public void recordElement() {
    }
}
