/*
 * Registers the input menu as a named, versioned component. Its presenter is built from the
 * conversation in the runtime parameters, and its view forwards events to that presenter.
 */
package com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu

import com.taobao.message.container.common.component.BaseComponent
import com.taobao.message.container.common.mvp.BaseReactPresenter
import com.taobao.message.container.common.mvp.BaseReactView
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation

class InputMenuComponent : BaseComponent() {
    private var presenter: InputMenuPresenter? = null

    override fun getPresenterImpl(): BaseReactPresenter<*> {
        // Fails with a cast error when the "conversation" parameter is absent or of another type.
        val conversation = runtimeContext.param.getSerializable("conversation") as Conversation
        val created = InputMenuPresenter(conversation, runtimeContext)
        // Stored for the view's handler. That handler uses a safe call, so events that arrive
        // before this runs are dropped.
        presenter = created
        return created
    }

    /** The view hands its item events to this component's presenter. */
    override fun getViewImpl(): BaseReactView<*> {
        val view = InputMenuView()
        view.eventHandler = { event -> presenter?.handleEvent(event) }
        return view
    }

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
