/*
 * Runs one NextRPC fetch for an AURA workflow step and turns the replies into parse input. execute
 * rejects input that has no endpoint and lets every IAURANextRPCExtension add headers and params
 * and then receive the endpoint. It then picks a client by a remote config flag, sends the
 * request, and calls N on each extension afterwards. RequestListener receives the results. Main
 * responses become AURAParseIO passed to the output callback, and failures become an AURAError
 * with diagnostic extras. Attached responses go to handle extensions or to the instance as an
 * update event.
 */
package com.alibaba.android.aura.service.nextrpc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAError;
import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAInputData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.IAURAInstance;
import com.alibaba.android.aura.callback.AbsAURASimpleCallback;
import com.alibaba.android.aura.datamodel.AURAOutputData;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextPRCResponse;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCIO;
import com.alibaba.android.aura.datamodel.parse.AURAParseIO;
import com.alibaba.android.aura.datamodel.parse.AURAProtocolModel;
import com.alibaba.android.aura.service.nextrpc.extension.IAURANextRPCExtension;
import com.alibaba.android.aura.service.nextrpc.extension.IAURANextRPCHandleExtension;
import com.alibaba.android.aura.util.AURACollections;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

public final class AURANextRPCProcessor {

    /**
     * Replaced on each execute, so release acts only on the client stored by the most recent call.
     */
    private IAURANextRPC rpcClient;

    /**
     * Read once, when the class loads: the value of enableNextRCPPerf in aura_purchase, with
     * "true" as the third argument. After Boolean.parseBoolean, only "true" in any letter case
     * turns the flag on.
     */
    private static final boolean perfEnabled = Boolean.parseBoolean(OrangeConfig.d().a("aura_purchase", "enableNextRCPPerf", "true"));

    public void release() {
        if (rpcClient != null) {
            rpcClient.release();
        }
    }

    public void execute(@NonNull AURAExtensionManager extensionManager, @NonNull AURAUserContext userContext, @NonNull AURAInputData<AURANextRPCIO> inputData, @NonNull AbsAURASimpleCallback<AURAParseIO> outputCallback) {
        AURANextRPCIO inputIO = inputData.getData();
        IAURAInstance instance = userContext.b();
        List<IAURANextRPCExtension> dataFetchExtensions = extensionManager.f(IAURANextRPCExtension.class);
        AURANextRPCEndpoint nextRPCEndpoint = inputIO.nextRPCEndpoint;
        if (nextRPCEndpoint == null) {
            // Fails fast with code -1000 in the domain AURANextRPCServiceDomain. No client is
            // created and no extension method runs.
            AURAError auraError = new AURAError(0, "AURANextRPCServiceDomain", "-1000", "NextRPC服务输入数据的NextRPCEndpoint为空");
            outputCallback.onError(auraError);
            return;
        }
        //填充 RPC 请求数据
        if (!AURACollections.a(dataFetchExtensions)) {
            // Runs in two passes. Every extension adds its headers and S() params first, so each z
            // call below sees the endpoint with all extensions' additions.
            for (IAURANextRPCExtension dataFetchExtension : dataFetchExtensions) {
                nextRPCEndpoint.appendHeaders(dataFetchExtension.getHeaders());
                nextRPCEndpoint.appendParams(dataFetchExtension.S());
            }
            for (IAURANextRPCExtension dataFetchExtension : dataFetchExtensions) {
                dataFetchExtension.z(nextRPCEndpoint);
            }
        }

        // With the flag on, each execute builds a fresh AURANextRPCClientV2 from the application
        // context. Otherwise the shared AURANextRPCClient for the service name is reused, so
        // executes with the same name share one request client.
        if (perfEnabled) {
            rpcClient = new AURANextRPCClientV2(userContext.e().getApplicationContext(), inputIO.serviceName);
        } else {
            rpcClient = AURANextRPCClient.getInstance(userContext.e(), inputIO.serviceName);
        }
        rpcClient.sendRequest(nextRPCEndpoint, new RequestListener(instance, inputData, outputCallback, extensionManager));
        // N runs only after sendRequest has returned, and it sees the same endpoint object that z
        // saw.
        for (IAURANextRPCExtension dataFetchExtension : dataFetchExtensions) {
            dataFetchExtension.N(nextRPCEndpoint);
        }
    }

    /**
     * Bridges DataListener events to the workflow. Cached and remote main responses go to
     * callback.onNext and errors go to callback.onError. Attached responses go to the handle
     * extensions or to the instance.
     */
    private static class RequestListener implements IAURANextRPC.DataListener {

        @NonNull
        private final AURANextErrorHandle errorHandle;

        @NonNull
        private final IAURAInstance instance;

        @Nullable
        private final List<IAURANextRPCExtension> extensions;

        @Nullable
        private final List<IAURANextRPCHandleExtension> handleExtensions;

        @NonNull
        private final AURAInputData<AURANextRPCIO> data;

        @NonNull
        public AbsAURASimpleCallback<AURAParseIO> callback;

        public RequestListener(@NonNull IAURAInstance instance,
                               @NonNull AURAInputData<AURANextRPCIO> data,
                               @NonNull AbsAURASimpleCallback<AURAParseIO> callback,
                               @Nullable AURAExtensionManager extensionManager) {
            this.data = data;
            this.callback = callback;
            this.instance = instance;
            // Both extension lists are fetched once here, when the request is sent, and reused for
            // every later event of this request.
            this.extensions = extensionManager.f(IAURANextRPCExtension.class);
            this.handleExtensions = extensionManager.f(IAURANextRPCHandleExtension.class);
            this.errorHandle = new AURANextErrorHandle();
        }

