// Stand-in for the messaging SDK (com.taobao.message.chat.message.text): only the members the app calls; no service behind it.
package com.taobao.message.chat.message.text;

public class TextMessageConverter {
}
