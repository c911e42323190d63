/*
 * Sends an add-to-favorites network request, either into an existing folder or into a new folder
 * created in the same call, and reports the outcome. Both public addItemToFavoritesByNet overloads
 * differ only in the folder arguments and pass into requestAddItem, which fills the request and
 * registers a listener. A reply whose success flag is the string "true" logs a collect_success
 * event, shows a toast and fires the optional callback. System or business errors show the
 * server's message and log collect_fail. Both events carry tracking params built from the same
 * request.
 */
package com.zenvelix.commonui.favorites.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenvelix.commonui.favorites.model.ZenvelixAddItemToFavoritesNetModel;
import com.zenvelix.commonui.favorites.net.ZenvelixAddItemToFavoritesNet.ZenvelixAddItemToFavoritesRequest;
import com.zenvelix.commonui.favorites.net.ZenvelixAddItemToFavoritesNet.ZenvelixAddItemToFavoritesResponse;
import com.zenvelix.commonui.favorites.ui.ZenvelixFavoritesWidget;
import com.zenvelix.commonui.utils.CommonRemoteBusiness;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description : 将item加入收藏夹 or 新建品类加入品类
 */
public class ZenvelixAddItemToFavoritesNetUtil {

    /**
     * Used for every toast, including those shown when the reply arrives.
     */
    private Context context;

    /**
     * Null when the one-argument constructor is used; success then only toasts and logs.
     */
    private CollectSuccessCallBack callBack;

    public ZenvelixAddItemToFavoritesNetUtil(Context context) {
        this.context = context;
    }

    public ZenvelixAddItemToFavoritesNetUtil(Context context, CollectSuccessCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * 调用add to favorites mtop
     *
     * @param favType          收藏类型
     * @param imageUrl         图片地址
     * @param folderId         加入已经有的品类
     * @param requireNewFolder 1需要新建品类 0不需要
     */
    private void requestAddItem(int favType,
                               int bizType,
                               String bizKey,
                               String folderName,
                               String imageUrl,
                               long folderId,
                               int requireNewFolder) {
            // Fields are copied as given; folderId and requireNewFolder together pick the mode:
            // (0, 1) creates a folder named folderName, while (id, 0) targets an existing folder.
            ZenvelixAddItemToFavoritesNet.ZenvelixAddItemToFavoritesRequest request =
                    new ZenvelixAddItemToFavoritesNet.ZenvelixAddItemToFavoritesRequest();
            request.favType = favType;
            request.bizType = bizType;
            request.bizKey = bizKey;
            request.folderName = folderName;
            request.imageUrl = imageUrl;
            request.folderId = folderId;
            request.requireNewFolder = requireNewFolder;
            CommonRemoteBusiness.createRequest(request).addListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // A reply of another type, or a success flag other than "true", falls through
                    // with no toast, tracking or callback.
                    if (baseOutDo instanceof ZenvelixAddItemToFavoritesNet.ZenvelixAddItemToFavoritesResponse) {
                        ZenvelixAddItemToFavoritesNetModel data = ((ZenvelixAddItemToFavoritesResponse) baseOutDo).getData();
                        if (!TextUtils.isEmpty(data.getSuccess()) && "true".equals(data.getSuccess())) {
                            // The event id joins the widget's static mSpmB into
                            // "181.<spmB>.collect_success.d0".
                            UniApi.getTracker().trackCommitEvent("181." + ZenvelixFavoritesWidget.mSpmB + ".collect_success.d0", null, buildUTParams(request));
                            UIHelper.showToast(context, "添加成功！\n您可以在我的-收藏夹中查看", 0);
                            if (callBack != null) {
                                callBack.onCollectSuccess();
                            }
                        }
                    }
                }

                // Both failure paths use one handler, so the user sees the same kind of message
                // either way.
                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    toastWithFailure(mtopResponse, request);
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    toastWithFailure(mtopResponse, request);
                }
            }).call(ZenvelixAddItemToFavoritesResponse.class);
    }

    /**
     * Starts from the widget's shared tracking params and adds the mode; for example, folderId 42
     * with flag 0 adds requireNewFolder=false and favoritesId=42, while flag 1 adds only
     * requireNewFolder=true.
     */
    private Map<String, String> buildUTParams(ZenvelixAddItemToFavoritesRequest request) {
        Map<String, String> utParams = ZenvelixFavoritesWidget.getUTParams();
        if (request.requireNewFolder == 1) {
            utParams.put("requireNewFolder", "true");
        } else {
            utParams.put("requireNewFolder", "false");
            utParams.put("favoritesId", String.valueOf(request.folderId));
        }
        return utParams;
    }

    private void toastWithFailure(MtopResponse mtopResponse, ZenvelixAddItemToFavoritesRequest request) {
        // Shows the server's return message rather than fixed text.
        UIHelper.showToast(context, mtopResponse.getRetMsg(), 0);
        UniApi.getTracker().trackCommitEvent("181." + ZenvelixFavoritesWidget.mSpmB + ".collect_fail.d0", null, buildUTParams(request));
    }

    /**
     * 新建品类并加入品类
     *
     * @param imageUrl   要保存的item的图片，用于展示
     * @param folderName 品类名称
     */
    public void addItemToFavoritesByNet(int favType, int bizType, String bizKey,
            String imageUrl, String folderName) {
        // Folder id 0 with flag 1 asks the server to create the folder named folderName.
        requestAddItem(favType, bizType, bizKey, folderName, imageUrl, 0, 1);
    }

    /**
     * 加入品类，适用于用户已经有了品类
     *
     * @param imageUrl 要保存的item的图片，用于展示
     * @param folderId 品类ID
     */
    public void addItemToFavoritesByNet(int favType, int bizType, String bizKey,
            String imageUrl, long folderId) {
        // A null name with flag 0 puts the item into the existing folder folderId.
        requestAddItem(favType, bizType, bizKey, null, imageUrl, folderId, 0);
    }

    /**
     * Called only from the success branch, after the toast is shown.
     */
    public interface CollectSuccessCallBack {

        void onCollectSuccess();
    }

}
