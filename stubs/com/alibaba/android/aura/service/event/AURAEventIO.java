// Stand-in for AURAEventIO from the maker's AURA SDK (com.alibaba.android.aura.service.event): only the members the app calls.
package com.alibaba.android.aura.service.event;

public class AURAEventIO {
    private final AURAEventModel eventModel = new AURAEventModel();

    public AURAEventModel getEventModel() {
        return eventModel;
    }
}
