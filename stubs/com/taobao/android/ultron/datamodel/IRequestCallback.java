// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel): told how a data model request ended; does nothing unless overridden.
package com.taobao.android.ultron.datamodel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class IRequestCallback {
    public void onError(int type, MtopResponse response, Object extra, boolean parseFailed, Map<String, ? extends Object> params) {
    }

    public void onSuccess(int type, MtopResponse response, Object extra, IDMContext context, Map<String, ? extends Object> params) {
    }
}
