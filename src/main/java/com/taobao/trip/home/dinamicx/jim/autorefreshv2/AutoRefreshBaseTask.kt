/*
 * Base for a self-refreshing task that owns an id, an optional manager, a refresh counter and its
 * cached data model. Subclasses supply the name, execute and onDataReceived.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2

/**
 * 自刷新任务
 * 每个task需要管理数据和缓存
 */
abstract class AutoRefreshBaseTask(
    private val uniqueId: String,
    private val manager: HomeAutoRefreshManagerV2?
) {

    private var refreshCount = 0

    /**
     * Starts as an empty model whose timestamp is taken when the task is constructed.
     */
    private var dataModel: AutoRefreshDataModel = AutoRefreshDataModel(null)

    /**
     * By default this returns the same instance as getDataModel, not a copy; subclasses may
     * override it.
     */
    open val dataModelCopy: AutoRefreshDataModel
        get() = dataModel

    abstract val taskName: String

    fun getUniqueId(): String = uniqueId

    fun getManager(): HomeAutoRefreshManagerV2? = manager

    fun getDataModel(): AutoRefreshDataModel = dataModel

    fun getRefreshCount(): Int = refreshCount

    fun setRefreshCount(count: Int) {
        refreshCount = count
    }

    abstract fun execute()

    abstract fun onDataReceived(data: Any?)
}
