// Stand-in for the messaging SDK (com.taobao.message.container.config.model): only the members the app calls; no service behind it.
package com.taobao.message.container.config.model;

public class ResourceModel {
}
