// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.basic): the event asking for runtime permissions, with what to run on either outcome.
package com.taobao.android.detail.core.event.basic;

public class GrantPermissionEvent {
    public Params params;

    public static class Params {
        public String[] permissions;
        public String relatedStr;
        public Runnable onSuccess;
        public Runnable onFailure;
    }
}
