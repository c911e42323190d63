// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.shop): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.shop;

public class OnShopResultFeature {
}
