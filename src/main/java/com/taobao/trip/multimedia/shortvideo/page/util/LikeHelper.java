/*
 * Toggles a like on a piece of content through LikeNet and keeps the bean and the holder's like
 * count and icon in step with the result. Both the like and unlike callbacks flip likestate as
 * soon as the request finishes. They then read the server's "data" JSON string. An exact count
 * updates the bean, and a display string updates the label. If reading the response throws, the
 * count is adjusted locally by one instead. The icon color is set after parsing in both callbacks.
 */
package com.taobao.trip.multimedia.shortvideo.page.util;

import android.graphics.Color;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;
import com.taobao.trip.multimedia.shortvideo.page.net.LikeNet;
import com.taobao.trip.multimedia.shortvideo.page.ui.ShortVideoBizLayer;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

public class LikeHelper {
    /**
     * Liked content sends an unlike through UnlikeCallBack. Otherwise the like path is used. The
     * current count is sent with either request.
     */
    public static void handleLikeClick(@NonNull final VideoInfoListBean.DataBean bean, @NonNull final ShortVideoBizLayer.BizViewHolder holder, @NonNull final UIHelper helper) {
        if (bean.likestate) {
            LikeNet.updateLike(bean.contentId, false, bean.contentFavourCount, new UnlikeCallBack(bean, holder, helper));
        } else {
            sendLike(bean, holder, helper);
        }
    }

    /**
     * Public, so a caller can force a like without the toggle check. bean.likestate is not
     * consulted here.
     */
    public static void sendLike(@NonNull final VideoInfoListBean.DataBean bean, @NonNull final ShortVideoBizLayer.BizViewHolder holder, @NonNull final UIHelper helper) {
        LikeNet.updateLike(bean.contentId, true, bean.contentFavourCount, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // The flag is set before the response is inspected, so the content counts as liked
                // even when the payload is missing or cannot be parsed.
                bean.likestate = true;
                if (fusionMessage.getResponseData() instanceof Map) {
                    try {
                        // Any exception while casting "data", parsing it or reading from the
                        // result falls to the catch. For example, a count of 41 becomes 42, and
                        // "42" is shown.
                        String resultdata = (String) ((Map) fusionMessage.getResponseData()).get("data");
                        JSONObject jsonObject = JSON.parseObject(resultdata);
                        // accurateLikeNum only updates the model count. The visible label comes
                        // from vagueLikeNum, so the two can show different forms of the number.
                        if (jsonObject.containsKey("accurateLikeNum")) {
                            bean.contentFavourCount = jsonObject.getInteger("accurateLikeNum");
                        }
                        if (jsonObject.containsKey("vagueLikeNum")) {
                            holder.likeNum.setText(jsonObject.getString("vagueLikeNum"));
                        }
                    } catch (Exception e) {
                        bean.contentFavourCount++;
                        holder.likeNum.setText(String.valueOf(bean.contentFavourCount));
                    }
                }
                // The icon turns to the liked color even when the response was not a Map. In that
                // case the count and label stay unchanged.
                holder.likeIcon.setTextColor(Color.parseColor("#FF2960"));
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                helper.showToast("\u70b9\u8d5e\u5931\u8d25", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Handles the unlike result. It mirrors the like callback but lowers the count and restores
     * the white icon.
     */
    private static final class UnlikeCallBack extends FusionCallBack {

        final VideoInfoListBean.DataBean bean;
        final ShortVideoBizLayer.BizViewHolder holder;
        final UIHelper helper;

        UnlikeCallBack(VideoInfoListBean.DataBean bean, ShortVideoBizLayer.BizViewHolder holder, UIHelper helper) {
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
            // Cleared before parsing, like the like path, so it does not depend on the payload
            // being readable.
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
                    // The local fallback subtracts one and then clamps at zero. For example, 0
                    // becomes -1 and then 0, so the label never shows a negative count.
                    bean.contentFavourCount--;
                    bean.contentFavourCount = Math.max(0, bean.contentFavourCount);
                    holder.likeNum.setText(String.valueOf(bean.contentFavourCount));
                }
            }
            holder.likeIcon.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
