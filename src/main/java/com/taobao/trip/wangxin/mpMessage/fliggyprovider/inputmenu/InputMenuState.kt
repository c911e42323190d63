/*
 * Holds the menu items to render, with tips already cleared by the presenter's fatigue and switch
 * checks.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import com.taobao.message.container.common.mvp.BaseState
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem

data class InputMenuState(val resourceFetcherItems: List<ResourceFetcherItem>): BaseState()
