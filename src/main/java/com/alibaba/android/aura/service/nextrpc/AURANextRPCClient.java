/*
 * Wraps a NextRpcRequestClient so that an AURA endpoint can be sent as a NextRPC request and its
 * results delivered to an IAURANextRPC.DataListener. getInstance keeps one client per non-null
 * service name in a static map, and release removes the entry again. sendRequest builds an
 * MtopBusiness from the endpoint, picks the timeout and the attached-response strategy, and
 * submits the request with a NextRpcResponseCallbackImpl. That callback converts Mtop and attached
 * responses into AURANextPRCResponse objects and keeps only the attached responses that carry this
 * request's id. It forwards the results to the listener and catches exceptions the listener
 * throws.
 */
package com.alibaba.android.aura.service.nextrpc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.android.aura.datamodel.nextrpc.AURANextPRCResponse;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint;
import com.alibaba.android.aura.logger.AURALogger;
import com.alibaba.android.aura.util.AURADebugUtils;
import com.alibaba.android.aura.util.AURAJsonUtils;
import com.alibaba.android.nextrpc.request.AttachedResponse;
import com.alibaba.android.nextrpc.request.CachedMainResponse;
import com.alibaba.android.nextrpc.request.NextRpcRequest;
import com.alibaba.android.nextrpc.request.NextRpcRequestClient;
import com.alibaba.android.nextrpc.request.NextRpcRequestClientBuilder;
import com.alibaba.android.nextrpc.request.NextRpcResponseCallback;
import com.alibaba.android.nextrpc.request.RemoteMainResponse;
import com.alibaba.android.umf.node.service.data.RequestUtil;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * nextrpcclient
 */
public final class AURANextRPCClient implements IAURANextRPC {

    /**
     * Clients keyed by service name. A null name is never stored, so every getInstance call with
     * null builds a fresh client.
     */
    private static final Map<String, AURANextRPCClient> clients = new HashMap<>();

    /**
     * Returns the cached client for the name if there is one, and then ignores the passed context.
     * Otherwise it builds a client with this context and caches it unless the name is null. The
     * method is synchronized, so concurrent callers with one name share a single client.
     */
    @NonNull
    public static synchronized AURANextRPCClient getInstance(@NonNull Context context, @Nullable String serviceName) {
        AURANextRPCClient client = clients.get(serviceName);
        if (client != null) {
            return client;
        }
        client = new AURANextRPCClient(context, serviceName);
        if (serviceName != null) {
            clients.put(serviceName, client);

        }
        return client;
    }

    @NonNull
    private final NextRpcRequestClient requestClient;
    private final String serviceName;

    /**
     * A null service name reaches the builder as an empty string. The field keeps the original
     * null, so release can tell that this client was never put in the map.
     */
    private AURANextRPCClient(@NonNull Context context, @Nullable String serviceName) {
        this.serviceName = serviceName;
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
        // The endpoint yields a string map, and that map together with the endpoint yields the
        // MtopBusiness that the request wraps.
        Map<String, String> protocolParams = RequestUtil.b(nextRPCEndpoint);
        MtopBusiness mtopBusiness = RequestUtil.a(protocolParams, nextRPCEndpoint);

        double timeOut = nextRPCEndpoint.getAllTimeOutSeconds();
        // The strategy starts as IMMEDIATELY. Only an endpoint strategy of FULL switches it to
        // FULL, so null or any other value keeps IMMEDIATELY.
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

        // The request id exists only once the request has been submitted. So the callback is
        // created first and receives the id afterwards through setCallback. attachedResponse and
        // remoteResponse read the id to filter attached responses.
        NextRpcResponseCallbackImpl callback = new NextRpcResponseCallbackImpl(dataListener);
        String requestId = requestClient.a(request, callback);

        callback.setCallback(new NextRpcResponseCallbackImpl.Callback() {
            @Override
            public String getRequestId() {
                return requestId;
            }
        });
    }

