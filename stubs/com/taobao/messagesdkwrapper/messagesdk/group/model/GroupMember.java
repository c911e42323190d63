// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.group.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.group.model;

public class GroupMember {
    public Object getTargetId() {
        return null;
    }
    public Object getDisplayName() {
        return null;
    }
}
