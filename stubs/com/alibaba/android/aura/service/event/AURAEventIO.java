// Stand-in for AURAEventIO from the maker's SDK (com.alibaba.android.aura.service.event): only the members the app calls.
package com.alibaba.android.aura.service.event;

public class AURAEventIO {
    public Object getEventModel() {
        return null;
    }
}