    /**
     * Destroys the underlying request client and drops this instance from the shared map. The next
     * getInstance call with the same name then builds a new client.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void release() {
        requestClient.destroy();
        if (serviceName != null) {
            clients.remove(serviceName);
        }
    }

    /**
     * Adapts NextRPC callbacks to a DataListener, and every handler returns at once when the
     * listener is null. AURANextRPCClientV2 uses this class as well.
     */
    static class NextRpcResponseCallbackImpl implements NextRpcResponseCallback {
        @Nullable
        private final IAURANextRPC.DataListener listener;

        /**
         * Set by sendRequest after construction. It supplies the request id that attached
         * responses must carry to be kept.
         */
        private Callback callback;

        public NextRpcResponseCallbackImpl(@Nullable IAURANextRPC.DataListener listener) {
            this.listener = listener;
        }

        /**
         * A null cached response is ignored. If the listener throws on the cached result, the
         * message goes to AURALogger and the same response is reported through onMainResponseError
         * instead.
         */
        @Override
        public void cachedMainResponse(@Nullable CachedMainResponse cachedResponse) {
            if (listener == null || cachedResponse == null) {
                return;
            }
            MtopResponse mtopResponse = cachedResponse.getMtopCacheEvent().getMtopResponse();
            AURANextPRCResponse mainResponse = this.transformMainResponse(mtopResponse);
            try {
                listener.onCachedMainResponse(mainResponse);
            } catch (Throwable e) {
                ((AURALogger) AURALogger.g()).f("NextRpcResponseCallbackImpl", "cachedMainResponse", e.getMessage());
                listener.onMainResponseError(mainResponse);
            }
        }

        /**
         * Business errors reach the listener as onMainResponseError. An exception from the
         * listener is only passed to AURALogger and is not rethrown.
         */
        @Override
        public void mainResponseError(@Nullable RemoteMainResponse remoteMainResponse) {
            if (listener == null || remoteMainResponse == null) {
                return;
            }
            AURANextPRCResponse mainResponse = this.transformMainResponse(remoteMainResponse.getMtopResponse());
            try {
                listener.onMainResponseError(mainResponse);
            } catch (Throwable error) {
                ((AURALogger) AURALogger.g()).f("NextRpcResponseCallbackImpl", "mainResponseError", error.getMessage());
            }
        }

        /**
         * Handled exactly like mainResponseError; the only difference is the tag given to
         * AURALogger.
         */
        @Override
        public void mainResponseSystemError(@Nullable RemoteMainResponse remoteMainResponse) {
            if (listener == null || remoteMainResponse == null) {
                return;
            }
            AURANextPRCResponse mainResponse = this.transformMainResponse(remoteMainResponse.getMtopResponse());
            try {
                listener.onMainResponseError(mainResponse);
            } catch (Throwable error) {
                ((AURALogger) AURALogger.g()).f("NextRpcResponseCallbackImpl", "mainResponseSystemError", error.getMessage());
            }
        }

        /**
         * A null list still reaches the listener, as an empty list. The requestId filter drops any
         * attached responses that belong to other requests.
         */
        @Override
        public void attachedResponse(@Nullable List<AttachedResponse> backResponse) {
            if (listener == null) {
                return;
            }
            try {
                List<AURANextPRCResponse> attachedResponses = this.transformAttachedResponse(backResponse, callback.getRequestId());
                listener.attachedResponse(attachedResponses);
            } catch (Throwable e) {
                ((AURALogger) AURALogger.g()).f("NextRpcResponseCallbackImpl", "attachedResponse", e.getMessage());
            }
        }

