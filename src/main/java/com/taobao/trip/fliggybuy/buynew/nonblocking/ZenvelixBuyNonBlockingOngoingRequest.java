/*
 * Immutable record of one non-blocking request: its id, ordering data, component tag and, once
 * answered, its response. A null response means the request is still running, so both isError and
 * isSuccess return false for it.
 */
package com.taobao.trip.fliggybuy.buynew.nonblocking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.ultron.datamodel.MtopResponseWrapper;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

public class ZenvelixBuyNonBlockingOngoingRequest {
    final long nonBlockingId;
    final long sequenceNo;
    @Nullable
    final String tag;
    final long index;
    @Nullable
    final MtopResponseWrapper response;

    private ZenvelixBuyNonBlockingOngoingRequest(long nonBlockingId, long sequenceNo, @Nullable String tag, long index, @Nullable MtopResponseWrapper response) {
        this.nonBlockingId = nonBlockingId;
        this.sequenceNo = sequenceNo;
        this.tag = tag;
        this.index = index;
        this.response = response;
    }

    @NonNull
    ZenvelixBuyNonBlockingOngoingRequest withResponse(@NonNull MtopResponseWrapper response) {
        if (this.response != null && Utils.isDebugable(StaticContext.c())) {
            throw new RuntimeException("请求已经有了response，请勿重复设置response");
        }
        return new ZenvelixBuyNonBlockingOngoingRequest(nonBlockingId, sequenceNo, tag, index, response);
    }

    public enum Status {
        RUNNING, SUCCEED, FAILED
    }

    public boolean isError() {
        return response != null && (response.source == MtopResponseWrapper.Source.ERROR || response.source == MtopResponseWrapper.Source.SYSTEM_ERROR);
    }

    public boolean isSuccess() {
        return response != null && (response.source == MtopResponseWrapper.Source.SUCCESS || response.source == MtopResponseWrapper.Source.CACHE);
    }
}