        @NonNull
        private List<AURAProtocolModel> toProtocolModels(@Nullable List<AURANextPRCResponse> nextPRCResponses) {
            List<AURAProtocolModel> protocolModels = new ArrayList<>();
            if (nextPRCResponses == null) {
                return protocolModels;
            }
            for (AURANextPRCResponse nextRPCResponse : nextPRCResponses) {
                JSONObject protocol = nextRPCResponse.a();
                if (protocol == null) {
                    continue;
                }
                AURAProtocolModel model = new AURAProtocolModel(protocol);
                protocolModels.add(model);
            }
            return protocolModels;
        }

        /**
         * Calls h with the response on every IAURANextRPCExtension, whichever event the response
         * came from. Nothing runs when either the list or the response is null.
         */
        private void notifyExtensions(@Nullable AURANextPRCResponse mainResponse) {
            if (extensions != null) {
                if (mainResponse != null) {
                    for (IAURANextRPCExtension nextRPCExtension : extensions) {
                        nextRPCExtension.h(mainResponse);
                    }
                }
            }
        }

        @Override
        public void onCachedMainResponse(@Nullable AURANextPRCResponse mainResponse) {
            this.notifyExtensions(mainResponse);

            if (callback != null && mainResponse.a() != null) {
                JSONObject data = mainResponse.a().getJSONObject("data");
                AURAProtocolModel remoteModel = new AURAProtocolModel(data);
                List<AURAProtocolModel> models = Arrays.asList(remoteModel);

                AURAParseIO parseIO = new AURAParseIO(models);

                AURAOutputData outputData = AURAOutputData.a(parseIO, this.data);
                callback.onNext(outputData);
            }
        }

        @Override
        public void onMainResponseError(@Nullable AURANextPRCResponse mainResponse) {
            this.notifyExtensions(mainResponse);

            AURANextRPCIO inputIO = data.getData();
            AURAError auraError = new AURAError(0, "AURANextRPCServiceDomain", "-2000",
                    "Mtop mainResponse failed. see extParams.NextRPCRemoteResponse NextRPCRemoteResponse");
            HashMap extParams = new HashMap();
            extParams.put("NextRPCRemoteResponse", mainResponse);
            AURANextRPCEndpoint nextRPCEndpoint = inputIO.nextRPCEndpoint;
            if (nextRPCEndpoint != null) {
                HashMap endPointParams = new HashMap();
                endPointParams.put("apiName", nextRPCEndpoint.getApi());
                endPointParams.put("apiVersion", nextRPCEndpoint.getVersion());
                endPointParams.put("requestParams", nextRPCEndpoint.getDataParams());
                extParams.putAll(endPointParams);
            }
            if (mainResponse.b() != null) {
                MtopResponse mtopResponse = mainResponse.b();
                HashMap subMtopParams = new HashMap();
                subMtopParams.put("retCode", mtopResponse.getRetCode());
                subMtopParams.put("mappingCode", mtopResponse.getMappingCode());
                subMtopParams.put("retMsg", mtopResponse.getRetMsg());
                MtopStatistics stat = mtopResponse.getMtopStat();
                if (stat != null) {
                    // The status code is stored as a string, so a status code of 200 is stored as
                    // "200".
                    subMtopParams.put("responseStatusCode", String.valueOf(stat.statusCode));
                    subMtopParams.put("fullTraceId", stat.fullTraceId);
                    subMtopParams.put("eagleEyeTraceId", stat.eagleEyeTraceId);
                }
                extParams.putAll(subMtopParams);
            }
            auraError.i(extParams);
            callback.onError(auraError);
        }

        @Override
        public void onRemoteResponse(@Nullable AURANextPRCResponse mainResponse, @Nullable List<AURANextPRCResponse> attachedResponses) {
            this.notifyExtensions(mainResponse);

            if (callback != null && mainResponse.a() != null) {
                List<AURAProtocolModel> models = new ArrayList<>();
                JSONObject data = mainResponse.a().getJSONObject("data");
                AURAProtocolModel model = new AURAProtocolModel(data);
                models.add(model);
                models.addAll(this.toProtocolModels(attachedResponses));

                AURAParseIO parseIO = new AURAParseIO(models);
                AURAOutputData outputData = AURAOutputData.a(parseIO, this.data);
                callback.onNext(outputData);
            }
        }

        @Override
        public void attachedResponse(@Nullable List<AURANextPRCResponse> attachedResponses) {
            if (instance != null) {
                List<AURAProtocolModel> models = this.toProtocolModels(attachedResponses);
                AURAParseIO ioData = new AURAParseIO(models);

                boolean handledBySubscriber = false;
                if (this.handleExtensions != null) {
                    for (IAURANextRPCHandleExtension handleExtension : this.handleExtensions) {
                        if (handleExtension.Q(ioData, null)) {
                            handledBySubscriber = true;
                            break;
                        }
                    }
                }

                if (!handledBySubscriber) {
                    instance.a("aura.workflow.update", ioData, null);
                }
            }
        }
    }

}
