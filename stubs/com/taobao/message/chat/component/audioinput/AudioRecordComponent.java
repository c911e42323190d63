// Stand-in for the messaging SDK (com.taobao.message.chat.component.audioinput): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.audioinput;

import com.taobao.message.container.common.event.BubbleEvent;

public class AudioRecordComponent {
    public void handleEvent(BubbleEvent p0) {
        
    }
}
