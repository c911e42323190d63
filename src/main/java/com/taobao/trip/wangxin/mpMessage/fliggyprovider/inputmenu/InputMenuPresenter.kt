/*
 * Loads the "navigation_bar" resources for this conversation, clears any tip that is fatigued or
 * switched off, and publishes the items as InputMenuState. start must run first: it caches the
 * fetched data, and the tip-show handler reads that cache. Later menu events count tip exposures
 * against both the data-level and the per-item fatigue rules. They also record exposure and click
 * tracking, and turn clicks into either a group-owner mention event or URL navigation.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import android.text.TextUtils
import com.taobao.android.nav.Nav
import com.taobao.message.chat.track.UTWrapper
import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.container.common.mvp.BaseReactPresenter
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.x.decoration.inputmenu.fatigue.ResourceFatigueManager
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcher
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherData
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation
import com.taobao.statistic.CT

class InputMenuPresenter(
    private val conversation: Conversation,
    private val runtimeContext: RuntimeContext
): BaseReactPresenter<InputMenuState>() {
    private val resourceFetcher = ResourceFetcher()
    /**
     * Read once at construction and defaults to true; false clears every tip, whatever the fatigue
     * state.
     */
    private val tipEnabled =
        ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "input_menu_tip_enable", true) as Boolean
    /**
     * Set only when a fetch returns a non-empty item list. Until then it stays null, and a tip
     * show increments only the item's own rules.
     */
    private var cachedData: ResourceFetcherData? = null

    override fun start() {
        resourceFetcher.fetchData("navigation_bar",  conversation.conversationIdentifier) { data ->
            if (null != data && !CollectionUtil.isEmpty(data.resourceFetcherItemList)) {
                cachedData = data
                val isDefFatigued = isFatigued(data.fatigueRuleList)
                for (item in data.resourceFetcherItemList) {
                    // A tip is cleared if the data-level rules are fatigued, the item's rules are
                    // fatigued, or tips are disabled. For example, with tips enabled and data not
                    // fatigued, a fatigued item still loses its tip. Items are changed in place,
                    // so cachedData keeps the cleared tips.
                    if (!TextUtils.isEmpty(item.tip) && (isDefFatigued || isFatigued(item.fatigueRuleList) || !tipEnabled!!)) {
                        item.tip = null
                    }
                }
                setState(InputMenuState(data.resourceFetcherItemList))
            } else {
                MessageLog.e("ResourceFetcher", "get data empty")
            }
        }
    }

    /**
     * A null or empty list counts as not fatigued. The first rule's fatigueKey is used as the key
     * for the whole list.
     */
    private fun isFatigued(fatigueRuleList: List<FatigueRule>?): Boolean {
        if (CollectionUtil.isEmpty(fatigueRuleList)) {
            return false
        }
        return ResourceFatigueManager.isFatigue(fatigueRuleList!!, fatigueRuleList[0].fatigueKey)
    }

    /**
     * Uses the same first-rule key as isFatigued, so each increment feeds the check made on the
     * next fetch.
     */
    private fun incFatigue(fatigueRuleList: List<FatigueRule>?) {
        if (CollectionUtil.isEmpty(fatigueRuleList)) {
            return
        }
        ResourceFatigueManager.incFatigue(fatigueRuleList!![0].fatigueKey, fatigueRuleList)
    }

    /**
     * Returns true for the three input-menu events. A null or unknown event goes to super, and its
     * result is returned.
     */
    override fun handleEvent(event: BubbleEvent<*>?): Boolean {
        if (null == event) {
            return super.handleEvent(event)
        }
        val handle = true
        when (event.name) {
            "input_menu_tip_show" -> {
                //展示引导频控
                val data = event.`object` as ResourceFetcherItem
                if (null != cachedData) {
                    // One tip show increments both the shared data-level count and the item's own
                    // count.
                    incFatigue(cachedData!!.fatigueRuleList)
                }
                incFatigue(data.fatigueRuleList)
            }
            "input_menu_item_show" -> run {
                //展示自动消息埋点
                val data = event.`object` as ResourceFetcherItem
                // intArg0 carries the item's position, which is reported as locationNum.
                val index = event.intArg0
                UTWrapper.recordExpose(
                    runtimeContext.param.getString("mpm_page_name"),
                    "autoList_Show",
                    runtimeContext.param.getInt("bizType").toString() + "",
                    getUTExt(index, data.content)
                )
            }
            "input_menu_item_click" -> run {
                //自动回复点击
                val item = event.`object` as ResourceFetcherItem
                val index = event.intArg0
                // Only native "askGroupOwner" dispatches the mention event. Any other actionValue,
                // native or not, is treated as a URL.
                when (item.actionType) {
                    "native" -> when (item.actionValue) {
                        "askGroupOwner" -> {
                            dispatch(BubbleEvent<Any>("event.message.input.addAtGroupOwner"))
                        }
                        else -> {
                            val url = item.actionValue
                            if (url != null) {
                                var uri = url
                                if (!TextUtils.isEmpty(uri) && uri.startsWith("//")) {
                                    uri = "https:$uri"
                                }
                                Nav.from(runtimeContext.getContext()).toUri(uri)
                            }
                        }
                    }
                    else-> {
                        val url = item.actionValue;
                        if (url != null) {
                            var uri = url
                            if (!TextUtils.isEmpty(uri) && uri.startsWith("//")) {
                                uri = "https:$uri"
                            }
                            Nav.from(runtimeContext.getContext()).toUri(uri)
                        }
                    }
                }
                // The click is recorded for every click, even when actionValue is null and nothing
                // opens.
                UTWrapper.recordClick(
                    runtimeContext.param.getString("mpm_page_name"), CT.Button, "autoList_Click",
                    runtimeContext.param.getString("bizType"),
                    getUTExt(index, item.content)
                )
            }
            else -> {
                return super.handleEvent(event)
            }
        }
        return handle
    }

    /**
     * Keeps insertion order. spm falls back to an empty string, while content must be non-null.
     */
    private fun getUTExt(index: Int, content: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["spm"] = (runtimeContext.param.getString("mpm_page_spm") ?: "")
        map["bizType"] = conversation.conversationIdentifier.bizType
        map["conversationId"] = conversation.conversationCode
        map["targetId"] = conversation.conversationIdentifier.target.targetId
        map["locationNum"] = index.toString()
        map["summaryType"] = content!!
        return map
    }
}
