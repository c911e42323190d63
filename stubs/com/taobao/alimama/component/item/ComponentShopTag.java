// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.item): the shop tag component, assembled by CommonComponent from its type string.
package com.taobao.alimama.component.item;

public class ComponentShopTag extends CommonComponent {
}
