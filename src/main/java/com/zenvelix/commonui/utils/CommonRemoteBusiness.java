package com.zenvelix.commonui.utils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A fluent MTOP call for common UI code: createRequest(data).addListener(l).call(Response.class).
 */
public class CommonRemoteBusiness extends com.taobao.trip.destination.ui.common.CommonRemoteBusiness {

    public CommonRemoteBusiness(IMTOPDataObject param) {
        super(param);
    }

    public static CommonRemoteBusiness createRequest(IMTOPDataObject param) {
        return new CommonRemoteBusiness(param);
    }

    public CommonRemoteBusiness addListener(IRemoteBaseListener listener) {
        registerListener(listener);
        return this;
    }

    /** Sends the request; the response is parsed into the given class. */
    public RemoteBusiness call(Class<? extends BaseOutDo> responseClass) {
        return startRequest(responseClass);
    }
}
