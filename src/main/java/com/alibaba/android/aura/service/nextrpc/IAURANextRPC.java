/*
 * Defines the client contract for NextRPC: sendRequest submits an endpoint and reports results to
 * a DataListener, and release frees the client. DataListener keeps cached main, failed main,
 * attached, and complete remote results as separate events.
 */
package com.alibaba.android.aura.service.nextrpc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.datamodel.nextrpc.AURANextPRCResponse;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint;

import java.util.List;

public interface IAURANextRPC {

    void sendRequest(@NonNull AURANextRPCEndpoint nextRPCEndpoint, @Nullable DataListener dataListener);

    void release();

    interface DataListener {

        void onCachedMainResponse(@Nullable AURANextPRCResponse mainResponse);

        void onMainResponseError(@Nullable AURANextPRCResponse mainResponse);

        void attachedResponse(@Nullable List<AURANextPRCResponse> attachedResponses);

        void onRemoteResponse(@Nullable AURANextPRCResponse mainResponse, @Nullable List<AURANextPRCResponse> attachedResponses);
    }
}
