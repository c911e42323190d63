package com.taobao.taobao.message.monitor.export

/**
 * 全链路上下文
 */
data class FullLinkContext(
    /**
     * 事件id
    */
    private var typeId: Int = -1,
    /**
     * 全链路追踪类型
     */
    private var traceType: String = "",
    /**
     * 全链路子追踪类型
     */
    private var subTraceType: String = "",
    /**
     * 链路追踪id
     */
    private var traceId: String = "",
    /**
     * 记录最后一步id
     */
    private var lastStepId: String = "",
    /**
     * 用户id
     */
    private var userId: String = "",
    /**
     * 入库标识，true表示全链路需要记录数据到db
     */
    private var needPersistence: Boolean = true,
    /**
     * 本地汇总标识，true表示需要统计
     */
    private var needLocalMonitor: Boolean = false
)
