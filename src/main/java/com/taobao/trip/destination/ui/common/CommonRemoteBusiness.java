/*
 * Wraps an MTOP RemoteBusiness built from a request object and sets its protocol when it is
 * constructed. Callers create the wrapper, can chain registerListener, and then call one of the
 * start methods, which return the underlying RemoteBusiness.
 */
package com.taobao.trip.destination.ui.common;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.ProtocolEnum;

public class CommonRemoteBusiness {
    private RemoteBusiness business;

    public CommonRemoteBusiness(IMTOPDataObject param){
        business = RemoteBusiness.build(param);
        // Debuggable builds send over plain HTTP, and all other builds use HTTPSECURE.
        if (Utils.isDebugable(StaticContext.getContext())){
            business.protocol(ProtocolEnum.HTTP);
        }else {
            business.protocol(ProtocolEnum.HTTPSECURE);
        }
    }
    public static CommonRemoteBusiness create(IMTOPDataObject param){
        return new CommonRemoteBusiness(param);
    }

    public CommonRemoteBusiness registerListener(MtopListener listener){
        business.registeListener(listener);
        return this;
    }

    /**
     * Always turns on useWua before starting the request.
     */
    public RemoteBusiness startRequest(Class<? extends BaseOutDo> clazz){
        business.useWua();
        business.startRequest(clazz);
        return business;
    }

    /**
     * Same as startRequest, except that useWua is applied only when open is true.
     */
    public RemoteBusiness startRequestWithWua(Class<? extends BaseOutDo> clazz,boolean open){
        if (open){
            business.useWua();
        }
        business.startRequest(clazz);
        return business;
    }
}
