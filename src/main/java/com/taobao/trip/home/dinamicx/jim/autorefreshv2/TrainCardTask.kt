/*
 * Keeps one train travel card in the home top-service container up to date. execute either
 * rewrites the card's remaining-time text locally, when both its refresh time and tip end time are
 * still ahead, or requests fresh cards over the network and stores the result in dataModelCopy.
 * onDataReceived posts refreshRunnable to HomeDataCenter and, while the card stays refreshable
 * with a positive interval, asks the manager to schedule the task again. The runnable pushes data
 * into the container only for a card that execute flagged with "fromAutoRefresh" and only once per
 * stored data. Cards are matched everywhere by comparing AutoRefreshUtils.buildUniqueId of their
 * "fields" object with the task's unique id.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.taobao.trip.home.dinamicx.jim.autorefresh.net.model.TopServiceProgressData
import com.taobao.trip.home.dinamicx.jim.autorefreshv2.net.HomeTravelCardNet
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.FHomeTopServiceContainer
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.DataProcessUtil
import mivevan.android.context.StaticContext
import mivevan.android.fusion.FusionCallBack
import mivevan.android.fusion.FusionMessage
import mivevan.android.uniapi.UniApi
import mtopsdk.mtop.global.SDKUtils
import java.util.concurrent.TimeUnit

class TrainCardTask(uniqueId: String, manager: HomeAutoRefreshManagerV2?) : AutoRefreshBaseTask(uniqueId, manager) {
    private val tag = "TrainCardTask"

    /**
     * Bound to this instance, the constructor's manager and uniqueId, so every post of this
     * runnable updates the same card.
     */
    private val refreshRunnable = Runnable { runRefreshTask(this@TrainCardTask, manager, uniqueId) }

    companion object {
        @JvmStatic
        fun runRefreshTask(task: TrainCardTask, manager: HomeAutoRefreshManagerV2?, uniqueId: String) {
            if (manager == null) {
                return
            }
            val container = manager.getTopServiceContainer()
            // Becomes true only when a matching card carries the flag that execute writes; an
            // exception during the scan leaves it false.
            var isFromAutoRefresh = false
            try {
                val containerCopy: FHomeTopServiceContainer? = task.getManager()?.getTopServiceContainer()
                val cardList = containerCopy?.getDataManager()?.dataList
                if (cardList != null) {
                    for (model in cardList) {
                        val bean = model?.mServiceCardData?.getJSONObject("fields")
                        if (TextUtils.equals(AutoRefreshUtils.buildUniqueId(bean), task.getUniqueId())) {
                            isFromAutoRefresh = model?.mServiceCardData?.getBoolean("fromAutoRefresh") ?: false
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                UniApi.getLogger().e(task.tag, e)
            }
            // The data must be valid or have no expiry (expireDuration zero or less), and must not
            // yet be consumed, so a second post of the same data is ignored.
            if (isFromAutoRefresh && (AutoRefreshUtils.isTaskValid(task) || task.dataModelCopy.expireDuration <= 0) && !task.dataModelCopy.isConsumed) {
                try {
                    val data = task.dataModelCopy.getData()
                    if (data is TopServiceProgressData && container != null) {
                        val travelCard: JSONObject? = task.findServiceCardData(task.dataModelCopy.getData())
                        container.updateTravelCardDataByCardId(uniqueId, travelCard)
                    }
                    // Set even when the data is not TopServiceProgressData or the container is
                    // null, so that data is dropped rather than applied later.
                    task.dataModelCopy.isConsumed = true
                    UniApi.getLogger().d(task.tag, "runnable中更新模板数据")
                } catch (e: Exception) {
                    UniApi.getLogger().e(task.tag, e)
                }
            } else {
                UniApi.getLogger().d(task.tag, "非来自于自动刷新的请求 || 数据未约定时间间隔内 || 已被消费")
            }
        }
    }

    /**
     * 数据回调
     */
    override fun onDataReceived(data: Any?) {
        // Queued before the repeat check, so the UI update is posted whether or not another round
        // gets scheduled.
        HomeDataCenter.post(refreshRunnable)
        val travelCard = findServiceCardData(data)
        val needRepeat = AutoRefreshUtils.isTrainRefreshable(travelCard)
        // A non-positive interval stops the cycle, for example the -1 that computeInterval returns
        // for a card that is not auto-refresh.
        if (needRepeat && dataModelCopy.expireDuration > 0) {
            getManager()?.scheduleTask(getUniqueId(), taskName, dataModelCopy.expireDuration, dataModelCopy.getData(), false)
        }
    }

    /**
     * 请求数据
     */
    override fun execute() {
        // When the environment is disabled, no card is flagged and neither the local nor the
        // network path runs.
        if (!UniApi.getEnv().isEnabled()) {
            return
        }
        try {
            val containerCopy: FHomeTopServiceContainer? = getManager()?.getTopServiceContainer()
            val cardList = containerCopy?.getDataManager()?.dataList
            if (cardList != null) {
                for (model in cardList) {
                    val bean = model?.mServiceCardData?.getJSONObject("fields")
                    if (TextUtils.equals(AutoRefreshUtils.buildUniqueId(bean), getUniqueId())) {
                        // Writes into the container's own card JSON; runRefreshTask reads this
                        // flag back to decide whether to update.
                        model?.mServiceCardData?.put("fromAutoRefresh", true)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            UniApi.getLogger().e(tag, e.message)
        }
        val travelCard = findServiceCardData(dataModelCopy.getData())
        val now = SDKUtils.getCorrectionTimeMillis()
        // A missing field falls back to now, which fails the strict "> 0" check below and forces a
        // network request.
        val refreshTime = travelCard?.getJSONObject("fields")?.getJSONObject("detailVO")?.getJSONObject("cardDetailVO")?.getJSONObject("statusVO")?.getLong("refreshTime") ?: now
        val endTime = travelCard?.getJSONObject("fields")?.getJSONObject("detailVO")?.getJSONObject("cardDetailVO")?.getJSONObject("statusVO")?.getLong("tipContinueTime") ?: now

        // Example: diff of 2h05m gives "2小时5分钟", exactly 3h gives "3小时", and 40s gives 0 minutes,
        // which is shown as "1分钟". Leftover seconds are truncated.
        if (refreshTime - now > 0 && endTime - now > 0) {
            // 未到刷新时间，仅在本地更新剩余时间文案
            val diff = endTime - now
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(hours)
            val text = if (hours == 0L) "${if (minutes == 0L) 1 else minutes}分钟" else if (minutes == 0L) "${hours}小时" else "${hours}小时${minutes}分钟"
            travelCard?.getJSONObject("fields")?.getJSONObject("detailVO")?.getJSONObject("cardDetailVO")?.getJSONObject("statusVO")?.put("tipContinueFormatTime", text)
            // The card JSON was changed in place above, so the same data object is stored again
            // with a recomputed interval.
            dataModelCopy.update(dataModelCopy.getData(), computeInterval(dataModelCopy.getData() as TopServiceProgressData?).toLong())
            // Data is delivered only while the home page is active, so a background home gets no
            // post and no reschedule.
            if (getManager()?.let { AutoRefreshUtils.isHomeActive(it.getRefreshState()) } == true) {
                onDataReceived(dataModelCopy.getData())
            }
        } else {
            HomeTravelCardNet.requestCards(StaticContext.context(), object : FusionCallBack() {
                override fun onFailed(fusionMessage: FusionMessage?) {
                    super.onFailed(fusionMessage)
                    retry()
                }

                override fun onFinish(fusionMessage: FusionMessage?) {
                    super.onFinish(fusionMessage)
                    // A finished request resets the retry counter used by retry.
                    setRefreshCount(0)
                    val serviceCapsuleData = fusionMessage?.responseData
                    if (serviceCapsuleData is TopServiceProgressData) {
                        // Converting here lets findServiceCardData reuse exchangeData instead of
                        // converting again.
                        serviceCapsuleData.exchangeData = DataProcessUtil.convertProgressData(serviceCapsuleData.data)
                        dataModelCopy.update(serviceCapsuleData, computeInterval(serviceCapsuleData).toLong())
                    }
                    if (getManager()?.let { AutoRefreshUtils.isHomeActive(it.getRefreshState()) } == true) {
                        onDataReceived(dataModelCopy.getData())
                    }
                }
            })
        }
    }

    override val taskName: String
        get() {
        return "TRAIN"
    }

    /**
     * Returns the card's refresh interval only for an auto-refresh card. Returns -1 when the data
     * is null, no card matches, or the card is not auto-refresh.
     */
    private fun computeInterval(data: TopServiceProgressData?): Int {
        val travelCard = findServiceCardData(data)
        if (travelCard != null) {
            if (AutoRefreshUtils.isAutoRefreshCard(travelCard)) {
                return AutoRefreshUtils.getRefreshInterval(travelCard)
            }
        }
        return -1
    }

    /**
     * Fills exchangeData on the passed object if it is absent, so the conversion is cached there.
     * Returns the whole mServiceCardData of the first matching model, not only its "fields".
     * Returns null for any other type.
     */
    private fun findServiceCardData(o: Any?): JSONObject? {
        return if (o is TopServiceProgressData) {
            val capsuleData = o.data
            if (o.exchangeData == null) {
                o.exchangeData = DataProcessUtil.convertProgressData(capsuleData)
            }
            val modelList = o.exchangeData
            modelList.forEach {
                val data = it?.mServiceCardData?.getJSONObject("fields")
                if (TextUtils.equals(AutoRefreshUtils.buildUniqueId(data), getUniqueId()))
                    return it?.mServiceCardData
            }
            return null
        } else null
    }

    /**
     * Counter trace: 0 becomes 1 and execute runs again, 1 becomes 2 and execute runs again, and
     * at 2 the counter resets to 0 with no further call. Re-running execute may take the local
     * branch instead of the network one.
     */
    fun retry() {
        if (getRefreshCount() > 1) {
            setRefreshCount(0)
        } else {
            setRefreshCount(getRefreshCount() + 1)
            execute()
        }
    }
}
