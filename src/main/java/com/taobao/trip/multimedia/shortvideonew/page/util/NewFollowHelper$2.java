package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.view.View;
import android.widget.Toast;

import com.taobao.trip.multimedia.shortvideo.page.model.FollowBean;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Follow callback. It changes state only on a FollowBean whose code is "SUCCESS".
 */
public final class NewFollowHelper$2 extends FusionCallBack {
    final VideoInfoListNewBean.DataMap.ListItem item;
    final View view;
    final UIHelper helper;

    NewFollowHelper$2(VideoInfoListNewBean.DataMap.ListItem listItem,
                      View view, UIHelper uIHelper) {
        this.item = listItem;
        this.view = view;
        this.helper = uIHelper;
    }

    @Override
    public void onFinish(FusionMessage message) {
        Object data = message.getResponseData();
        // Finished data that is not a FollowBean changes nothing and shows no message.
        if (data instanceof FollowBean) {
            FollowBean followBeans = (FollowBean) data;
            // The constant is compared first, so a null code counts as failure instead of
            // throwing.
            if ("SUCCESS".equals(followBeans.code)) {
                // Sets the value that makes the next toggle unfollow, and hides the passed view.
                item.follow = "1";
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
