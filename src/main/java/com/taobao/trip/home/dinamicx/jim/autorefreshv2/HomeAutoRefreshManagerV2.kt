/*
 * Singleton that schedules per-card refresh tasks on a main-looper handler, keyed by unique id,
 * and tracks whether the home page is active. scheduleTask creates or reuses a task in taskMap,
 * updates its data model and posts a what=1 message carrying the id; TaskHandler then looks that
 * id up in taskMap and calls execute. markInactive either replays cached data into each task or
 * reschedules it one second out. cancelAllTasks drops pending messages and forgets all tasks.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taobao.android.dxcontainer.DXContainerEngine
import com.taobao.trip.home.dinamicx.jim.JimHomePageUIManager
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.FHomeTopServiceContainer
import mivevan.android.uniapi.UniApi

object HomeAutoRefreshManagerV2 {

    //缓存定时任务数据
    @Volatile
    private var taskMap = HashMap<String, AutoRefreshBaseTask>()

    private var recyclerView: RecyclerView? = null

    private val handler = TaskHandler(this)

    private var refreshState: Int = 0
    const val STATE_INACTIVE = 2
    const val STATE_ACTIVE = 1

    private var topServiceContainer: FHomeTopServiceContainer? = null

    /**
     * 新增任务
     */
    @Synchronized
    fun scheduleTask(uniqueId: String, cardType: String, delay: Long, data: Any?, needCancelCurrentTask: Boolean) {
        // Empty ids and non-positive delays are ignored, so an empty key such as buildUniqueId
        // returns for null data never schedules.
        if (TextUtils.isEmpty(uniqueId) || delay <= 0) {
            return
        }
        // An existing entry is reused whatever cardType says. Only TRAIN creates a new task, so
        // other types without an entry leave task null and nothing is posted.
        val task = taskMap[uniqueId] ?: when (cardType) {
            "TRAIN" -> TrainCardTask(uniqueId, this)
            else -> null
        }?.also {
            taskMap[uniqueId] = it
        }
        task?.let {
            it.getDataModel().update(data, delay)
            // If a message is already pending for this id, it is either replaced or the call stops
            // after the data model update, keeping the earlier timing.
            if (handler.hasMessages(1, it.getUniqueId())) {
                if (needCancelCurrentTask) {
                    handler.removeMessages(1, it.getUniqueId())
                } else {
                    return
                }
            }
            val msg = Message.obtain()
            msg.what = 1
            msg.obj = it.getUniqueId()
            // The delay is floored at one second: 300 ms is posted as 1000 ms, while 5000 ms stays
            // 5000 ms.
            handler.sendMessageDelayed(msg, Math.max(1000, delay))
        }
    }

    @Synchronized
    fun cancelAllTasks() {
        // Removes every what=1 message regardless of id.
        handler.removeMessages(1)
        taskMap.clear()
    }

    fun getRefreshState() = refreshState

    fun getTopServiceContainer() = topServiceContainer

    fun bindRecyclerView(containerEngine: DXContainerEngine, manager: JimHomePageUIManager?) {
        this.recyclerView = manager?.recyclerView
        (this.recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    fun markActive() {
        refreshState = STATE_ACTIVE
    }

    fun markInactive(needContinueFetchData: Boolean) {
        // Repeated calls while already inactive do nothing, so tasks are not replayed twice.
        if (refreshState == STATE_INACTIVE) return
        refreshState = STATE_INACTIVE
        if (needContinueFetchData) {
            taskMap.forEach {
                // A fresh task, or one whose expireDuration is zero or less, gets its cached data
                // delivered directly. A stale task is rescheduled at one second, replacing any
                // pending message.
                if (AutoRefreshUtils.isTaskValid(it.value) || it.value.getDataModel().expireDuration <= 0) {
                    /**
                     * 如果当前卡片不能刷新，则取缓存数据做UI刷新。
                     * 如果当前卡片可以刷新，则降低调度时间重新走DataFlow。
                     */
                    it.value.onDataReceived(it.value.getDataModel().getData())
                } else {
                    scheduleTask(it.value.getUniqueId(), it.value.taskName, 1000, null, true)
                }
            }
        }
    }

    fun setTopServiceContainer(topServiceContainer: FHomeTopServiceContainer) {
        this.topServiceContainer = topServiceContainer
    }

    class TaskHandler(private val manager: HomeAutoRefreshManagerV2?) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val uniqueId = msg.obj
            // A message whose obj is not a String id is ignored. Ids cleared by cancelAllTasks
            // find no task and do nothing.
            if (manager == null || uniqueId !is String) return
            val task = taskMap[uniqueId]
            task?.let {
                // Exceptions from execute are logged so they do not escape handleMessage on the
                // main thread.
                try {
                    it.execute()
                } catch (e: Exception) {
                    UniApi.getLogger().e("TravelCard", e)
                }
            }
        }
    }

}
