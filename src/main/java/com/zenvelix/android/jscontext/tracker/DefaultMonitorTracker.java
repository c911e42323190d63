package com.zenvelix.android.jscontext.tracker;

import com.zenvelix.android.jscontext.TripJSIException;

import java.util.HashMap;

import mivevan.android.uniapi.UniApi;

/**
 * The tracker of callers that name none: it commits each failure as a JSI error event with its
 * code, name, failed call and extra arguments.
 */
public class DefaultMonitorTracker implements JSContextMonitorTracker {
    @Override
    public void jsContextFailCommit(TripJSIException exception) {
        if (exception == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("error_code", exception.getErrorCode());
        args.put("error_msg", exception.getErrorMsg());
        args.put("call_method", exception.getCallMethod());
        args.put("arg_ext", exception.getArgExt());
        args.put("message", exception.getMessage());
        UniApi.getUserTracker().trackCommitEvent("TripJSIContextError", null, args);
    }
}
