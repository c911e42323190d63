/*
 * Sends like and unlike requests for a target, given as namespace, id and type name, through
 * CommonRemoteBusiness after a login check. It shows a toast for the outcome and reports success
 * to one optional listener. The listener is read only when the response arrives, so it must be set
 * before then to be notified. A caller who is not logged in gets the login flow and no request is
 * sent. The action is not repeated after login, so the caller has to call again.
 */
package com.taobao.trip.destination.poi.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenvelix.commonui.utils.CommonRemoteBusiness;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.destination.poi.net.OperateFoodLikeNet;
import com.taobao.trip.destination.poi.net.OperateFoodUnLikeNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FoodLikeOperateUtils {
    /**
     * Single optional receiver for successes. When it is null, a like success only shows its toast
     * and an unlike success shows nothing.
     */
    private LikeOperateSuccessListener listener;

    public interface LikeOperateSuccessListener {
        void onLikeSuccess();

        void onUnLikeSuccess();
    }

    /**
     * Returns false after starting login when no user is logged in, so both actions stop before
     * building a request.
     */
    private boolean ensureLoggedIn(){
        if(!UniApi.getLogin().isLogin()){
            UniApi.getLogin().login(true);
            return false;
        }
        return true;
    }

    public void setListener(LikeOperateSuccessListener listener){
        this.listener = listener;
    }

    public void likeFood(final Context context,String nameSpace,String targetId,String targetTypeName){
        if(!ensureLoggedIn()){
            return;
        }
        OperateFoodLikeNet.Request request = new OperateFoodLikeNet.Request();
        request.namespace = nameSpace;
        request.targetId = targetId;
        request.targetTypeName = targetTypeName;
        // Error and system error show the same failure toast and skip the listener. Only success
        // reaches onLikeSuccess, after its toast.
        CommonRemoteBusiness.createRequest(request).addListener(new IRemoteBaseListener() {
            @Override
            public void onError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int reqType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                UIHelper.showToast(context, "点赞成功", Toast.LENGTH_SHORT);
                if(listener != null){
                    listener.onLikeSuccess();
                }
            }

            @Override
            public void onSystemError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }).call(OperateFoodLikeNet.Response.class);
    }

    public void unlikeFood(final Context context,String nameSpace, String targetId, String targetTypeName){
        if(!ensureLoggedIn()){
            return;
        }
        OperateFoodUnLikeNet.Request request = new OperateFoodUnLikeNet.Request();
        request.namespace = nameSpace;
        request.targetId = targetId;
        request.targetTypeName = targetTypeName;
        CommonRemoteBusiness.createRequest(request).addListener(new IRemoteBaseListener() {
            @Override
            public void onError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "取消点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int reqType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Unlike success shows no toast and only notifies the listener.
                if(listener != null){
                    listener.onUnLikeSuccess();
                }
            }

            @Override
            public void onSystemError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "取消点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }).call(OperateFoodUnLikeNet.Response.class);
    }
}
