// Stand-in for the Orange config centre SDK (com.taobao.orange): the implementation OrangeConfig hands out.
package com.taobao.orange;

public class OrangeConfigImpl extends OrangeConfig {
    OrangeConfigImpl() {
    }
}
