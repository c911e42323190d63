// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.item): the second timer component, assembled by CommonComponent from its type string.
package com.taobao.alimama.component.item;

public class ComponentTimerV2 extends CommonComponent {
}
