/*
 * Holds the static helpers that draw a video's favourite state and switch it through a network
 * request. toggleCollect reads interactInfo.collect to choose between adding and removing the
 * favourite, sends the current count with the request, and in the callback updates the shared list
 * item before redrawing the icon and count through setCollectState. When the response body cannot
 * be parsed, the count is instead adjusted locally by one. A failed request leaves the item
 * unchanged and only shows a toast.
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
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.page.net.CollectNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

/**
 * 社区收藏工具类
 */
public class CommunityCollectHelper {

    /**
     * 设置收藏的状态：收藏数量、收藏icon
     * @param isCollect 是否收藏
     * @param collectImageView 收藏icon所在view
     * @param collectNumText 收藏数量显示文本
     * @param showCollectNum 收藏数量
     */
    public static void setCollectState(Boolean isCollect, IconFontTextView collectImageView, TextView collectNumText, String showCollectNum) {
        // A favourited item gets the filled icon glyph in yellow and an unfavourited item gets the
        // outline glyph in white; isCollect is unboxed, so it must be non-null.
        if (isCollect) {
            collectImageView.setText(R.string.icon_shoucang);
            collectImageView.setTextColor(Color.parseColor("#FFE033"));
        } else {
            collectImageView.setText(R.string.icons_shoucang2);
            collectImageView.setTextColor(Color.parseColor("#ffffff"));
        }
        // A count of exactly "0" shows the word "收藏" in place of a number; showCollectNum must be
        // non-null, and any other string, including a rounded one, is shown as given.
        if (showCollectNum.equals("0")) {
            collectNumText.setText("收藏");
        } else {
            collectNumText.setText(showCollectNum);
        }
    }

    /**
     * Changes the views only from the request callbacks, so the icon and count keep their old look
     * until the server answers. The callbacks write into listItem and the given views, so whatever
     * item or view they hold when the answer arrives is what changes.
     */
    public static void toggleCollect(@NonNull VideoInfoListNewBean.DataMap.ListItem listItem, @NonNull IconFontTextView collectIv, @NonNull TextView collectCountTv, @NonNull UIHelper uiHelper){

        // The current flag picks the direction: true sends a removal request with false, false
        // sends an add request with true, and each also passes the count as it stands before the
        // change.
        if(listItem.interactInfo.collect){

            CollectNet.requestCollect(listItem.id,false,listItem.interactInfo.collectNum,new FusionCallBack(){
                @Override
                public void onFinish(FusionMessage fusionMessage){
                    // 这个地方取消收藏的文本应该重新设置为收藏
                    // 重新设置各种状态
                    listItem.interactInfo.collect = false;
                    // The flag is flipped on any finished response, but the views are redrawn only
                    // when the response data is a Map; any other shape leaves the old icon and
                    // count showing.
                    if(fusionMessage.getResponseData() instanceof Map){
                        try{
                            JSONObject res = JSON.parseObject((String)((Map)fusionMessage.getResponseData()).get("data"));
                            // The exact count updates the model, and the rounded vagueCollectNum
                            // string is what gets displayed; when vagueCollectNum is absent, the
                            // model changes but the views are not redrawn.
                            if(res.containsKey("accurateCollectNum")){
                                listItem.interactInfo.collectNum = res.getInteger("accurateCollectNum");
                            }
                            if(res.containsKey("vagueCollectNum")){
                                // This text is overwritten right away by setCollectState, which
                                // puts the icon glyph back into collectIv.
                                collectIv.setText(res.getString("vagueCollectNum"));
                                if(listItem.interactInfo.collectNum.equals(0)){
                                    setCollectState(false, collectIv, collectCountTv, "0");
                                }else{
                                    setCollectState(false, collectIv, collectCountTv, res.getString("vagueCollectNum"));
                                }
                            }
                        }catch(Exception e){
                            // When the body fails to parse, the count is lowered by one locally;
                            // for example 5 becomes 4 and shows "4", while 1 becomes 0 and shows
                            // "收藏".
                            listItem.interactInfo.collectNum = listItem.interactInfo.collectNum - 1;
                            // 再设置一下状态，看到状态已经改变
                            if(listItem.interactInfo.collectNum.equals(0)){
                                setCollectState(false, collectIv, collectCountTv, "0");
                            }else{
                                setCollectState(false, collectIv, collectCountTv, String.valueOf(listItem.interactInfo.collectNum));
                            }
                        }
                    }
                }

                // On failure neither the collect flag nor the count is touched, so the next toggle
                // tries the same direction again.
                @Override
                public void onFailed(FusionMessage fusionMessage){
                    uiHelper.showToast("取消收藏失败", Toast.LENGTH_SHORT);
                }
            });
        }else{
            // Mirrors the removal branch: the flag is set to true on finish, and the server's
            // accurate and vague counts are used when present.
            CollectNet.requestCollect(listItem.id, true, listItem.interactInfo.collectNum, new FusionCallBack(){
                @Override
                public void onFinish(FusionMessage fusionMessage){
                    // 这个地方收藏的文本应该重新设置为已收藏
                    // 重新设置各种状态
                    listItem.interactInfo.collect = true;
                    if(fusionMessage.getResponseData() instanceof Map){
                        try{
                            // 做收藏的数字显示
                            JSONObject res = JSON.parseObject((String)((Map)fusionMessage.getResponseData()).get("data"));
                            if(res.containsKey("accurateCollectNum")){
                                listItem.interactInfo.collectNum = res.getInteger("accurateCollectNum");
                            }
                            if(res.containsKey("vagueCollectNum")){
                                collectIv.setText(res.getString("vagueCollectNum"));
                                if(listItem.interactInfo.collectNum.equals(0)){
                                    setCollectState(true, collectIv, collectCountTv,"0");
                                }else{
                                    setCollectState(true, collectIv, collectCountTv, res.getString("vagueCollectNum"));
                                }
                            }
                        }catch(Exception e){
                            // When parsing fails, the count goes up by one locally; for example 4
                            // becomes 5 and shows "5", with the filled yellow icon.
                            listItem.interactInfo.collectNum = listItem.interactInfo.collectNum + 1;
                            // 再设置一下状态，看到状态已经改变
                            if(listItem.interactInfo.collectNum.equals(0)){
                                setCollectState(true, collectIv, collectCountTv, "0");
                            }else{
                                setCollectState(true, collectIv, collectCountTv, String.valueOf(listItem.interactInfo.collectNum));
                            }
                        }
                    }
                }

                @Override
                public void onFailed(FusionMessage fusionMessage){
                    uiHelper.showToast("收藏失败", Toast.LENGTH_SHORT);
                }
            });
        }

    }

}
