/*
 * A MediationNativeAdAppInfo whose getters each build a one-slot SparseArray holding a request id
 * and the type the value should have. The ids are 271035 for app name, 271036 version, 271037
 * size, 271038 developer name, 271039 permissions, 271040 privacy URL, 271041 function description
 * URL and 271042 extra info. Every getter except getAppSize uses SparseArrayFiller. getAppSize
 * writes the id under -99999987 and the type under -99999985 by hand, the same two keys the filler
 * is given.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.info;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;

import java.util.Map;

import app.util.SparseArrayFiller;

public class AppInfoAdapter extends MediationNativeAdAppInfo {

    @Override
    public String getAppName() {
        SparseArrayFiller.fillSparseArray(271035, new SparseArray<>(1), -99999987, -99999985, String.class);
        throw null;
    }

    @Override
    public String getAppVersion() {
        SparseArrayFiller.fillSparseArray(271036, new SparseArray<>(1), -99999987, -99999985, String.class);
        throw null;
    }

    @Override
    public long getAppSize() {
        SparseArray valueSet = new SparseArray(1);
        valueSet.put(-99999987, 271037);
        // long.class is the primitive type, matching the long return of getAppSize, not
        // Long.class.
        valueSet.put(-99999985, long.class);
        throw null;
    }

    @Override
    public Map<String, String> getPermissions() {
        SparseArrayFiller.fillSparseArray(271039, new SparseArray<>(1), -99999987, -99999985, Map.class);
        throw null;
    }

    @Override
    public String getDeveloperName() {
        SparseArrayFiller.fillSparseArray(271038, new SparseArray<>(1), -99999987, -99999985, String.class);
        throw null;
    }

    @Override
    public String getPrivacyUrl() {
        SparseArrayFiller.fillSparseArray(271040, new SparseArray<>(1), -99999987, -99999985, String.class);
        throw null;
    }

    @Override
    public String getFunctionDescUrl() {
        SparseArrayFiller.fillSparseArray(271041, new SparseArray<>(1), -99999987, -99999985, String.class);
        throw null;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        SparseArrayFiller.fillSparseArray(271042, new SparseArray<>(1), -99999987, -99999985, Map.class);
        throw null;
    }

}
