/*
 * Network message for the mark call. convertToNeedObject unwraps the MarkResponse from a
 * BadgeMarkMtop.Response and returns null for any other object, including null.
 */
package com.taobao.trip.commonservice.badge.request;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class BadgeMarkNetTask extends MTopNetTaskMessage<BadgeMarkMtop.Request>{

    final BadgeMtopRequestHelper helper;
    BadgeMarkNetTask(BadgeMtopRequestHelper helper , BadgeMarkMtop.Request request , Class classZ){
        super(request , classZ);
        this.helper = helper;
    }

    @Override
    public Object convertToNeedObject(Object o) {
        if(o instanceof BadgeMarkMtop.Response){
            return ((BadgeMarkMtop.Response)o).getData();
        }
        return null;
    }
}
