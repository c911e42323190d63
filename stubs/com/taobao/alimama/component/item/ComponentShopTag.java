// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.item): only the members the app calls; no service behind it.
package com.taobao.alimama.component.item;

public class ComponentShopTag {
}
