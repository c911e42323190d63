// Stand-in for the messaging SDK (com.taobao.message.feature.api.component.input): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.component.input;

public class ShowExtendPanelCall {
}
