package com.zenvelix.commonui.utils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * A fluent MTOP call for common UI code: createRequest(data).addListener(l).setMethod(m).call(Response.class).
 * Like the destination CommonRemoteBusiness, it sends over plain HTTP in debuggable builds, else over
 * HTTPSECURE, and always with Wua.
 */
public class CommonRemoteBusiness {
    private final RemoteBusiness business;

    public CommonRemoteBusiness(IMTOPDataObject param) {
        business = RemoteBusiness.build(param);
        business.protocol(Utils.isDebugable(StaticContext.getContext()) ? ProtocolEnum.HTTP : ProtocolEnum.HTTPSECURE);
    }

    public static CommonRemoteBusiness createRequest(IMTOPDataObject param) {
        return new CommonRemoteBusiness(param);
    }

    public CommonRemoteBusiness addListener(IRemoteBaseListener listener) {
        business.registeListener(listener);
        return this;
    }

    /** The request method of the call. */
    public CommonRemoteBusiness setMethod(MethodEnum method) {
        business.reqMethod(method);
        return this;
    }

    /** Sends the request; the response is parsed into the given class. */
    public RemoteBusiness call(Class<? extends BaseOutDo> responseClass) {
        business.useWua();
        business.startRequest(responseClass);
        return business;
    }
}
