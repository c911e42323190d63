/*
 * Exposes a DownloadModel to callers that speak in numeric ids, either through the Bridge
 * interface or through a Function over a SparseArray. values() reads the model's getters into one
 * keyed set, while call() and apply() dispatch the same four method ids. Ids 223417, 223419 and
 * 223420 invoke a no-argument method on the model. Id 223430 passes a String read under key 223431
 * and returns what the model gives back. A null model is tolerated throughout: actions become
 * no-ops and value entries fall back to defaults.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;

import java.util.function.Function;

public class DownloadModelBridge implements Bridge, Function {
    /**
     * Set once by the constructor and possibly null; every read of it in this class is
     * null-checked before use rather than failing.
     */
    private DownloadModel downloadModel;

    public DownloadModelBridge(DownloadModel downloadModel) {
        this.downloadModel = downloadModel;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> cls) {
        T result = null;
        switch (methodId) {
            case 223417:
                DownloadModel downloadModel = this.downloadModel;
                if (downloadModel != null) {
                    downloadModel.m();
                    break;
                }
                break;
            case 223419:
                DownloadModel downloadModel2 = this.downloadModel;
                if (downloadModel2 != null) {
                    downloadModel2.F();
                    break;
                }
                break;
            case 223420:
                DownloadModel downloadModel3 = this.downloadModel;
                if (downloadModel3 != null) {
                    downloadModel3.I();
                    break;
                }
                break;
            case 223430:
                // Only this case reads from valueSet, so only it needs the null guard; the three
                // action ids ignore the argument set entirely.
                if (valueSet == null) {
                    break;
                } else {
                    String argument = valueSet.h(223431, String.class);
                    DownloadModel downloadModel4 = this.downloadModel;
                    // For example, id 223430 with a string under 223431 returns
                    // model.j(thatString); with no model the argument is still read but dropped,
                    // and null is returned.
                    result = downloadModel4 == null ? null : (T) downloadModel4.j(argument);
                    break;
                }
        }
        return result;
    }

    @Override
    public com.bykv.vk.openvk.api.proto.ValueSet values() {
        gs builder = gs.a();
        DownloadModel downloadModel = this.downloadModel;
        // nullString is used only for key 223439 and is always null, so that entry behaves exactly
        // like the literal null fallbacks on the other string keys.
        String nullString = null;
        builder.i(223400, downloadModel != null ? downloadModel.getDownloadUrl() : null);
        DownloadModel downloadModel2 = this.downloadModel;
        builder.h(223401, downloadModel2 != null ? downloadModel2.d() : null);
        DownloadModel downloadModel3 = this.downloadModel;
        builder.i(223402, downloadModel3 != null ? downloadModel3.y() : null);
        DownloadModel downloadModel4 = this.downloadModel;
        // With no model, long entries fall back to 0L, int entries to 0 and boolean entries to
        // false, so a reader cannot tell a missing model from one that returns zero or false;
        // string and object entries fall back to null.
        builder.f(223403, downloadModel4 != null ? downloadModel4.getId() : 0L);
        DownloadModel downloadModel5 = this.downloadModel;
        builder.i(223404, downloadModel5 != null ? downloadModel5.getMd5() : null);
        DownloadModel downloadModel6 = this.downloadModel;
        builder.f(223405, downloadModel6 != null ? downloadModel6.D() : 0L);
        DownloadModel downloadModel7 = this.downloadModel;
        builder.f(223406, downloadModel7 != null ? downloadModel7.C() : 0L);
        DownloadModel downloadModel8 = this.downloadModel;
        builder.i(223407, downloadModel8 != null ? downloadModel8.getName() : null);
        DownloadModel downloadModel9 = this.downloadModel;
        builder.i(223408, downloadModel9 != null ? downloadModel9.getMimeType() : null);
        DownloadModel downloadModel10 = this.downloadModel;
        builder.h(223409, downloadModel10 != null ? downloadModel10.getHeaders() : null);
        DownloadModel downloadModel11 = this.downloadModel;
        builder.j(223410, downloadModel11 != null ? downloadModel11.g() : false);
        DownloadModel downloadModel12 = this.downloadModel;
        builder.j(223411, downloadModel12 != null ? downloadModel12.p() : false);
        DownloadModel downloadModel13 = this.downloadModel;
        builder.j(223412, downloadModel13 != null ? downloadModel13.x() : false);
        DownloadModel downloadModel14 = this.downloadModel;
        builder.j(223413, downloadModel14 != null ? downloadModel14.k() : false);
        DownloadModel downloadModel15 = this.downloadModel;
        builder.j(223414, downloadModel15 != null ? downloadModel15.h() : false);
        DownloadModel downloadModel16 = this.downloadModel;
        builder.i(223415, downloadModel16 != null ? downloadModel16.getFilePath() : null);
        DownloadModel downloadModel17 = this.downloadModel;
        builder.i(223416, downloadModel17 != null ? downloadModel17.v() : null);
        DownloadModel downloadModel18 = this.downloadModel;
        builder.h(223418, downloadModel18 != null ? downloadModel18.b() : null);
        DownloadModel downloadModel19 = this.downloadModel;
        builder.j(223421, downloadModel19 != null ? downloadModel19.H() : false);
        DownloadModel downloadModel20 = this.downloadModel;
        builder.e(223422, downloadModel20 != null ? downloadModel20.l() : 0);
        DownloadModel downloadModel21 = this.downloadModel;
        builder.i(223423, downloadModel21 != null ? downloadModel21.a() : null);
        DownloadModel downloadModel22 = this.downloadModel;
        builder.j(223424, downloadModel22 != null ? downloadModel22.q() : false);
        DownloadModel downloadModel23 = this.downloadModel;
        builder.i(223425, downloadModel23 != null ? downloadModel23.w() : null);
        DownloadModel downloadModel24 = this.downloadModel;
        builder.i(223426, downloadModel24 != null ? downloadModel24.getPackageName() : null);
        DownloadModel downloadModel25 = this.downloadModel;
        builder.i(223427, downloadModel25 != null ? downloadModel25.n() : null);
        DownloadModel downloadModel26 = this.downloadModel;
        builder.h(223428, downloadModel26 != null ? downloadModel26.r() : null);
        DownloadModel downloadModel27 = this.downloadModel;
        builder.h(223429, downloadModel27 != null ? downloadModel27.e() : null);
        DownloadModel downloadModel28 = this.downloadModel;
        // The number 223430 is a value key in this set and also the method id that call() and
        // apply() dispatch on, and 223431 below likewise doubles as that method's argument key.
        // The method id and argument are read from the caller's set, not from this one, so the two
        // uses do not collide.
        builder.h(223430, downloadModel28 != null ? downloadModel28.getExtra() : null);
        DownloadModel downloadModel29 = this.downloadModel;
        builder.e(223431, downloadModel29 != null ? downloadModel29.B() : 0);
        DownloadModel downloadModel30 = this.downloadModel;
        builder.h(223432, downloadModel30 != null ? downloadModel30.A() : null);
        DownloadModel downloadModel31 = this.downloadModel;
        builder.j(223433, downloadModel31 != null ? downloadModel31.f() : false);
        DownloadModel downloadModel32 = this.downloadModel;
        builder.h(223434, downloadModel32 != null ? downloadModel32.i() : null);
        DownloadModel downloadModel33 = this.downloadModel;
        builder.j(223435, downloadModel33 != null ? downloadModel33.t() : false);
        DownloadModel downloadModel34 = this.downloadModel;
        builder.e(223436, downloadModel34 != null ? downloadModel34.G() : 0);
        DownloadModel downloadModel35 = this.downloadModel;
        builder.e(223437, downloadModel35 != null ? downloadModel35.s() : 0);
        DownloadModel downloadModel36 = this.downloadModel;
        builder.i(223438, downloadModel36 != null ? downloadModel36.u() : null);
        DownloadModel downloadModel37 = this.downloadModel;
        builder.i(223439, downloadModel37 != null ? downloadModel37.z() : nullString);

        DownloadModel downloadModel38 = this.downloadModel;
        builder.j(223440, downloadModel38 != null ? downloadModel38.c() : false);
        DownloadModel downloadModel39 = this.downloadModel;
        builder.j(223441, downloadModel39 != null ? downloadModel39.o() : false);
        DownloadModel downloadModel40 = this.downloadModel;
        builder.j(223442, downloadModel40 != null ? downloadModel40.E() : false);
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
                    case 223417:
                        DownloadModel downloadModel = this.downloadModel;
                        if (downloadModel != null) {
                            downloadModel.m();
                            break;
                        }
                        break;
                    case 223419:
                        DownloadModel downloadModel2 = this.downloadModel;
                        if (downloadModel2 != null) {
                            downloadModel2.F();
                            break;
                        }
                        break;
                    case 223420:
                        DownloadModel downloadModel3 = this.downloadModel;
                        if (downloadModel3 != null) {
                            downloadModel3.I();
                            break;
                        }
                        break;
                    case 223430:
                        String argument = valueSet.h(223431, String.class);
                        DownloadModel downloadModel4 = this.downloadModel;
                        if (downloadModel4 != null) {
                            obj = downloadModel4.j(argument);
                            break;
                        }
                        break;
                }
            } else {
                // For example, an array whose -99999987 entry is -99999986 skips the switch
                // entirely and returns values().m(), built from the model as it is at that moment.
                obj = values().m();
            }
        }
        return obj;
    }

}
