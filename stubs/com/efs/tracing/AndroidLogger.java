// Stand-in for the EFS tracing SDK (com.efs.tracing): writes the SDK's log to android.util.Log.
package com.efs.tracing;

import android.util.Log;

public class AndroidLogger implements Logger.Sink {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
