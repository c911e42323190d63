package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.NewFollowNet;

import mivevan.android.appcompat.UIHelper;

public class NewFollowHelper {

    /**
     * "0" means not following. Any other non-null value, including "1", sends an unfollow. A null
     * follow throws here.
     */
    public static void toggleFollow(@NonNull VideoInfoListNewBean.DataMap.ListItem item, @NonNull View view, @NonNull UIHelper helper) {
        if (item.follow.equals("0")) {
            // 关注
            NewFollowNet.requestFollow(item.userId, true, new NewFollowHelper$2(item, view, helper));
        } else {
            // 取消关注
            NewFollowNet.requestFollow(item.userId, false, new NewFollowHelper$1(item, view, helper));
        }

    }
}
