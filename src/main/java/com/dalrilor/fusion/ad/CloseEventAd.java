/*
 * Marks a close event by handing the shared eventInfo to AppEventId and, when an event bean
 * exists, setting its ad type to "5".
 */
package com.dalrilor.fusion.ad;

import com.dalrilor.fusion.model.AppEventId;

public class CloseEventAd extends AdTaskBase {

    @Override
    protected void sendEvent() {
        AppEventId.getInstance(AdTaskBase.context).setCloseEvent(eventInfo);
        if (eventBean != null) {
            eventBean.setAdType("5");
        }
    }

    protected CloseEventAd() {
        super(null, null, null, 0L);
    }

}
