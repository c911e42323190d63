/*
 * Follows or unfollows the author of a video list item and keeps the item's follow flag and a
 * given view in step with the result. toggleFollow picks the request from the flag. Each callback
 * writes the flag back as "1" or "0" and hides or shows the view.
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.NewFollowNet;

import mivevan.android.appcompat.UIHelper;
import android.widget.Toast;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import com.taobao.trip.multimedia.shortvideo.page.model.FollowBean;

public class NewFollowHelper {

    public static void toggleFollow(@NonNull VideoInfoListNewBean.DataMap.ListItem item, @NonNull View view, @NonNull UIHelper helper) {
        // Only "0" counts as not following; any other value, such as "1", takes the unfollow
        // branch, and a null flag throws.
        if (item.follow.equals("0")) {
            // 关注
            NewFollowNet.requestFollow(item.userId, true, new FollowCallBack(item, view, helper));
        } else {
            // 取消关注
            NewFollowNet.requestFollow(item.userId, false, new UnfollowCallBack(item, view, helper));
        }

    }

    private static final class UnfollowCallBack extends FusionCallBack {
        final VideoInfoListNewBean.DataMap.ListItem item;
        final View view;
        final UIHelper helper;

        UnfollowCallBack(VideoInfoListNewBean.DataMap.ListItem listItem, View view, UIHelper uIHelper) {
            this.item = listItem;
            this.view = view;
            this.helper = uIHelper;
        }

        @Override
        public void onFinish(FusionMessage message) {
            // Any finished unfollow is taken as success without reading the response, so the flag
            // is reset and the view shown again.
            item.follow = "0";
            view.setVisibility(View.VISIBLE);
            helper.showToast("取消关注成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(FusionMessage message) {
            helper.showToast("取消关注失败", Toast.LENGTH_SHORT);

        }
    }

    private static final class FollowCallBack extends FusionCallBack {
        final VideoInfoListNewBean.DataMap.ListItem item;
        final View view;
        final UIHelper helper;

        FollowCallBack(VideoInfoListNewBean.DataMap.ListItem listItem,
                          View view, UIHelper uIHelper) {
            this.item = listItem;
            this.view = view;
            this.helper = uIHelper;
        }

        @Override
        public void onFinish(FusionMessage message) {
            Object data = message.getResponseData();
            // A follow counts only when the response is a FollowBean with code SUCCESS; other
            // codes toast a failure, and a response of another type does nothing at all.
            if (data instanceof FollowBean) {
                FollowBean followBeans = (FollowBean) data;
                if ("SUCCESS".equals(followBeans.code)) {
                    item.follow = "1";
                    // The view is hidden after a follow and shown again after an unfollow.
                    view.setVisibility(View.GONE);
                    helper.showToast("关注成功", Toast.LENGTH_SHORT);
                } else {
                    helper.showToast("关注失败", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onFailed(FusionMessage message) {
            helper.showToast("关注失败", Toast.LENGTH_SHORT);
        }
    }
}
