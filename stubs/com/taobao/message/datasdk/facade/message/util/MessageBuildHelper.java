// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.util): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.util;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

public class MessageBuildHelper {
    public static boolean fullfillImageData(SendMessageModel p0, String p1) {
        return false;
    }
}
