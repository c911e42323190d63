/*
 * Turns bridge traffic into TTAppDownloadListener callbacks. call() and apply() both end in a(),
 * which reads an event code and picks one listener method, taking sizes and names from small
 * integer keys. Each path returns null, whatever valueType is asked for. A null listener turns
 * every entry point into a no-op.
 */
package com.bytedance.sdk.openadsdk.m.fx.gs;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class gs implements Bridge, Function {
    private final TTAppDownloadListener b;


    public gs(TTAppDownloadListener listener) {
        this.b = listener;
    }


    @Override
    public <T> T call(int type, ValueSet args, Class<T> valueType) {
        // Checked before args is touched, so with no listener nothing is read from args or filled.
        if (b == null) {
            return null;
        }

        SparseArray<Object> sparseArray;
        // A null args still runs the dispatch, starting from an empty array, so fillSparseArray always gets a
        // non-null array.
        if(args != null) {
            sparseArray = args.m();
        }else {
            sparseArray = new SparseArray<>();
        }

        // key -99999987 carries the event type that a() switches on
        SparseArrayFiller.fillSparseArray(type, sparseArray, -99999987, -99999985, valueType);
        a(sparseArray);
        return null;
    }

    /**
     * Shared dispatcher for call() and apply(); callers must put the event code under -99999987
     * and the payload under the keys its case reads.
     */
    public Object a(SparseArray<Object> values) {
        if (b == null) {
            return null;
        }

        final ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(values).m();
        final int type = valueSet.j(-99999987);
        switch (type) {
            case 221101:
                b.onIdle();
                break;
            // Codes 221102 to 221104 share one layout: total bytes at key 0, current bytes at key
            // 1, file name at key 2 and app name at key 3; only the listener method they reach
            // differs.
            case 221102:
            {
                final long totalBytes = valueSet.i(0);
                final long currBytes = valueSet.i(1);
                final String fileName = valueSet.n(2);
                final String appName = valueSet.n(3);
                b.d(
                        totalBytes,
                        currBytes,
                        fileName,
                        appName
                );
            }
            break;
            case 221103:
            {
                final long totalBytes = valueSet.i(0);
                final long currBytes = valueSet.i(1);
                final String fileName = valueSet.n(2);
                final String appName = valueSet.n(3);
                b.e(
                        totalBytes,
                        currBytes,
                        fileName,
                        appName
                );
            }
            break;
            case 221104:
            {
                final long totalBytes = valueSet.i(0);
                final long currBytes = valueSet.i(1);
                final String fileName = valueSet.n(2);
                final String appName = valueSet.n(3);
                b.c(
                        totalBytes,
                        currBytes,
                        fileName,
                        appName
                );
            }
            break;
            // This layout has no current bytes, so the keys shift down by one: for 221105 total
            // bytes sit at key 0 and the names at keys 1 and 2, and for 221106 the two names sit
            // at keys 0 and 1.
            case 221105:
            {
                final long totalBytes = valueSet.i(0);
                final String fileName = valueSet.n(1);
                final String appName = valueSet.n(2);
                b.b(totalBytes, fileName, appName);
            }
            break;
            case 221106:
            {
                final String fileName = valueSet.n(0);
                final String appName = valueSet.n(1);
                b.a(fileName, appName);
            }
            break;
            // Codes outside 221101 to 221106 are dropped silently with no callback.
            default:
                break;
        }
        return null;
    }

    @Override
    public Object apply(Object values) {
        // An argument that is not a SparseArray fails here with ClassCastException before a()
        // runs.
        a((SparseArray) values);
        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }
}
