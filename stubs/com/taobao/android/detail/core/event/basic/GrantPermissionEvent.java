// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.basic): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event.basic;

public interface GrantPermissionEvent {
    GrantPermissionEvent params = null;
    Object permissions = null;
    Object relatedStr = null;
    String onSuccess = "onSuccess";
    Object onFailure = null;
}
