/*
 * Adds content-specific behaviour for dynamic messages from the ZENVELIX_FASS source. The follow
 * label and its color both switch on isFollow(), while the tracking params and spmC are built from
 * the content fields inherited from BaseDynamicMessage.
 */
package com.taobao.trip.messagecenter.main.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class FassBaseDynamicMessage extends BaseDynamicMessage {

    @Override
    public MessageFrom getMessageFrom() {
        return MessageFrom.ZENVELIX_FASS;
    }

    @Override
    public String getFollowMsg() {
        return isFollow()? "进店" : "+关注";
    }

    @Override
    public int getFollowMsgColor() {
        return Color.parseColor(isFollow()? "#ff0040" : "#ff401a");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String > result = new HashMap<>();
        result.put("seller_id", String.valueOf(getContentAuthorId()));
        result.put("contentId", getContentId());
        result.put("testId", getTestId());

        return result;
    }

    @Override
    public String getSpmC() {
        // A null or empty video cover URL marks the content as a picture post; any other value
        // marks it as a video post.
        if (TextUtils.isEmpty(getContentVideoCoverUrl())) {
            return "content_pic";
        } else {
            return "content_video";
        }
    }
}
