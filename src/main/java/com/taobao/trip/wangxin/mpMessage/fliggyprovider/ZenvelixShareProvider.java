package com.taobao.trip.wangxin.mpMessage.fliggyprovider;

import android.content.Context;
import android.os.Bundle;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.share.ZenvelixShareMsgCardInfo;

/**
 * The messaging UI's share provider: a shared message card goes out through the app's own share
 * page ("shareV2"), with the card's title, content, image and H5 link.
 */
public class ZenvelixShareProvider {

    /** Opens the share page for the card. */
    public void share(Context context, ZenvelixShareMsgCardInfo cardInfo) {
        Bundle args = new Bundle();
        args.putString("title", cardInfo.getTitle());
        args.putString("content", cardInfo.getContent());
        args.putString("img_url", cardInfo.getImgUrl());
        args.putString("h5_url", cardInfo.getH5Url());
        NavHelper.openPage(context, "shareV2", args);
    }
}
