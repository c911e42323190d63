/*
 * Sends the favorites folder request and parses the answer into ZenvelixFavoritesResponse. Only a
 * successful answer reaches the callback, so on any error the caller hears nothing.
 */
package com.zenvelix.commonui.favorites.net;

import com.zenvelix.commonui.utils.CommonRemoteBusiness;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/** Fetches the user's favorites folders and hands a successful answer to the callback. */
public class ZenvelixFavoritesNetUtil {

    /**
     * May be null; then even a successful answer is dropped.
     */
    private final GetFavoritesSuccessCallBack callBack;

    public ZenvelixFavoritesNetUtil(GetFavoritesSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    public void getTheFavoritesList() {
        // The response class passed to call decides what baseOutDo holds in onSuccess, so the
        // callback can cast it to ZenvelixFavoritesResponse.
        CommonRemoteBusiness.createRequest(new ZenvelixFavoritesNet.ZenvelixFavoritesRequest()).addListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (callBack != null) {
                    callBack.onGetFavoritesListSuccess(baseOutDo);
                }
            }

            // System and business errors are both ignored.
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }
        }).call(ZenvelixFavoritesNet.ZenvelixFavoritesResponse.class);
    }

    public interface GetFavoritesSuccessCallBack {
        void onGetFavoritesListSuccess(BaseOutDo baseOutDo);
    }
}
