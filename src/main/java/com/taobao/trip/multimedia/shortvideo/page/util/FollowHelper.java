/*
 * Toggles whether the user follows a content author. The bean's current followstate decides
 * whether a follow or an unfollow request goes through FollowNet. The callbacks then update that
 * same bean, the holder's follow icon and a toast. The bean flag is only changed inside a
 * callback, so the UI reflects the server result and not the tap itself.
 */
package com.taobao.trip.multimedia.shortvideo.page.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.net.FollowNet;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.zenvelix.fast.R;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import com.taobao.trip.multimedia.shortvideo.page.model.FollowBean;

public class FollowHelper {
    public static void handleFollowClick(@NonNull final VideoInfoListBean.DataBean bean, @NonNull final ShortVideoBizLayer.BizViewHolder holder, @NonNull final UIHelper helper, @NonNull final Context context) {
        // followstate true means the user already follows the author, so this tap sends an
        // unfollow (false). Otherwise it sends a follow (true). Both requests use contentAuthorId.
        if (bean.followstate) {
            // 取消关注
            FollowNet.updateFollow(bean.contentAuthorId, false, new UnfollowCallBack(bean, holder, context, helper));
        } else {
            //添加关注
            FollowNet.updateFollow(bean.contentAuthorId, true, new FollowCallBack(bean, holder, context, helper));
        }
    }

    /**
     * Handles the unfollow result. It holds the bean, holder, context and UIHelper so it can
     * update the model, the icon and a toast when the request ends.
     */
    private static final class UnfollowCallBack extends FusionCallBack {

        final VideoInfoListBean.DataBean bean;
        final ShortVideoBizLayer.BizViewHolder holder;
        final Context context;
        final UIHelper helper;

        UnfollowCallBack(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, Context context, UIHelper helper) {
            this.bean = bean;
            this.holder = holder;
            this.context = context;
            this.helper = helper;
        }

        /**
         * Any finished unfollow is treated as success. The response data is not inspected, so
         * followstate becomes false and the icon resets even if the payload reports an error.
         */
        @Override
        public void onFinish(FusionMessage fusionMessage) {
            bean.followstate = false;
            holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.multimedia_ic_follow));
            helper.showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            // A failed unfollow leaves followstate and the icon as they were and only shows a
            // toast.
            helper.showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles the follow result. Unlike the unfollow path, it checks the response code before
     * changing any state.
     */
    private static final class FollowCallBack extends FusionCallBack {

        final VideoInfoListBean.DataBean bean;
        final ShortVideoBizLayer.BizViewHolder holder;
        final Context context;
        final UIHelper helper;

        FollowCallBack(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, Context context, UIHelper helper) {
            this.bean = bean;
            this.holder = holder;
            this.context = context;
            this.helper = helper;
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            // If the response data is not a FollowBean, the method does nothing: no state change
            // and no toast.
            Object data = fusionMessage.getResponseData();
            if (data instanceof FollowBean) {
                String code = ((FollowBean) data).code;
                // Only the exact code "SUCCESS" marks the author as followed and swaps the icon.
                // Any other code, including null, shows the failure toast and leaves followstate
                // false.
                if ("SUCCESS".equals(code)) {
                    bean.followstate = true;
                    holder.attentionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.multimedia_ic_followed));
                    helper.showToast("\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT);
                } else {
                    helper.showToast("\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            // A transport-level failure shows the same toast as a non-SUCCESS code, and the state
            // is left unchanged.
            helper.showToast("\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT);
        }
    }
}
