// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.model;

public class FetchStrategy {
    public static final String REMOTE_WHILE_INVALID_LOCAL = "REMOTE_WHILE_INVALID_LOCAL";
}
