package com.taobao.trip.multimedia.shortvideo.page.util;

import android.graphics.Color;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

/**
 * Callback for the unlike request. It mirrors the like callback in LikeHelper, with the count and
 * colour reversed.
 */
final public class LikeHelper$2 extends FusionCallBack {

    final VideoInfoListBean.DataBean bean;
    final ShortVideoBizLayer.BizViewHolder holder;
    final UIHelper helper;

    LikeHelper$2(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, UIHelper helper) {
        this.bean = bean;
        this.holder = holder;
        this.helper = helper;
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        helper.showToast("\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        // The like is cleared as soon as the request finishes, before the response is parsed.
        bean.likestate = false;
        if (fusionMessage.getResponseData() instanceof Map) {
            try {
                String resultdata = (String) ((Map) fusionMessage.getResponseData()).get("data");
                JSONObject jsonObject = JSON.parseObject(resultdata);
                if (jsonObject.containsKey("accurateLikeNum")) {
                    bean.contentFavourCount = jsonObject.getInteger("accurateLikeNum");
                }
                if (jsonObject.containsKey("vagueLikeNum")) {
                    holder.likeNum.setText(jsonObject.getString("vagueLikeNum"));
                }
            } catch (Exception e) {
                // The local fallback never goes below zero. For example, 0 becomes -1 and is
                // clamped back to 0.
                bean.contentFavourCount--;
                bean.contentFavourCount = Math.max(0, bean.contentFavourCount);
                holder.likeNum.setText(String.valueOf(bean.contentFavourCount));
            }
        }
        holder.likeIcon.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
