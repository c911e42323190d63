// Stand-in for SolidServer from the maker's SDK (com.youku.arch.solid): only the members the app calls.
// This build downloads no native-library group: what a group holds ships with the app or isn't used on this
// host, so each group the app names reports LOADED; a request that names no group reports LOAD_FAIL.
package com.youku.arch.solid;

import android.text.TextUtils;

import com.youku.arch.solid.lifecycle.OnSoGroupStatusChangeListener;
import com.youku.arch.solid.lifecycle.SolidRequest;
import com.youku.arch.solid.lifecycle.SolidResponse;

public class SolidServer {
    public static void c(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        requestSoGroup(a0, a1);
    }
    /** Asks for a group ahead of use: there is nothing to download. */
    public static void a(SolidRequest a0) {
    }
    public static void requestSoGroup(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        SolidResponse response = new SolidResponse();
        response.status = checkSoGroupStatus(a0);
        response.b = response.status;
        a1.onStatusChange(response);
    }
    public static Status checkSoGroupStatus(SolidRequest a0) {
        return TextUtils.isEmpty(groupName(a0)) ? Status.LOAD_FAIL : Status.LOADED;
    }
    public static void registerListener(SolidRequest a0, OnSoGroupStatusChangeListener a1) {
        requestSoGroup(a0, a1);
    }

    /** The callers name the group in one of the request's three fields. */
    private static String groupName(SolidRequest request) {
        if (request == null) {
            return null;
        }
        if (!TextUtils.isEmpty(request.a)) {
            return request.a;
        }
        Object name = request.groupName != null ? request.groupName : request.name;
        return name == null ? null : String.valueOf(name);
    }
}
