// Stand-in for SolidServer from the maker's SDK (com.youku.arch.solid): only the members the app calls.
// No native library group can be fetched or loaded here, so every group reports LOAD_FAIL.
package com.youku.arch.solid;

import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

public class SolidServer {
    public static void c(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        requestSoGroup(a0, a1);
    }
    public static void a(SolidRequest a0) {
    }
    public static void requestSoGroup(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        SolidResponse response = new SolidResponse();
        response.status = checkSoGroupStatus(a0);
        response.b = response.status;
        a1.onStatusChange(response);
    }
    public static Status checkSoGroupStatus(SolidRequest a0) {
        return Status.LOAD_FAIL;
    }
    public static void registerListener(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        requestSoGroup(a0, a1);
    }
}
