/*
 * Renders an ad-placement conversation row in a message list: a portrait, a colored main title, an
 * optional jump button, and a flipper that cycles through highlighted sub-lines. bindView skips
 * all work when the same message is bound again. Otherwise bindMessageInfo fills the views from
 * the message and its extInfo JSON, and exposureViewAndAction registers exposure tracking plus
 * click and long-click handlers. Only after both run is the message remembered in mAdPlaceMessage.
 * Builder inflates the row layout for a given parent.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.model.ZenvelixConversationMessage;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdPlaceViewHolder extends BaseMessageViewHolder {
    private final View mView;
    private final ZenvelixImageView mPortraitRiv;
    private final TextView mTvMainTitle;
    private final TextView mBtnMainJump;
    private final ViewFlipper mTsSubTitleInfo;
    private ZenvelixConversationMessage mAdPlaceMessage;
    /**
     * Icon URL and highlighted text for each sub-line; it is cleared and rebuilt on every bind
     * that passes the equality check.
     */
    ArrayList<Pair<String, SpannableString>> mSubContentList = new ArrayList<>();

    public AdPlaceViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        mPortraitRiv = itemView.findViewById(R.id.riv_portrait);
        mTvMainTitle = itemView.findViewById(R.id.tv_main_title);
        mBtnMainJump = itemView.findViewById(R.id.btn_main_jump);
        mTsSubTitleInfo = itemView.findViewById(R.id.tv_sub_title_info);
    }

    private void bindMessageInfo(ZenvelixConversationMessage adPlaceMessage, IViewHolderListener listener) {
        String portraitUrl = adPlaceMessage.getPortraitUrl();
        // The portrait is reloaded only when nothing was bound before or the URL changed, so
        // rebinding with the same URL keeps the loaded image.
        if (null == mAdPlaceMessage || !TextUtils.equals(mAdPlaceMessage.getPortraitUrl(), portraitUrl)) {
            if (!TextUtils.isEmpty(portraitUrl)) {
                // Resetting to null first clears the previous image before the new URL is
                // requested.
                mPortraitRiv.setImageUrl(null);
                mPortraitRiv.setImageUrl(portraitUrl);
            } else {
                mPortraitRiv.setVisibility(View.GONE);
            }
        }
        mTvMainTitle.setVisibility(View.VISIBLE);
        mTvMainTitle.setText(adPlaceMessage.getMainTitle());
        mTvMainTitle.setTextColor(adPlaceMessage.getMainTitleColor());
        mSubContentList.clear();
        try {
            JSONObject extInfo = adPlaceMessage.getExtInfo();
            if (null != extInfo) {
                // With fastjson, a missing "msgList" gives null, and size() then throws; the outer
                // catch logs it, the list stays empty, and the flipper is hidden below.
                JSONArray subTitleInfoArray = extInfo.getJSONArray("msgList");
                mSubContentList.clear();
                for (int i = 0; i < subTitleInfoArray.size(); i++) {
                    JSONObject subTitleInfo = subTitleInfoArray.getJSONObject(i);
                    if (null != subTitleInfo) {
                        String subMsgContent = subTitleInfo.getString("content");
                        // Entries without content are dropped, so they neither show up nor count
                        // toward the two-item threshold for flipping.
                        if (TextUtils.isEmpty(subMsgContent)) {
                            continue;
                        }
                        String subMsgIcon = subTitleInfo.getString("msgIcon");
                        SpannableString spannableString = new SpannableString(subMsgContent);
                        int start = 0;
                        int end = 0;
                        int color = Color.parseColor("#6666FF");
                        try {
                            // getIntValue gives 0 for a missing key, so absent bounds produce an
                            // empty 0..0 span. For example, content "Save 20% today" with
                            // highlightStart 5 and highlightEnd 8 colors "20%".
                            start = subTitleInfo.getIntValue("highlightStart");
                            end = subTitleInfo.getIntValue("highlightEnd");
                        } catch (Exception e) {
                            UniApi.c().e("AdPlaceViewHolder", "parse error: " + e.getMessage());
                        }
                        // Bounds past the text length make setSpan throw; the outer catch then
                        // stops parsing, and only the items added so far are shown.
                        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mSubContentList.add(Pair.create(subMsgIcon, spannableString));
                    }
                }
            }
        } catch (Exception e) {
            UniApi.c().e("AdPlaceViewHolder", "parse error: " + e.getMessage());
        }
        // When no items were collected, the flipper is emptied and hidden.
        if (!mSubContentList.isEmpty()) {
            mTsSubTitleInfo.setVisibility(View.VISIBLE);
            mTsSubTitleInfo.removeAllViews();
            for (Pair<String, SpannableString> pair : mSubContentList) {
                // Each item is inflated without a parent and added after removeAllViews, so a
                // rebind does not pile up old children.
                View adSubInfoView = LayoutInflater.from(mTsSubTitleInfo.getContext()).inflate(R.layout.ad_view_flipper_layout, null);
                ZenvelixImageView iconIv = adSubInfoView.findViewById(R.id.add_flipper_sub_title_prefix_fiv);
                iconIv.setImageUrl(pair.first);
                TextView subTitleContentTv = adSubInfoView.findViewById(R.id.add_flipper_sub_title_text);
                subTitleContentTv.setText(pair.second);
                mTsSubTitleInfo.addView(adSubInfoView);
            }
            // Automatic flipping runs only with two or more items; a single item stays static, and
            // any flipping left over from a previous bind is stopped.
            if (mSubContentList.size() > 1) {
                mTsSubTitleInfo.setAutoStart(true);
                mTsSubTitleInfo.startFlipping();
            } else {
                mTsSubTitleInfo.setAutoStart(false);
                mTsSubTitleInfo.stopFlipping();
            }
        } else {
            mTsSubTitleInfo.stopFlipping();
            mTsSubTitleInfo.removeAllViews();
            mTsSubTitleInfo.setVisibility(View.GONE);
        }
    }

    private void exposureViewAndAction(ZenvelixConversationMessage adPlaceMessage, IViewHolderListener listener, int position) {
        String spmC = adPlaceMessage.getSpmC();
        // Example: spmC "ad1" at position 3 gives "181.8950250.ad1.3". It is put under "spm" into
        // the map returned by getParams, or into a new map when that is null.
        String spmD = "181.8950250." + spmC + "." + position;
        Map<String, String> params = adPlaceMessage.getParams();
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("spm", spmD);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mView, spmC, spmD, params);
        mView.setOnClickListener(v -> handleItemClick(listener, spmC, adPlaceMessage, spmD, v));
        // The button is hidden first and shown only for a non-empty buttonName, so a reused row
        // cannot keep an earlier message's button.
        mBtnMainJump.setVisibility(View.GONE);
        try {
            JSONObject extInfo = adPlaceMessage.getExtInfo();
            if (null != extInfo) {
                String buttonName = extInfo.getString("buttonName");
                if (!TextUtils.isEmpty(buttonName)) {
                    mBtnMainJump.setVisibility(View.VISIBLE);
                    mBtnMainJump.setText(buttonName);
                }
            }
        } catch (Exception e) {
            UniApi.c().e("AdPlaceViewHolder", "parse error: " + e.getMessage());
        }
        // The long press is always consumed by returning true, even when nothing is reported, so a
        // plain click does not follow it.
        mView.setOnLongClickListener(v -> {
            if (null != listener && adPlaceMessage.isSupportLongClick()) {
                listener.onItemLongClick(adPlaceMessage, position);
            }
            return true;
        });
    }

    /**
     * Click properties are uploaded and the click forwarded only when a listener is present;
     * without one the tap does nothing.
     */
    public static void handleItemClick(IViewHolderListener listener, String spmC, ZenvelixConversationMessage adPlaceMessage, String spmD, View v) {
        if (null != listener) {
            UniApi.g().uploadClickProps(v, spmC, adPlaceMessage.getParams(), spmD);
            listener.onItemClick(adPlaceMessage);
        }
    }

    @Override
    public void bindView(BaseMessageModel msg, IViewHolderListener listener, int position) {
        if(msg instanceof ZenvelixConversationMessage) {
            // Visibility is set before the equality check, so it is applied even when the early
            // return below skips the rest.
            mPortraitRiv.setVisibility(TextUtils.isEmpty(((ZenvelixConversationMessage) msg).getPortraitUrl()) ? View.GONE : View.VISIBLE);
            mTvMainTitle.setVisibility(View.VISIBLE);
            ZenvelixConversationMessage adPlaceMessage = (ZenvelixConversationMessage) msg;
            // On a match, the views, tracking and listeners from the earlier bind stay as they
            // are, including the spm built from the earlier position.
            if(adPlaceMessage.equals(mAdPlaceMessage)) {
                return;
            }
            bindMessageInfo(adPlaceMessage, listener);
            exposureViewAndAction(adPlaceMessage, listener, position);
            // This is stored last so that bindMessageInfo can compare the new portrait URL against
            // the previously bound message.
            mAdPlaceMessage = adPlaceMessage;
        }
    }

    public static class Builder{
        public AdPlaceViewHolder create(ViewGroup parent) {
            // Inflating with the parent but without attaching lets the parent's layout params
            // apply while the list adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_center_list_item_ad_place, parent, false);
            return new AdPlaceViewHolder(view);
        }
    }
}
