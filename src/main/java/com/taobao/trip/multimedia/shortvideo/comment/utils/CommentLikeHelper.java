/*
 * Binds one comment's like count and like icon to its views and toggles the like state on click
 * through CommentLikeNet. bind draws the current state from interactData and installs a click
 * listener on rootView, and each click reads likeStatus to choose cancelLike or sendLike. Those
 * send the current likeCount with the request and, on finish, update interactData in place, then
 * refresh the count view and icon, so interactData is the state shared by the click path and the
 * responses. A failed request only shows a toast and leaves the state unchanged.
 */
package com.taobao.trip.multimedia.shortvideo.comment.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;
import com.taobao.trip.multimedia.shortvideo.comment.net.CommentLikeNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

public class CommentLikeHelper {
    private static transient ISurgeon $surgeonFlag;
    private final String contentId;
    /**
     * Mutated in place by the response handlers. likeStatus decides which request a click sends,
     * and likeCount decides whether the count view is visible.
     */
    final CommentListModel.ModelBean.ListBean.InteractDatasBean interactData;
    final IconFontTextView likeIcon;
    final TextView likeCountView;
    private final View rootView;
    final UIHelper uiHelper;

    public CommentLikeHelper(@NonNull String contentId, @NonNull CommentListModel.ModelBean.ListBean.InteractDatasBean interactData, @NonNull View rootView, @NonNull IconFontTextView likeIcon, @NonNull TextView likeCountView, @NonNull UIHelper uiHelper) {
        this.contentId = contentId;
        this.interactData = interactData;
        this.rootView = rootView;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.uiHelper = uiHelper;
    }

    /**
     * Picks one of two icon-font glyphs and a colour: icon_xihuan with #FF2960 when liked,
     * icon_xihuan1 with #979797 when not.
     */
    final void updateLikeIcon(boolean isLike, IconFontTextView icon) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "4")) {
            $surgeonFlag2.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(isLike), icon});
            return;
        }
        if (isLike) {
            icon.setText(R.string.icon_xihuan);
            icon.setTextColor(Color.parseColor("#FF2960"));
        } else {
            icon.setText(R.string.icon_xihuan1);
            icon.setTextColor(Color.parseColor("#979797"));
        }
    }

    /**
     * Does nothing when interactData is null, so no listener is installed. A count of 0 makes the
     * count view INVISIBLE, keeping its layout space: likeCount 0 hides the number, while 3 shows
     * "3".
     */
    public void bind() {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "1")) {
            $surgeonFlag2.surgeon$dispatch("1", new Object[]{this});
        } else if (this.interactData != null) {
            if (this.interactData.likeCount == 0) {
                this.likeCountView.setVisibility(View.INVISIBLE);
            } else {
                this.likeCountView.setText(String.valueOf(this.interactData.likeCount));
                this.likeCountView.setVisibility(View.VISIBLE);
            }
            updateLikeIcon(this.interactData.likeStatus, this.likeIcon);
            this.rootView.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // The choice reads the local likeStatus, which flips only when a response
                    // finishes, not when the tap is made.
                    if (CommentLikeHelper.this.interactData.likeStatus) {
                        CommentLikeHelper.cancelLike(CommentLikeHelper.this);
                    } else {
                        CommentLikeHelper.sendLike(CommentLikeHelper.this);
                    }
                }
            });
        }
    }

    /**
     * Sends an unlike request with the current count; the status and count change only in
     * onFinish.
     */
    static void cancelLike(final CommentLikeHelper helper) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "2")) {
            $surgeonFlag2.surgeon$dispatch("2", new Object[]{helper});
            return;
        }
        CommentLikeNet.requestLike(helper.contentId, false, helper.interactData.likeCount, new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "2")) {
                    $surgeonFlag2.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                if (helper.uiHelper != null) {
                    helper.uiHelper.showToast("取消点赞失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "1")) {
                    $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // The status is set to not-liked before parsing, so it flips even when the
                // response data is not a Map or cannot be read.
                helper.interactData.likeStatus = false;
                // The response data is expected to be a Map whose "data" entry is a JSON string.
                // accurateLikeNum replaces the stored count, while vagueLikeNum, when present, is
                // the text shown, so the displayed text can differ from likeCount. When the data
                // is not a Map, the count and text are left as they were.
                if (message.getResponseData() instanceof Map) {
                    try {
                        JSONObject object = JSON.parseObject((String) ((Map) message.getResponseData()).get("data"));
                        if (object.containsKey("accurateLikeNum")) {
                            helper.interactData.likeCount = object.getInteger("accurateLikeNum");
                        }
                        if (object.containsKey("vagueLikeNum")) {
                            helper.likeCountView.setText(object.getString("vagueLikeNum"));
                        }
                    } catch (Exception e) {
                        // response could not be read, adjust the local count instead
                        helper.interactData.likeCount--;
                        // Clamped at zero: a count of 0 goes to -1 and back to 0, while 3 becomes
                        // 2.
                        if (helper.interactData.likeCount < 0) {
                            helper.interactData.likeCount = 0;
                        }
                        helper.likeCountView.setText(String.valueOf(helper.interactData.likeCount));
                    }
                }
                // Visibility follows the stored count, not the text shown, so a count of 0 hides
                // the view even if vagueLikeNum was written.
                if (helper.interactData.likeCount > 0) {
                    helper.likeCountView.setVisibility(View.VISIBLE);
                } else {
                    helper.likeCountView.setVisibility(View.INVISIBLE);
                }
                helper.updateLikeIcon(helper.interactData.likeStatus, helper.likeIcon);
            }
        });
    }

    /**
     * Mirrors cancelLike for liking: the same request with true, and the same parsing of the
     * "data" JSON.
     */
    static void sendLike(final CommentLikeHelper helper) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "3")) {
            $surgeonFlag2.surgeon$dispatch("3", new Object[]{helper});
            return;
        }
        CommentLikeNet.requestLike(helper.contentId, true, helper.interactData.likeCount, new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "2")) {
                    $surgeonFlag2.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                if (helper.uiHelper != null) {
                    helper.uiHelper.showToast("点赞失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "1")) {
                    $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                helper.interactData.likeStatus = true;
                if (message.getResponseData() instanceof Map) {
                    try {
                        JSONObject object = JSON.parseObject((String) ((Map) message.getResponseData()).get("data"));
                        if (object.containsKey("accurateLikeNum")) {
                            helper.interactData.likeCount = object.getInteger("accurateLikeNum");
                        }
                        if (object.containsKey("vagueLikeNum")) {
                            helper.likeCountView.setText(object.getString("vagueLikeNum"));
                        }
                    } catch (Exception e) {
                        // response could not be read, adjust the local count instead
                        helper.interactData.likeCount++;
                        // This fallback only increments, e.g. 4 becomes 5, with no upper bound.
                        helper.likeCountView.setText(String.valueOf(helper.interactData.likeCount));
                    }
                }
                // Unlike cancelLike, this always makes the count view visible after a like, even
                // when the stored count is 0.
                helper.likeCountView.setVisibility(View.VISIBLE);
                helper.updateLikeIcon(helper.interactData.likeStatus, helper.likeIcon);
            }
        });
    }
}
