// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.basic): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event.basic;

public class GrantPermissionEvent {
    public GrantPermissionEvent params;
    public Object permissions;
    public Object relatedStr;
    public String onSuccess;
    public Object onFailure;
}
