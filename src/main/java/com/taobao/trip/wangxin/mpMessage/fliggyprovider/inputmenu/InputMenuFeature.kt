/*
 * Chat extension that mounts an InputMenuComponent unless the new group menu config is on. Once
 * the message flow with input component appears, it inserts the menu view as an input header and
 * scrolls the flow to the bottom. The subscription lives in a CompositeDisposable that is disposed
 * on unmount.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import com.taobao.message.chat.api.component.chat.ChatContract
import com.taobao.message.chat.component.chat.ChatBizFeature
import com.taobao.message.container.annotation.annotaion.ExportExtension
import com.taobao.message.container.common.component.AbsComponentGroup
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.util.MessageLog
import io.reactivex.disposables.CompositeDisposable

@ExportExtension
class InputMenuFeature : ChatBizFeature() {
    private val disposables = CompositeDisposable()
    /**
     * Disposing cancels the pending component lookup if the feature unmounts before that component
     * appears.
     */
    override fun componentWillUnmount() {
        super.componentWillUnmount()
        disposables.dispose()
    }

    override fun componentWillMount(group: AbsComponentGroup<*>) {
        super.componentWillMount(group)
        // A config value of "1" skips this menu entirely. The default "0", or any other value,
        // keeps it.
        if ("1" == ConfigCenterManager.getBusinessConfig("enable_new_group_menu", "0")) {
            return
        }
        val mComponent = InputMenuComponent()
        group.assembleComponent(mComponent)
        // take(1) reacts only to the first emitted component. Errors are logged and not rethrown.
        disposables.add(group.observeComponentByName("component.message.chat.MessageFlowWithInput").take(1).subscribe({ iComponentized ->
            if (iComponentized is ChatContract.IChat) {
                // The header is added only when the emitted component is an IChat. Any other
                // component is ignored.
                iComponentized.addInputHeader(mComponent.uiView, true, -1, 1)
                iComponentized.messageFlowInterface.scrollToBottom()
            }
        }) { throwable -> MessageLog.e("InputMenuFeature", throwable.toString()) })
    }

    override fun getName(): String {
        return API_NAME
    }

    companion object {
        const val API_NAME = "extension.message.chat.inputmenu"
    }
}
