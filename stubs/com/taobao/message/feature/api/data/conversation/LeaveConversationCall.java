// Stand-in for the messaging SDK (com.taobao.message.feature.api.data.conversation): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.data.conversation;

public class LeaveConversationCall {
}
