/*
 * Delegates session queries and login starts to the Login API and routes result callbacks through
 * one static LoginBroadCastReceiver. The first instance constructed registers that receiver with
 * the application for the login success, failure and logout actions, and later instances reuse it.
 * Callbacks added through addLoginCallback, autoLogin or login stay registered until
 * removeLoginCallback removes them. Until then they receive 0, 1 or 2 on each matching broadcast.
 */
package com.ali.adapt.impl.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.ali.adapt.api.login.AliTaobaoLoginAdaptService;
import com.ali.adapt.api.login.AliTaobaoLoginCallback;
import com.taobao.login4android.api.Login;

import java.util.Objects;

public class TaobaoLoginAdaptServiceImpl implements AliTaobaoLoginAdaptService {

    private static LoginBroadCastReceiver receiver;
    
    public TaobaoLoginAdaptServiceImpl() {
        registerLoginReceiver();
    }
   
    private synchronized void registerLoginReceiver(){
        // After the first registration, receiver is set, so later instances skip this block and
        // share the same receiver and callback list.
        if(receiver == null){
            receiver = new LoginBroadCastReceiver();
            IntentFilter filter =new IntentFilter();
            filter.addAction("NOTIFY_LOGIN_FAILED");
            filter.addAction("NOTIFY_LOGIN_SUCCESS");
            filter.addAction("NOTIFY_LOGOUT");
            // From Android 13 (TIRAMISU) the export flag is passed. RECEIVER_NOT_EXPORTED keeps
            // broadcasts sent by other apps from reaching this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                RuntimeVariables.androidApplication.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                RuntimeVariables.androidApplication.registerReceiver(receiver, filter);
            }
        }
    }
   
    
    @Override
    public void addLoginCallback(AliTaobaoLoginCallback callback) {
        if(callback !=null){
            // The constructor sets receiver, so a constructed instance always finds it non-null
            // here.
            receiver.addCallback(callback);         
        }       
    }

    @Override
    public void autoLogin(AliTaobaoLoginCallback callback, boolean shouldGetSid) {
        if(callback !=null){
            // The callback is registered before any login starts, so it is already listening when
            // the result broadcast arrives.
            receiver.addCallback(callback);
        }
        // When the session is still valid, no login is started. shouldGetSid is passed to Login
        // unchanged.
        if(!Login.checkSessionValid()){
            Login.login(shouldGetSid);
        }
    }

    @Override
    public String getEcode() {
        return Login.getEcode();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getUserName() {
        return Login.getUserName();
    }

    @Override
    public void login(AliTaobaoLoginCallback callback) {
        if(callback !=null){
            // This only registers the callback and starts no login itself.
            receiver.addCallback(callback);
        }       
    }

    @Override
    public void logout(Context context) {
       
    }   

    @Override
    public void removeLoginCallback(AliTaobaoLoginCallback callback) {
        Objects.requireNonNull(receiver);
        // List.remove drops only the first matching entry, so a callback added twice stays
        // registered once. requireNonNull throws if no instance has registered the receiver yet.
        LoginBroadCastReceiver.callbacks.remove(callback);        
    }

}
