package com.taobao.stable.probe.proxy.record;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;

/**
 * 记录元素-分支节点
 * <p>
 * <p>
 * 分支节点相关接口
 */
@Keep
public class TBMsgRecordBranchElement extends TBMsgRecordElement {
    /**
     * 标志组合性质的结束
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordBranchElement end() {
        // Returns this subclass type so a chained call keeps the branch methods; calling
        // combinedType directly would narrow the chain to TBMsgRecordElement.
        combinedType(ElementCombinedType.End);
        return this;
    }

    /**
     * 标志组合性质的过程
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordBranchElement procedure() {
        combinedType(ElementCombinedType.Procedure);
        return this;
    }

    /**
     * 标志组合性质的开始
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordBranchElement start() {
        combinedType(ElementCombinedType.Start);
        return this;
    }

    /**
     * 记录元素
     */
    @Override
    public void recordElement() {
    }

}
