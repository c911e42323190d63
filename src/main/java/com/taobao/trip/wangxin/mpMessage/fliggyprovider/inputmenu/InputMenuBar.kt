/*
 * Horizontally scrolling strip of input menu buttons, rebuilt from scratch on each bindData call.
 * bindData drops earlier children, lays out one InputMenuItemView per item in a padded horizontal
 * LinearLayout, reports each item as exposed, then attaches the row. getMenuItemView reads the
 * views back by the same index given to each item view and to the listener.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.taobao.message.chat.component.messageflow.preload.MessageViewRenderPool
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.uikit.util.DisplayUtil
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem

class InputMenuBar(context: Context, private val renderPool: MessageViewRenderPool, private val menuItemListener: OnInputMenuItemListener?) : HorizontalScrollView(context) {
    private val itemViews: MutableList<InputMenuItemView> = ArrayList()
    fun bindData(menuItems: List<ResourceFetcherItem>) {
        setBackgroundColor(0)
        isHorizontalScrollBarEnabled = false
        // Clearing the views and the list together keeps itemViews indices matching the current
        // items, so a second bindData replaces the items instead of appending.
        removeAllViews()
        itemViews.clear()
        val container = LinearLayout(context)
        container.setPadding(DisplayUtil.dip2px(context, 12f), DisplayUtil.dip2px(context, 9f), 0, DisplayUtil.dip2px(context, 2f))
        container.setBackgroundColor(0)
        container.orientation = LinearLayout.HORIZONTAL
        MessageLog.ftl(MessageLog.FormatLog.Builder().type(0).module(7).point(2).ext("type", "InputMenuBar", "size", menuItems.size.toString()).build())
        for ((index, item) in menuItems.withIndex()) {
            val itemView = InputMenuItemView(context, index, item, renderPool, menuItemListener)
            container.addView(itemView)
            itemViews.add(itemView)
            // Only the gaps between items get a 6dp right margin. With 3 items, indices 0 and 1
            // get it and index 2 does not. An empty list attaches just an empty container.
            if (index != menuItems.size - 1) {
                // The cast relies on addView having given the item LinearLayout params, which are
                // margin params.
                val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(context, 6f), 0)
                itemView.layoutParams = layoutParams
            }
            menuItemListener?.onExposure(index, item)
        }
        addView(container)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the most recently bound list.
     */
    internal fun getMenuItemView(index: Int): InputMenuItemView {
        return itemViews[index]
    }
}
