package com.taobao.trip.multimedia.shortvideo.page.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.net.FollowNet;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;

public class FollowHelper {
    public static void handleFollowClick(@NonNull final VideoInfoListBean.DataBean bean, @NonNull final ShortVideoBizLayer.BizViewHolder holder, @NonNull final UIHelper helper, @NonNull final Context context) {
        // The request is chosen from the current followstate. That flag changes only in the
        // callbacks, so clicks made before a response arrives send the same request again.
        if (bean.followstate) {
            // 取消关注
            FollowNet.updateFollow(bean.contentAuthorId, false, new FollowHelper$1(bean, holder, context, helper));
        } else {
            //添加关注
            FollowNet.updateFollow(bean.contentAuthorId, true, new FollowHelper$2(bean, holder, context, helper));
        }
    }
}
