// Stand-in for the messaging SDK wrapper's host model (com.taobao.messagesdkwrapper.messagesdk.host.model): a message carried in a full-link log.
package com.taobao.messagesdkwrapper.messagesdk.host.model;

import java.util.Map;

public class FullLinkMsgInfo {
    private final Map<String, String> extension;

    public FullLinkMsgInfo(Map<String, String> extension) {
        this.extension = extension;
    }

    public Map<String, String> getExtension() {
        return extension;
    }
}
