package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import com.taobao.message.container.common.component.BaseComponent
import com.taobao.message.container.common.mvp.BaseReactPresenter
import com.taobao.message.container.common.mvp.BaseReactView
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation

class InputMenuComponent : BaseComponent() {
    override fun getPresenterImpl(): BaseReactPresenter {
        // Expects a Conversation under the "conversation" key, and the cast throws if it is
        // missing or of another type.
        val conversation = runtimeContext.param.getSerializable("conversation") as Conversation
        return InputMenuPresenter(conversation, runtimeContext)
    }

    override fun getViewImpl(): BaseReactView {
        return InputMenuView()
    }

    /**
     * This component has no model, only a presenter and a view.
     */
    override fun getModelImpl(): Any? {
        return null
    }

    override fun getName(): String {
        return API_NAME
    }

    override fun getVersion(): Int {
        return VERSION
    }

    companion object {
        const val API_NAME = "layer.message.chat.inputmenu"
        const val VERSION = 1
    }
}
