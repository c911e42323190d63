// Stand-in for the messaging SDK (com.taobao.message.feature.api.data.topicsubscribe): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.data.topicsubscribe;

public class DoSubscribeCall {
}
