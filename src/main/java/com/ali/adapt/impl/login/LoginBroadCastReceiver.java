/*
 * Sends login broadcasts on to the registered callbacks. Login success reports 0, login failure 1
 * and logout 2 to every callback in the order they were added.
 */
package com.ali.adapt.impl.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ali.adapt.api.login.AliTaobaoLoginCallback;

import java.util.ArrayList;
import java.util.List;

public class LoginBroadCastReceiver extends BroadcastReceiver{
    /**
     * The list is static, so all receiver instances share it, and the login service removes
     * entries from it directly. Duplicates are kept, and each one gets its own call.
     */
    static List<AliTaobaoLoginCallback> callbacks =new ArrayList<AliTaobaoLoginCallback>();
    
    public void addCallback(AliTaobaoLoginCallback callback) {
        callbacks.add(callback);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is ignored. Intents with any action other than the three below also invoke
        // nothing.
        if(intent == null) {
            return;
        }
        String action = intent.getAction();
        Log.v("LoginBroadCastReceiver" , "onReceive | action : " + action);
        if(action.equals("NOTIFY_LOGIN_SUCCESS")){
            // The loop iterates over a copy, so a callback that adds or removes callbacks during
            // its call does not disturb the loop.
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(0);
            }
           
        }else if(action.equals("NOTIFY_LOGIN_FAILED")){
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(1);
            }   
        }else if(action.equals("NOTIFY_LOGOUT")){
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(2);
            }   
        }
    }

}
