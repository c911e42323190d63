/*
 * MUSModule subclass whose protected constructor passes null for both superclass arguments.
 */
package com.alibaba.android.nextrpc.bridge;

import com.taobao.android.weex_framework.module.MUSModule;

public class NextRpcWeex2Module extends MUSModule {

    protected NextRpcWeex2Module() {
        super(null, null);
    }
}
