// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.basic): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.basic;

public class BaseDetailEvent {
    public Object getParam() {
        return null;
    }
}
