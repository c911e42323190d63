package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

/**
 * Callback for the unlike request. It keeps the item and views so it can update them when the
 * response arrives.
 */
public final class CommunityLikeHelper$2 extends FusionCallBack {
    final VideoInfoListNewBean.DataMap.ListItem item;
    final IconFontTextView iconView;
    final TextView countView;
    final UIHelper helper;

    CommunityLikeHelper$2(VideoInfoListNewBean.DataMap.ListItem listItem,
                          IconFontTextView iconFontTextView, TextView textView, UIHelper uIHelper) {
        this.item = listItem;
        this.iconView = iconFontTextView;
        this.countView = textView;
        this.helper = uIHelper;
    }

    @Override
    public void onFinish(FusionMessage message) {
        // The flag is cleared before the response type is checked. A non-Map response leaves the
        // views showing the liked state.
        item.interactInfo.like = false;
        if (message.getResponseData() instanceof Map) {
            JSONObject dataJson;
            try {
                dataJson = JSON.parseObject((String) ((Map) message.getResponseData()).get("data"));

                if (dataJson.containsKey("accurateLikeNum")) {
                    item.interactInfo.likeNum = dataJson.getInteger("accurateLikeNum");
                }

                // The server display text is used only when the accurate or previous count is not
                // 0.
                if (dataJson.containsKey("vagueLikeNum")) {
                    iconView.setText(dataJson.getString("vagueLikeNum"));
                    if (item.interactInfo.likeNum.equals(0)) {
                        CommunityLikeHelper.updateLikeView(false, iconView, countView, "0");
                    } else {
                        CommunityLikeHelper.updateLikeView(false, iconView, countView, dataJson.getString("vagueLikeNum"));
                    }
                }
            } catch (Exception e) {
                item.interactInfo.likeNum -= 1;
                if (item.interactInfo.likeNum.equals(0)) {
                    CommunityLikeHelper.updateLikeView(false, iconView, countView, "0");
                } else {
                    CommunityLikeHelper.updateLikeView(false, iconView, countView, String.valueOf(item.interactInfo.likeNum));
                }
            }
        }
    }

    @Override
    public void onFailed(FusionMessage message) {
        helper.showToast("取消点赞失败", Toast.LENGTH_SHORT);
    }
}
