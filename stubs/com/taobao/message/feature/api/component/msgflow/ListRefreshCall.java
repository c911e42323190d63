// Stand-in for the messaging SDK (com.taobao.message.feature.api.component.msgflow): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.component.msgflow;

public class ListRefreshCall {
}
