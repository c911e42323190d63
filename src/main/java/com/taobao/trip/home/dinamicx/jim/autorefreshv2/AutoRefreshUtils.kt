/*
 * Decides from a card's JSON "fields" object whether the card supports timed refresh, how often it
 * refreshes, and whether a cached task is still fresh. Two card kinds are recognised by
 * cardBizType: WORK_TICKET, which is checked by walking a fixed chain of nested nodes, and TRAIN,
 * which needs detailVO.cardDetailVO and, for the stricter check, a positive statusVO.refreshTime.
 * Read failures are caught and become false or -1 instead of propagating. Other helpers build task
 * keys from cardId and segment, and test whether the home activity is on top.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2

import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import mivevan.android.context.RunningPageStack
import mivevan.android.uniapi.UniApi

class AutoRefreshUtils {
    companion object {
        /**
         * Unlike isAutoRefreshCardBasic, a TRAIN card here must also carry a positive refreshTime.
         * A null card, a missing fields node or any other cardBizType gives false, and exceptions
         * are logged and also give false.
         */
        @JvmStatic
        fun isAutoRefreshCard(zenvelixCardData: JSONObject?): Boolean {
            try {
                val data = zenvelixCardData?.getJSONObject("fields")
                if (data != null) {
                    return if (TextUtils.equals(data.getString("cardBizType"), "WORK_TICKET")) {
                        isWorkTicketDataValid(zenvelixCardData)
                    } else if (TextUtils.equals(data.getString("cardBizType"), "TRAIN")) {
                        isTrainRefreshable(zenvelixCardData)
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                UniApi.getLogger().e("TopService-util", "checkAutoRefreshCard ERROR")
            }
            return false
        }

        /**
         * Uses the same dispatch as isAutoRefreshCard, but a TRAIN card only needs its
         * cardDetailVO node and not a refresh time.
         */
        @JvmStatic
        fun isAutoRefreshCardBasic(zenvelixCardData: JSONObject?): Boolean {
            try {
                val data = zenvelixCardData?.getJSONObject("fields")
                if (data != null) {
                    return if (TextUtils.equals(data.getString("cardBizType"), "WORK_TICKET")) {
                        isWorkTicketDataValid(zenvelixCardData)
                    } else if (TextUtils.equals(data.getString("cardBizType"), "TRAIN")) {
                        isTrainDataValid(zenvelixCardData)
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                UniApi.getLogger().e("TopService-util", "checkAutoRefreshCard ERROR")
            }
            return false
        }

        @JvmStatic
        fun isSameCardType(newCard: JSONObject?, oldCard: JSONObject?): Boolean {
            // Returns true only when both cards carry the same non-empty cardBizType. A failure
            // while reading either fields node is logged and yields false.
            if (null == newCard || null == oldCard) {
                return false
            }
            try {
                val data = newCard.getJSONObject("fields")
                val cacheData = oldCard.getJSONObject("fields")
                val newCardType = data.getString("cardBizType")
                val oldCardType = cacheData.getString("cardBizType")
                return !TextUtils.isEmpty(newCardType) && TextUtils.equals(newCardType, oldCardType)
            } catch (e: Exception) {
                UniApi.getLogger().e("TopService-util", "checkSameCardType ERROR")
            }
            return false
        }

        @JvmStatic
        fun buildUniqueId(data: JSONObject?): String {
            // The key is cardId and segment joined by an underscore: cardId "a1" with segment "3"
            // gives "a1_3". Without detailVO or segment, the segment defaults to "0", giving
            // "a1_0". Null data gives an empty string, which scheduleTask rejects.
            return if (data != null) {
                val cardId = data.getString("cardId")
                val detailVO = data.getJSONObject("detailVO")
                val segment = if (detailVO != null && detailVO.containsKey("segment"))
                    data.getJSONObject("detailVO").getString("segment")
                else "0"
                "${cardId}_${segment}"
            } else ""
        }

        @JvmStatic
        fun isOnHomeActivity(homeTabId: Int): Boolean {
            val topActivity = RunningPageStack.getTopActivity()
            // Both the class-name match and homeTabId == 2 must hold. A null top activity gives
            // false.
            return topActivity != null && TextUtils.equals(topActivity.javaClass.name, "com.taobao.trip.home.HomeActivity") && homeTabId == 2
        }

        @JvmStatic
        fun isWorkTicketDataValid(zenvelixCardData: JSONObject?): Boolean {
            if (zenvelixCardData != null) {
                return try {
                    //根据接口返回值结构来判断capsule card是否可刷新
                    val data = zenvelixCardData.getJSONObject("fields").getJSONObject("detailVO")
                    val detailVO = data.getJSONObject("workTicketDetailVO")
                    val cardDetailVO = detailVO.getJSONObject("workTicketCardVO")
                    // These reads whose results are discarded act as presence checks. A missing
                    // detailVO, workTicketDetailVO, workTicketCardVO, workTicketLabelVO or
                    // bottomVO, or an empty buttons array, throws, and the card counts as invalid.
                    cardDetailVO.getString("refreshInterval")
                    val labelVO = detailVO.getJSONObject("workTicketLabelVO")
                    labelVO.getString("labelInfo")
                    val bottomVO = zenvelixCardData.getJSONObject("fields").getJSONObject("bottomVO")
                    bottomVO.getJSONArray("buttons")[0]
                    true
                } catch (e: Exception) {
                    UniApi.getLogger().d("TopService-util", "checkDataValid ERROR")
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun isTrainDataValid(zenvelixCardData: JSONObject?): Boolean {
            try {
                if (zenvelixCardData != null) {
                    // The explicit non-null types on cardBizType and cardDetailVO make Kotlin
                    // throw when those values are absent, so the catch returns false instead of
                    // passing nulls on.
                    val cardBizType: String = zenvelixCardData.getJSONObject("fields").getString("cardBizType")
                    val detailVO = zenvelixCardData.getJSONObject("fields").getJSONObject("detailVO")
                    // 缺少卡片详情节点时视为无效
                    val cardDetailVO: JSONObject = detailVO.getJSONObject("cardDetailVO")
                    return "TRAIN" == cardBizType
                }
                return false
            } catch (e: Exception) {
                UniApi.getLogger().d("TopService-util", "checkDataValid ERROR")
                return false
            }
        }

        @JvmStatic
        fun isTrainRefreshable(dataVO: JSONObject?): Boolean {
            // Runs the basic train check first. The safe-call chain turns any absent node or
            // refreshTime into null, so only a present value above zero counts as refreshable.
            return if (!isTrainDataValid(dataVO)) {
                false
            } else {
                try {
                    val refreshTime = dataVO?.getJSONObject("fields")?.getJSONObject("detailVO")?.getJSONObject("cardDetailVO")?.getJSONObject("statusVO")?.getLong("refreshTime")
                    refreshTime != null && refreshTime > 0
                } catch (e: Exception) {
                    UniApi.getLogger().d("TopService-util", "checkDataValid ERROR")
                    false
                }
            }
        }

        /**
         * @return 返回负数代表不支持刷新
         */
        @JvmStatic
        fun getRefreshInterval(zenvelixCardData: JSONObject?): Int {
            val cardBizType = zenvelixCardData?.getJSONObject("fields")?.getString("cardBizType")
            // The result is in milliseconds. A WORK_TICKET refreshInterval of 30 becomes 30000,
            // while a missing one becomes -1 * 1000 = -1000, which is still negative and means
            // unsupported. TRAIN is fixed at one minute, and every other type gives -1.
            return if ("WORK_TICKET" == cardBizType) {
                try {
                    val data = zenvelixCardData?.getJSONObject("fields")
                    val detailVO = data?.getJSONObject("detailVO")
                    val cardDetailVO = detailVO?.getJSONObject("workTicketDetailVO")
                    val workTicketCardVO = cardDetailVO?.getJSONObject("workTicketCardVO")
                    val refreshInterval = workTicketCardVO?.getInteger("refreshInterval")
                    (refreshInterval ?: -1) * 1000
                } catch (e: Exception) {
                    -1
                }
            } else if ("TRAIN" == cardBizType) {
                60000
            } else {
                -1
            }
        }

        /**
         * 判断定时任务是否有效
         */
        /**
         * 首页是否处于可刷新状态
         */
        @JvmStatic
        fun isHomeActive(refreshState: Int): Boolean {
            return refreshState == HomeAutoRefreshManagerV2.STATE_ACTIVE
        }

        @JvmStatic
        fun isTaskValid(dataModel: AutoRefreshBaseTask?): Boolean {
            if (dataModel != null) {
                val model = dataModel.dataModelCopy
                // The task counts as fresh while at most 60000 ms of monotonic elapsed time have
                // passed since its data model timestamp. For example, a task stamped at 100000 and
                // checked at 165000 has 65000 elapsed, so it is stale.
                return SystemClock.elapsedRealtime() - model.getTimestamp() <= 60000
            }
            return false
        }
    }
}
