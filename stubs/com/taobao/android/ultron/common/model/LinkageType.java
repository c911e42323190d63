// Stand-in for the Ultron SDK (com.taobao.android.ultron.common.model): what a component's change sets off.
package com.taobao.android.ultron.common.model;

public enum LinkageType {
    REFRESH
}
