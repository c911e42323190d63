// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): the older name of MtopBusiness, with its own builders and listener registration.
package com.taobao.tao.remotebusiness;

import android.content.Context;
import java.util.Map;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBusiness {
    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static RemoteBusiness build(Context context, MtopRequest request, String ttid) {
        return new RemoteBusiness(Mtop.instance(context, ttid), request, ttid);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject inputDo, String ttid) {
        return build(context, MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return build((Context) null, request, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject inputDo, String ttid) {
        return build((Context) null, inputDo, ttid);
    }

    public static RemoteBusiness build(MtopRequest request) {
        return build((Context) null, request, null);
    }

    public static RemoteBusiness build(IMTOPDataObject inputDo) {
        return build((Context) null, inputDo, null);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        addListener(listener);
        return this;
    }

    public RemoteBusiness registerListener(MtopListener listener) {
        return registeListener(listener);
    }

    @Override
    public RemoteBusiness addListener(MtopListener listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public RemoteBusiness reqContext(Object requestContext) {
        super.reqContext(requestContext);
        return this;
    }

    @Override
    public RemoteBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public RemoteBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }

    @Override
    public RemoteBusiness setJsonType(JsonTypeEnum jsonType) {
        super.setJsonType(jsonType);
        return this;
    }

    @Override
    public RemoteBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public RemoteBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }
}
