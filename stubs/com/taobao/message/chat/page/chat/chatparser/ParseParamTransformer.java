// Stand-in for the messaging SDK (com.taobao.message.chat.page.chat.chatparser): only the members the app calls; no service behind it.
package com.taobao.message.chat.page.chat.chatparser;

import android.os.Bundle;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

public class ParseParamTransformer {
    public static MsgCode getInitMessageCode(Bundle p0, Object p1) {
        return null;
    }
}
