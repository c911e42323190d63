/*
 * Exposes a DownloadShortInfo through the Bridge interface and through a Function over a
 * SparseArray. values() copies its seven fields into one keyed set under 223702 to 223708.
 * Equality and hashing are delegated to the wrapped object, so method id 223700 compares it with
 * an argument read under key 223709.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.function.Function;

public class ShortInfoBridge implements Bridge, Function {
    private DownloadShortInfo shortInfo;

    public ShortInfoBridge(DownloadShortInfo shortInfo) {
        this.shortInfo = shortInfo;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> cls) {
        switch (methodId) {
            case 223700:
                // Goes through equals() below, so a missing wrapped info always answers false
                // here.
                return (T) Boolean.valueOf(equals(valueSet.h(223709, Object.class)));
            case 223701:
                hashCode();
            default:
                return null;
        }
    }

    @Override
    public ValueSet values() {
        gs builder = gs.a();
        DownloadShortInfo downloadShortInfo = this.shortInfo;
        // With no wrapped info, keys 223702 to 223705 fall back to -1 or -1L, 223706 to the empty
        // string, 223707 to 0 and 223708 to false.
        builder.f(223702, downloadShortInfo != null ? downloadShortInfo.a : -1L);
        DownloadShortInfo downloadShortInfo2 = this.shortInfo;
        builder.e(223703, downloadShortInfo2 != null ? downloadShortInfo2.b : -1);
        DownloadShortInfo downloadShortInfo3 = this.shortInfo;
        builder.f(223704, downloadShortInfo3 != null ? downloadShortInfo3.c : -1L);
        DownloadShortInfo downloadShortInfo4 = this.shortInfo;
        builder.f(223705, downloadShortInfo4 != null ? downloadShortInfo4.d : -1L);
        DownloadShortInfo downloadShortInfo5 = this.shortInfo;
        builder.i(223706, downloadShortInfo5 != null ? downloadShortInfo5.e : "");
        DownloadShortInfo downloadShortInfo6 = this.shortInfo;
        builder.e(223707, downloadShortInfo6 != null ? downloadShortInfo6.f : 0);
        DownloadShortInfo downloadShortInfo7 = this.shortInfo;
        builder.j(223708, downloadShortInfo7 != null ? downloadShortInfo7.g : false);
        return builder.m();
    }

    @Override
    public Object apply(Object o) {
        SparseArray sparseArray = (SparseArray) o;
        Object obj = null;
        if (sparseArray != null) {
            ValueSet valueSet = gs.k(sparseArray).m();
            // key -99999987 carries the requested method id, -99999986 asks for all values
            int methodId = valueSet.j(-99999987);
            if (methodId != -99999986) {
                switch (methodId) {
                    case 223700:
                        obj = Boolean.valueOf(equals(valueSet.h(223709, Object.class)));
                        break;
                    case 223701:
                        hashCode();
                        break;
                }
            } else {
                obj = values().m();
            }
        }
        return obj;
    }

    @Override
    public boolean equals(Object obj) {
        DownloadShortInfo downloadShortInfo = this.shortInfo;
        return downloadShortInfo != null && downloadShortInfo.equals(obj);

    }

    @Override
    public int hashCode() {
        // Returns 0 for a missing info, otherwise the wrapped object's own hash, keeping it in
        // step with equals(), which delegates to the same object.
        DownloadShortInfo downloadShortInfo = this.shortInfo;
        return downloadShortInfo == null ? 0 : downloadShortInfo.hashCode();
    }
}
