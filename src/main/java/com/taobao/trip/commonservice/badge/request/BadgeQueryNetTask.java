/*
 * Network message for the query call. convertToNeedObject unwraps the data from a
 * BadgeQueryMtop.Response and returns null for any other object, including null.
 */
package com.taobao.trip.commonservice.badge.request;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class BadgeQueryNetTask extends MTopNetTaskMessage<BadgeQueryMtop.Request>{

    final BadgeMtopRequestHelper helper;
    BadgeQueryNetTask(BadgeMtopRequestHelper helper , BadgeQueryMtop.Request request , Class classZ){
        super(request , classZ);
        this.helper = helper;
    }

    @Override
    public Object convertToNeedObject(Object o) {
        if(o instanceof BadgeQueryMtop.Response){
            return ((BadgeQueryMtop.Response)o).getData();
        }
        return null;
    }
}
