/*
 * Sends like and unlike requests for a comment target to the remote gateway and reports each
 * success to one shared listener. Both request methods call ensureLoggedIn first. When the user is
 * not logged in, that call starts a login and the request is dropped, so the user must act again
 * afterwards. The listener field is read when the response arrives, not when the request is sent.
 * A listener set or replaced with b in between is therefore the one that hears the result.
 */
package com.taobao.trip.picturecomment.utils;

import android.content.Context;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.destination.poi.net.OperateFoodLikeNet;
import com.taobao.trip.destination.poi.net.OperateFoodUnLikeNet;
import com.zenvelix.commonui.utils.CommonRemoteBusiness;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Likes and unlikes a comment: c sends a like, e an unlike, and the listener set with b hears of
 * each success. Failures only show a toast.
 */
public class LikeOperateUtils {

    /**
     * The unlike request always sends this target type, while the like request takes its type from
     * the caller, so the two can differ.
     */
    private static final String DEFAULT_TARGET_TYPE = "zenvelixPoiRate";

    /**
     * One listener serves both request methods. It is null until b is called, and each call to b
     * replaces the one before rather than adding to it.
     */
    private LikeOperateSuccessListener listener;

    public interface LikeOperateSuccessListener {
        void onLikeSuccess();

        void onUnLikeSuccess();
    }

    public void b(LikeOperateSuccessListener listener) {
        this.listener = listener;
    }

    /** Likes targetId in the bizType namespace, as a target of type targetTypeName. */
    public void c(final Context context, String bizType, String targetId, String targetTypeName) {
        // Without a login, no request is sent, no toast is shown and the listener hears nothing;
        // only the login flow is started.
        if (!ensureLoggedIn()) {
            return;
        }
        OperateFoodLikeNet.Request request = new OperateFoodLikeNet.Request();
        request.namespace = bizType;
        request.targetId = targetId;
        request.targetTypeName = targetTypeName;
        // The anonymous listener captures context so its failure callbacks can show a toast.
        CommonRemoteBusiness.createRequest(request).addListener(new IRemoteBaseListener() {
            @Override
            public void onError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int reqType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The listener is checked when the response comes back, so with none set the
                // success is simply dropped.
                if (listener != null) {
                    listener.onLikeSuccess();
                }
            }

            @Override
            public void onSystemError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }).call(OperateFoodLikeNet.Response.class);
    }

    /** Takes back the like of a comment. */
    public void e(final Context context, String bizType, String targetId) {
        if (!ensureLoggedIn()) {
            return;
        }
        OperateFoodUnLikeNet.Request request = new OperateFoodUnLikeNet.Request();
        request.namespace = bizType;
        request.targetId = targetId;
        request.targetTypeName = DEFAULT_TARGET_TYPE;
        CommonRemoteBusiness.createRequest(request).addListener(new IRemoteBaseListener() {
            @Override
            public void onError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "取消点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int reqType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (listener != null) {
                    listener.onUnLikeSuccess();
                }
            }

            @Override
            public void onSystemError(int reqType, MtopResponse mtopResponse, Object o) {
                UIHelper.showToast(context, "取消点赞失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }).call(OperateFoodUnLikeNet.Response.class);
    }

    /**
     * Returns true when the user is logged in. Otherwise it asks for a login and returns false at
     * once, without waiting for the outcome.
     */
    private boolean ensureLoggedIn() {
        if (!UniApi.getLogin().isLogin()) {
            UniApi.getLogin().login(true);
            return false;
        }
        return true;
    }
}
