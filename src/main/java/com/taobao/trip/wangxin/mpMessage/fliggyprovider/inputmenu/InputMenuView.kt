package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.taobao.message.chat.component.messageflow.preload.MessageViewRenderPool
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.container.common.mvp.BaseReactView
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem

/**
 * The input menu's view: a bar of the state's menu items. Items shown and tapped go to
 * eventHandler as the events the presenter handles ("input_menu_item_show", and
 * "input_menu_tip_show" for an item with a tip; "input_menu_item_click"), each with the item and
 * its position.
 */
class InputMenuView : BaseReactView<InputMenuState>(), OnInputMenuItemListener {
    private var menuBar: InputMenuBar? = null
    var eventHandler: ((BubbleEvent<*>) -> Unit)? = null

    fun createView(context: Context): View {
        val bar = InputMenuBar(context, MessageViewRenderPool(), this)
        menuBar = bar
        return bar
    }

    fun render(state: InputMenuState) {
        menuBar?.bindData(state.resourceFetcherItems)
    }

    override fun onExposure(index: Int, item: ResourceFetcherItem) {
        send("input_menu_item_show", index, item)
        if (!TextUtils.isEmpty(item.tip)) {
            send("input_menu_tip_show", index, item)
        }
    }

    override fun onClick(index: Int, item: ResourceFetcherItem) {
        send("input_menu_item_click", index, item)
    }

    private fun send(name: String, index: Int, item: ResourceFetcherItem) {
        val event = BubbleEvent<ResourceFetcherItem>(name)
        event.`object` = item
        event.intArg0 = index
        eventHandler?.invoke(event)
    }
}
