// Stand-in for the messaging SDK (com.taobao.message.container.common.event): only the members the app calls; no service behind it.
package com.taobao.message.container.common.event;

import com.taobao.message.chat.component.chatinput.model.ChatInputItemVO;
import java.util.Map;

public class BubbleEvent<T> {
    public Map data;
    public String name;
    public ChatInputItemVO object;
    public Object intArg0;
    public Object strArg0;
    public Object strArg1;
}
