/*
 * Sends an AURA endpoint as a NextRPC request in the same way as AURANextRPCClient, but each
 * instance owns its own request client and nothing is cached. sendRequest builds the request
 * identically and delivers results through AURANextRPCClient.NextRpcResponseCallbackImpl, which
 * receives the request id after submission. release destroys only this instance's client.
 */
package com.alibaba.android.aura.service.nextrpc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint;
import com.alibaba.android.nextrpc.request.AttachedResponse;
import com.alibaba.android.nextrpc.request.CachedMainResponse;
import com.alibaba.android.nextrpc.request.NextRpcRequest;
import com.alibaba.android.nextrpc.request.NextRpcRequestClient;
import com.alibaba.android.nextrpc.request.NextRpcRequestClientBuilder;
import com.alibaba.android.nextrpc.request.NextRpcResponseCallback;
import com.alibaba.android.nextrpc.request.RemoteMainResponse;
import com.alibaba.android.umf.node.service.data.RequestUtil;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;
import java.util.Map;

/**
 * nextrpcclient
 */
public class AURANextRPCClientV2 implements IAURANextRPC {

    /**
     * Owned by this instance alone; release destroys it.
     */
    @NonNull
    private final NextRpcRequestClient requestClient;

    /**
     * A null service name reaches the builder as an empty string. The name is not stored, because
     * instances are never shared.
     */
    public AURANextRPCClientV2(@NonNull Context context, @Nullable String serviceName) {
        NextRpcRequestClientBuilder builder = new NextRpcRequestClientBuilder();
        builder.d(context);
        if (serviceName == null) {
            serviceName = "";
        }
        builder.e(serviceName);
        requestClient = builder.a();
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void sendRequest(@NonNull AURANextRPCEndpoint nextRPCEndpoint, @Nullable DataListener dataListener) {
        Map<String, String> protocolParams = RequestUtil.b(nextRPCEndpoint);
        MtopBusiness mtopBusiness = RequestUtil.a(protocolParams, nextRPCEndpoint);

        double timeOut = nextRPCEndpoint.getAllTimeOutSeconds();
        // The strategy stays IMMEDIATELY unless the endpoint asks for FULL; a null strategy also
        // keeps IMMEDIATELY.
        NextRpcRequest.AttachedResponseStrategy strategy = NextRpcRequest.AttachedResponseStrategy.IMMEDIATELY;
        AURANextRPCEndpoint.AttachedResponseStrategy attachedResponseStrategy = nextRPCEndpoint.getAttachedResponseStrategy();
        if (attachedResponseStrategy != null) {
            switch (attachedResponseStrategy) {
                case FULL:
                    strategy = NextRpcRequest.AttachedResponseStrategy.FULL;
                    break;
            }
        }
        NextRpcRequest request = new NextRpcRequest(mtopBusiness, timeOut, strategy);

        // Reuses the callback adapter from AURANextRPCClient, so both clients filter attached
        // responses and handle listener failures the same way. The id is bound after submission.
        AURANextRPCClient.NextRpcResponseCallbackImpl callback = new AURANextRPCClient.NextRpcResponseCallbackImpl(dataListener);
        String requestId = requestClient.a(request, callback);

        callback.setCallback(new AURANextRPCClient.NextRpcResponseCallbackImpl.Callback() {
            @Override
            public String getRequestId() {
                return requestId;
            }
        });
    }

    /**
     * Unlike AURANextRPCClient.release, there is no map entry to remove.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void release() {
        requestClient.destroy();
    }

    /**
     * Every callback here is empty, so an instance would drop cached, error, attached and remote
     * responses alike.
     */
    static class NextRpcResponseCallbackImpl implements NextRpcResponseCallback {

        interface Callback {

        }

        @Override
        public void cachedMainResponse(@Nullable CachedMainResponse cachedResponse) {

        }

        @Override
        public void mainResponseError(@Nullable RemoteMainResponse remoteMainResponse) {

        }

        @Override
        public void mainResponseSystemError(@Nullable RemoteMainResponse remoteMainResponse) {

        }

        @Override
        public void attachedResponse(@Nullable List<AttachedResponse> backResponse) {

        }

        @Override
        public void remoteResponse(@Nullable RemoteMainResponse remoteMainResponse, @Nullable List<AttachedResponse> backResponse) {

        }
    }
}
