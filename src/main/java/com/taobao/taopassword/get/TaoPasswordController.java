/*
 * Fetches the details behind a share password in two stages: registered checkers run on a
 * background thread to decide whether the text is a password and of what type, then a remote
 * request is started for a match. The object is a single shared instance, created by a holder
 * class. It keeps the in-flight request so that each new fetch cancels the previous one first. The
 * ttid passed in is stored on TaoPasswordInit, where the request reads it later. Progress reaches
 * the caller only through the lifecycle listener.
 */
package com.taobao.taopassword.get;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.taopassword.check.ITPChecker;
import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.init.TaoPasswordInit;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.taobao.taopassword.request.TaoPasswordRequest;

import java.util.ArrayList;

import app.util.StringBuilderFactory2;
import app.util.ThrowableLogger2;

public class TaoPasswordController {

    /**
     * Written only in onPostExecute, which runs on the main thread. A fetch that matched no
     * checker leaves it as it was.
     */
    TaoPasswordRequest currentRequest;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once, which the JVM's class initialisation guarantees.
     */
    public static TaoPasswordController getInstance(){
        return SingletonHolder.instance;
    }

    /** The short name the app's callers use for getInstance(). */
    public static TaoPasswordController d() {
        return getInstance();
    }

    /** The short name the app's callers use for fetchPassword. */
    public void c(Context context, TaoPasswordItem item, TaoPasswordLifeCircleListener listener, String ttid) throws Exception {
        fetchPassword(context, item, listener, ttid);
    }

    /**
     * 拉取淘口令
     */
    public void fetchPassword(final Context context, final TaoPasswordItem item, final TaoPasswordLifeCircleListener listener, String ttid) throws Exception {
        // A non-empty ttid replaces the shared TaoPasswordInit.ttid. An empty one is accepted only
        // if a ttid was stored by an earlier call; otherwise this throws before any listener
        // callback.
        if (TextUtils.isEmpty(ttid)) {
            if (TextUtils.isEmpty(TaoPasswordInit.ttid)) {
                throw new Exception("ttid is null.");
            }
        } else {
            TaoPasswordInit.ttid = ttid;
        }
        if(TextUtils.isEmpty(item.content)){
            // 没有口令内容，不做处理
            return;
        }

        // Cancelling also fires onCancel on the listener the old request was started with.
        if(currentRequest!=null){
            currentRequest.cancel();
            currentRequest = null;
        }

        final boolean autoCheck = true;

        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
        // checkers must not touch the UI.
        new AsyncTask<Void, Void, CheckResult>() {
            @Override
            protected void onPreExecute() {
                listener.onCheckStart();
            }

            @Override
            protected CheckResult doInBackground(Void... params) {
                // Checkers are tried in list order and the first matched result wins. A checker
                // that throws is logged and skipped, so later checkers still run.
                ArrayList<ITPChecker> checkers = TPGetConfig.getCheckers();
                for(int i=0;i<checkers.size();i++){
                    try {
                        CheckResult result = checkers.get(i).check(context,item,autoCheck);
                        if(result!=null && result.matched){//命中
                            return result;
                        }
                    }catch (Throwable throwable){
                        ThrowableLogger2.logThrowable(throwable,StringBuilderFactory2.create("check error\uff1a"),"TaoPasswordController");
                    }
                }
                // Null means no checker matched, which includes an empty checker list.
                return null;
            }

            @Override
            protected void onPostExecute(CheckResult result) {
                if(result==null){//无规则命中
                    listener.onRequestFinish(null);
                }else{
                    listener.onPasswordTypeChecked(result.passwordType);
                    if(result.silentCheck && !autoCheck){
                        listener.onRequestFinish(null);
                    }else{
                        // The matched type and silentCheck flag travel to the request in
                        // RequestContent, where parseTPResult reads them back.
                        currentRequest = new TaoPasswordGetRequest();
                        currentRequest.request(context,new TaoPasswordGetRequest.RequestContent(item.content,result.passwordType,result.silentCheck),listener);
                    }
                }
            }
        }.execute();
    }

    private TaoPasswordController(){}

    private static class SingletonHolder{
        private static TaoPasswordController instance = new TaoPasswordController();
    }
}
