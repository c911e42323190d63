package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.view.View;
import android.widget.Toast;

import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Unfollow callback: any finished response is taken as success, with no check of its content.
 */
public final class NewFollowHelper$1 extends FusionCallBack {
    final VideoInfoListNewBean.DataMap.ListItem item;
    final View view;
    final UIHelper helper;

    NewFollowHelper$1(VideoInfoListNewBean.DataMap.ListItem listItem, View view, UIHelper uIHelper) {
        this.item = listItem;
        this.view = view;
        this.helper = uIHelper;
    }

    @Override
    public void onFinish(FusionMessage message) {
        // Resets to the not-following value that toggleFollow checks, and shows the passed view
        // again.
        item.follow = "0";
        view.setVisibility(View.VISIBLE);
        helper.showToast("取消关注成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailed(FusionMessage message) {
        helper.showToast("取消关注失败", Toast.LENGTH_SHORT);

    }
}
