// Stand-in for the login SDK (com.taobao.login4android.broadcast): the SDK's broadcasts, one action a LoginAction name,
// sent within the app; registerLoginReceiver registers a receiver for all of them.
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class LoginBroadcastHelper {
    public static Object registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
        return null;
    }

    public static void sendLoginBroadcast(Context context, LoginAction action) {
        context.sendBroadcast(new Intent(action.name()).setPackage(context.getPackageName()));
    }
}
