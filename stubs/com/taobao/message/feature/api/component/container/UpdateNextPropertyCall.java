// Stand-in for the messaging SDK (com.taobao.message.feature.api.component.container): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.component.container;

public class UpdateNextPropertyCall {
}