        /**
         * A null main response is ignored, even when attached responses are present. If the
         * conversion or the listener throws, the exception goes to AURADebugUtils.d and the
         * converted main response is reported as an error.
         */
        @Override
        public void remoteResponse(@Nullable RemoteMainResponse remoteMainResponse, @Nullable List<AttachedResponse> backResponse) {
            if (listener == null) {
                return;
            }

            if (remoteMainResponse == null) {
                return;
            }

            AURANextPRCResponse mainResponse = this.transformMainResponse(remoteMainResponse.getMtopResponse());
            try {
                List<AURANextPRCResponse> attachedResponses = this.transformAttachedResponse(backResponse, callback.getRequestId());
                listener.onRemoteResponse(mainResponse, attachedResponses);
            } catch (Throwable e) {
                AURADebugUtils.d(e);
                listener.onMainResponseError(mainResponse);
            }
        }

        public void setCallback(@NonNull Callback callback) {
            this.callback = callback;
        }

        /**
         * Never returns null. A null MtopResponse yields an empty AURANextPRCResponse with none of
         * its fields set.
         */
        @NonNull
        private AURANextPRCResponse transformMainResponse(@Nullable MtopResponse mtopResponse) {
            AURANextPRCResponse mainResponse = new AURANextPRCResponse();
            if (mtopResponse == null) {
                return mainResponse;
            }
            String api = mtopResponse.getApi();
            String v = mtopResponse.getV();
            String retCode = mtopResponse.getRetCode();
            String retMsg = mtopResponse.getRetMsg();
            boolean isApiSuccess = mtopResponse.isApiSuccess();
            String mappingCode = mtopResponse.getMappingCode();
            int responseCode = mtopResponse.getResponseCode();
            // Without body bytes, the empty string is what reaches AURAJsonUtils.a. Otherwise the
            // bytes are decoded with the platform default charset.
            String dataJsonStr = "";
            byte[] bytes = mtopResponse.getBytedata();
            if (bytes != null) {
                dataJsonStr = new String(bytes);
            }
            // Hands retCode, retMsg, the parsed body, the header fields and the raw MtopResponse
            // to h, i, e, f and g, in that order.
            mainResponse.h(retCode);
            mainResponse.i(retMsg);
            mainResponse.e(AURAJsonUtils.a(dataJsonStr));
            mainResponse.f(mtopResponse.getHeaderFields());
            mainResponse.g(mtopResponse);
            return mainResponse;
        }

        /**
         * Returns a new list, which is empty for null input. It holds one converted response per
         * matching entry, in the original order.
         */
        @NonNull
        private List<AURANextPRCResponse> transformAttachedResponse(@Nullable List<AttachedResponse> backResponse, @NonNull String requestId) {
            List<AURANextPRCResponse> transformResponses = new ArrayList<>();
            if (backResponse == null) {
                return transformResponses;
            }
            for (AttachedResponse attachedResponse : backResponse) {
                // When AURADebugUtils.c() is true, every body is logged, including bodies from
                // other requests that the next check drops.
                if (AURADebugUtils.c()) {
                    ((AURALogger) AURALogger.g()).d("NextRpcResponseCallbackImpl", "transformAttachedResponse", "接收到异步数据：" + attachedResponse.getBody());
                }
                // Matching ignores case. With a requestId of "ab12", an entry with reqId "AB12" is
                // kept and one with "ab13" is skipped. A null reqId never matches.
                if (requestId.equalsIgnoreCase(attachedResponse.getReqId())) {
                    AURANextPRCResponse transformResponse = new AURANextPRCResponse();
                    transformResponse.h(attachedResponse.getErrorCode());
                    transformResponse.i(attachedResponse.getErrorMsg());
                    boolean isSucceed = attachedResponse.isSucceed();
                    transformResponse.e(AURAJsonUtils.a(attachedResponse.getBody()));
                    transformResponse.f(attachedResponse.getHeaders());
                    transformResponses.add(transformResponse);
                }

            }
            return transformResponses;
        }

        /**
         * Supplies the request id lazily, because the id exists only after the request client has
         * returned it.
         */
        interface Callback {
            String getRequestId();
        }
    }
}
