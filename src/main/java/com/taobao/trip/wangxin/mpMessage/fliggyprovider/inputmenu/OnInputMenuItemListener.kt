package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem

/**
 * Told when a menu item of the input menu bar is shown and when it is tapped, with its position.
 */
interface OnInputMenuItemListener {
    fun onExposure(index: Int, item: ResourceFetcherItem)

    fun onClick(index: Int, item: ResourceFetcherItem)
}
