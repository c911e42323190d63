/*
 * Immutable props holding an optional title, which is null by default.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

data class InputMenuProps(
    val title: String? = null
) {
}
