/*
 * One menu button. It reuses a view pre-rendered under PRE_RENDER_NAME when the pool has one, and
 * otherwise inflates input_menu_item into itself. It then fills the text and optional icon from
 * the item and routes clicks to the listener along with the item's index.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvelix.fast.R
import com.taobao.message.chat.component.messageflow.preload.MessageViewRenderPool
import com.taobao.message.chat.component.messageflow.preload.MessageViewRenderType
import com.taobao.message.uikit.util.DisplayUtil
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem
import com.taobao.uikit.extend.feature.view.TUrlImageView

class InputMenuItemView(context: Context, index: Int, resourceFetcherItem: ResourceFetcherItem, renderPool: MessageViewRenderPool, menuItemListener: OnInputMenuItemListener?) : FrameLayout(context) {
    companion object {
        const val PRE_RENDER_NAME = "InputMenuItemView_PreRender"
    }

    init {
        // The pool may return null when nothing was pre-rendered under this name, and the nullable
        // cast allows that.
        val preInputMenuItemView = renderPool.acquire(PRE_RENDER_NAME, MessageViewRenderType.NONE) as View?
        val inputMenuItemView = if (preInputMenuItemView == null) { //没有预加载的
            // Inflating with this as root attaches the layout and returns this frame, so the
            // lookups and the click listener below apply to the whole frame.
            inflate(context, R.layout.input_menu_item, this)
        } else {
            // A pooled view is attached with wrap-content width and a fixed 27dp height.
            addView(preInputMenuItemView, LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(27f))
            preInputMenuItemView
        }
        // Both the inflated and the pooled layouts must contain these ids, or the cast fails.
        val targetTextView = inputMenuItemView.findViewById<View>(R.id.text) as TextView
        val targetIconView = inputMenuItemView.findViewById<View>(R.id.icon) as TUrlImageView
        targetTextView.text = resourceFetcherItem.content
        // The icon is shown only for a non-empty URL. Otherwise its visibility stays as the layout
        // or pooled view left it.
        if (!TextUtils.isEmpty(resourceFetcherItem.iconUrl)) {
            targetIconView.visibility = View.VISIBLE
            targetIconView.setImageUrl(resourceFetcherItem.iconUrl)
        }
        // With no listener, no click handler is set.
        menuItemListener?.let { menuItemListener ->
            inputMenuItemView.setOnClickListener { menuItemListener.onClick(index, resourceFetcherItem) }
        }
    }
}
