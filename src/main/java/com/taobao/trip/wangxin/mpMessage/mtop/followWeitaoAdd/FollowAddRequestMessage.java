/*
 * Network task message that carries a follow-add Request and turns the reply into the value the
 * caller needs. Under hook id 1, convertToNeedObject returns the data string of a
 * RequestFollowAddNet.Response, and null for any other object, including null. The constructor
 * hands the request and the class straight to MTopNetTaskMessage.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.followWeitaoAdd;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class FollowAddRequestMessage extends MTopNetTaskMessage<RequestFollowAddNet.Request> {
    // Hotpatch hook: when a patch supports a method id, the call is forwarded to it.
    private static transient ISurgeon $surgeonFlag;
    final FollowAddRequestRunnable outer$0;
    private static final long serialVersionUID = -2504458630781908120L;

    FollowAddRequestMessage(FollowAddRequestRunnable runnable, RequestFollowAddNet.Request request, Class cls) {
        super(request, cls);
        this.outer$0 = runnable;
    }

    @Override
    public Object convertToNeedObject(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, obj});
        }
        if (obj instanceof RequestFollowAddNet.Response) {
            return ((RequestFollowAddNet.Response) obj).getData();
        }
        return null;
    }
}
