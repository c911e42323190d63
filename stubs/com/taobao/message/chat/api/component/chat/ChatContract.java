// Stand-in for the messaging SDK (com.taobao.message.chat.api.component.chat): what the chat component offers the others.
package com.taobao.message.chat.api.component.chat;

import android.view.View;

public interface ChatContract {
    interface IChat {
        void addInputHeader(View header, boolean animate, int index, int type);

        IMessageFlow getMessageFlowInterface();
    }

    interface IMessageFlow {
        void scrollToBottom();
    }
}
