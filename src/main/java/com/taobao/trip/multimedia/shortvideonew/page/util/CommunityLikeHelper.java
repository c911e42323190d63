/*
 * Sends like and unlike requests for a video list item and shows the result on its icon and count
 * views. toggleLike picks the request from the item's current like flag. Each callback sets the
 * flag, then takes the count from the server's payload when it can be read, or moves the local
 * count by one when it cannot. The final text goes to updateLikeView. The item's interactInfo is
 * shared state: both callbacks write its flag and count, and later toggles read them.
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.page.net.LikeNet;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

public class CommunityLikeHelper {

    public static void toggleLike(@NonNull VideoInfoListNewBean.DataMap.ListItem item, @NonNull IconFontTextView iconView, @NonNull TextView countView, @NonNull UIHelper helper) {
        // The flag changes only inside the callbacks, so until a response arrives, repeated taps
        // keep choosing the same branch.
        if (item.interactInfo.like) {
            // 取消点赞
            dislike(item, iconView, countView, helper);
        } else {
            // 点赞
            like(item, iconView, countView, helper);
        }

    }

    /**
     * 点赞
     */
    public static void like(@NonNull VideoInfoListNewBean.DataMap.ListItem item, @NonNull IconFontTextView iconView, @NonNull TextView countView, @NonNull UIHelper helper) {
        // The current count is sent with the request; the views are not touched until the server
        // answers.
        LikeNet.requestLike(item.id, true, item.interactInfo.likeNum, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                // The flag is set as soon as the call finishes, whether or not the payload can be
                // read; a response that is not a Map updates nothing else.
                item.interactInfo.like = true;
                if (message.getResponseData() instanceof Map) {
                    JSONObject dataJson;
                    try {
                        // The Map's data entry must be a JSON string; a value of another type
                        // throws ClassCastException and lands in the catch branch below.
                        dataJson = JSON.parseObject((String) ((Map) message.getResponseData()).get("data"));

                        if (dataJson.containsKey("accurateLikeNum")) {
                            // accurateLikeNum replaces the exact count kept on the item, while
                            // vagueLikeNum below is only used as display text.
                            item.interactInfo.likeNum = dataJson.getInteger("accurateLikeNum");
                        }

                        if (dataJson.containsKey("vagueLikeNum")) {
                            iconView.setText(dataJson.getString("vagueLikeNum"));
                            // A zero exact count wins over the vague text: accurateLikeNum 0 sends
                            // "0", and updateLikeView prints the 点赞 label; updateLikeView also
                            // replaces the icon text set just above with the glyph.
                            if (item.interactInfo.likeNum.equals(0)) {
                                updateLikeView(true, iconView, countView, "0");
                            } else {
                                updateLikeView(true, iconView, countView, dataJson.getString("vagueLikeNum"));
                            }
                        }
                    } catch (Exception e) {
                        // Without a usable payload the count is raised locally, e.g. 4 becomes 5
                        // and the count view shows "5".
                        item.interactInfo.likeNum += 1;
                        if (item.interactInfo.likeNum.equals(0)) {
                            updateLikeView(true, iconView, countView, "0");
                        } else {
                            updateLikeView(true, iconView, countView, String.valueOf(item.interactInfo.likeNum));
                        }
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                helper.showToast("点赞失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 取消点赞
     */
    public static void dislike(@NonNull VideoInfoListNewBean.DataMap.ListItem item, @NonNull IconFontTextView iconView, @NonNull TextView countView, @NonNull UIHelper helper) {
        // UnlikeCallBack handles the unlike response the same way, with the flag cleared
        // and the count moved down.
        LikeNet.requestLike(item.id, false, item.interactInfo.likeNum, new UnlikeCallBack(item, iconView, countView, helper));
    }

    /**
     * Chooses the filled glyph in #FFE033 for liked, or the outline glyph in white otherwise, then
     * shows likeNum as the count; only the exact string "0" is swapped for the label, so "00" is
     * printed as given.
     */
    public static void updateLikeView(Boolean isLike, IconFontTextView iconView, TextView countView, String likeNum) {
        if (isLike) {
            iconView.setText(R.string.icon_xihuan);
            iconView.setTextColor(Color.parseColor("#FFE033"));
        } else {
            iconView.setText(R.string.icon_xihuan1);
            iconView.setTextColor(Color.parseColor("#ffffff"));
        }
        //equals("0") 如果是0 显示 点赞
        if (likeNum.equals("0")) {
            countView.setText("点赞");
        } else {
            countView.setText(likeNum);
        }
    }

    /**
     * Keeps final references to the item, views and helper passed from dislike, so the response
     * updates the same row that was tapped.
     */
    private static final class UnlikeCallBack extends FusionCallBack {
        final VideoInfoListNewBean.DataMap.ListItem item;
        final IconFontTextView iconView;
        final TextView countView;
        final UIHelper helper;

        UnlikeCallBack(VideoInfoListNewBean.DataMap.ListItem listItem,
                              IconFontTextView iconFontTextView, TextView textView, UIHelper uIHelper) {
            this.item = listItem;
            this.iconView = iconFontTextView;
            this.countView = textView;
            this.helper = uIHelper;
        }

        @Override
        public void onFinish(FusionMessage message) {
            // Cleared as soon as the call finishes, even when the payload cannot be read.
            item.interactInfo.like = false;
            if (message.getResponseData() instanceof Map) {
                JSONObject dataJson;
                try {
                    dataJson = JSON.parseObject((String) ((Map) message.getResponseData()).get("data"));

                    if (dataJson.containsKey("accurateLikeNum")) {
                        item.interactInfo.likeNum = dataJson.getInteger("accurateLikeNum");
                    }

                    if (dataJson.containsKey("vagueLikeNum")) {
                        iconView.setText(dataJson.getString("vagueLikeNum"));
                        if (item.interactInfo.likeNum.equals(0)) {
                            CommunityLikeHelper.updateLikeView(false, iconView, countView, "0");
                        } else {
                            CommunityLikeHelper.updateLikeView(false, iconView, countView, dataJson.getString("vagueLikeNum"));
                        }
                    }
                } catch (Exception e) {
                    // Fallback when the payload cannot be read, e.g. a count of 1 drops to 0 and
                    // the label 点赞 is shown.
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
            // On failure neither the flag nor the views change.
            helper.showToast("取消点赞失败", Toast.LENGTH_SHORT);
        }
    }
}
