/*
 * Feeds an AdapterView list of BoxMessageDO rows in two layouts. Rows whose ui_style is
 * conversation_style use the interactive layout with avatar and badge, and all other rows use the
 * normal layout with jump text, divider and activity-state label. setData replaces the backing
 * list and addData appends to it, and each then calls notifyDataSetChanged. getView inflates or
 * reuses a row, keeps its views in a MessageViewHolder tag, and passes them to bindingData.
 * Binding reports exposure to the optional trackSpmListener and installs listeners: a click opens
 * the message url unless the activity has ended, an avatar click opens the avatar's forward url,
 * and a long press goes to onLongClickCallback.
 */
package com.taobao.trip.messagecenter.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.messagecenter.common.handler.OpenPageHandler;
import com.taobao.trip.messagecenter.common.util.MessageTimeUtils;
import com.taobao.trip.messagecenter.list.model.BoxMessageDO;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import mivevan.android.appcompat.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子
 */
public class MessageBoxAdapter extends BaseAdapter {

    /**
     * When InstrumentAPI.support reports a handler for a method's numbered entry, that method
     * passes its arguments to surgeon$dispatch under the same number and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "MessageBoxAdapter";

    /**
     * The list object is never replaced, only cleared or appended to, so the reference returned by
     * getMessages stays live.
     */
    private List<BoxMessageDO> messages = new ArrayList<>();

    private TripBaseFragment mFragment;
    private trackSpmListener mTracker;
    private Context mContext;

    /**
     * Public and also settable through setLongClickCallback; when it is null, long presses are
     * still consumed but do nothing.
     */
    public onLongClickCallback mLongClickCallback;

    public MessageBoxAdapter(TripBaseFragment fragment, Context context) {
        mFragment = fragment;
        mContext = context;
    }

    /**
     * The argument must not be null, because ArrayList.addAll throws on a null list, unlike
     * setData.
     */
    public void addData(List<BoxMessageDO> messageDO) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this, messageDO});
            return;
        }
        messages.addAll(messageDO);
        notifyDataSetChanged();
    }

    public void setData(List<BoxMessageDO> messageDO) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this, messageDO});
            return;
        }
        // Clearing first means setData(null) leaves an empty list, so getCount() then returns 0.
        messages.clear();
        if (messageDO != null)
            messages.addAll(messageDO);

        notifyDataSetChanged();
    }

    public List<BoxMessageDO> getMessages() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List<BoxMessageDO>) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // This is the live backing list, not a copy, so a caller that changes it must call
        // notifyDataSetChanged itself.
        return messages;
    }

    @Override
    public int getCount() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (int) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return $surgeonFlag.surgeon$dispatch("6",new Object[]{this, new Integer(position)});
        }
        // Out-of-range positions give null instead of throwing, and getItemViewType and
        // bindingData both rely on that.
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (long) $surgeonFlag.surgeon$dispatch("7",new Object[]{this, new Integer(position)});
        }
        // Ids equal positions, so an id does not follow its item when setData replaces the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (int) $surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        // This count must stay equal to the number of values getItemViewType can return (0 and 1),
        // because the list keeps one recycle pool per view type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (int) $surgeonFlag.surgeon$dispatch("8",new Object[]{this, new Integer(position)});
        }
        // A null item (out of range) or any ui_style other than conversation_style falls to type
        // 0, the normal layout.
        BoxMessageDO messageBean = (BoxMessageDO) getItem(position);
        if (messageBean != null && "conversation_style".equals(messageBean.getUi_style())) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (View) $surgeonFlag.surgeon$dispatch("10",new Object[]{this, new Integer(position), convertView, parent});
        }
        // A new holder is made on every call but is replaced by the tagged one when a row is
        // reused. The list hands back only rows of the same view type, so the tag always matches
        // the layout.
        MessageViewHolder viewHolder = new MessageViewHolder();
        switch (getItemViewType(position)) {
            // Normal layout: the avatar and badge fields of this holder stay null.
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.message_center_list_item_style_normal,
                            parent, false);

                    viewHolder.mTvMsgTitle = convertView.findViewById(R.id.message_center_list_tv_title);
                    viewHolder.mTvMsgTime = convertView.findViewById(R.id.message_center_list_tv_time);
                    viewHolder.mTvMsgContent = convertView.findViewById(R.id.message_center_list_tv_body);
                    viewHolder.mTvMsgImg = convertView.findViewById(R.id.message_center_list_iv_body);
                    viewHolder.mImgDivider = convertView.findViewById(R.id.message_center_list_iv_divider);
                    viewHolder.mTvPostContent = convertView.findViewById(R.id.message_center_list_tv_tip);
                    viewHolder.mLimitText = convertView.findViewById(R.id.activity_state);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (MessageViewHolder) convertView.getTag();
                }
                break;
            // Interactive layout: the divider, jump-text and activity-state fields stay null, so
            // bindingData must not touch them for type 1.
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.message_center_list_item_style_interactive,
                            parent, false);

                    viewHolder.mIvUserIcon = convertView.findViewById(R.id.message_center_list_iv_avatar);// 头像
                    viewHolder.mIvTalent = convertView.findViewById(R.id.message_center_list_iv_talent);// 头像上面才华标志icon
                    viewHolder.mTvMsgTitle = convertView.findViewById(R.id.message_center_list_tv_title);
                    viewHolder.mTvMsgTime = convertView.findViewById(R.id.message_center_list_tv_time);
                    viewHolder.mTvMsgContent = convertView.findViewById(R.id.message_center_list_tv_body);
                    viewHolder.mTvMsgImg = convertView.findViewById(R.id.message_center_list_iv_body);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (MessageViewHolder) convertView.getTag();
                }
                break;
            // Not reached, because getItemViewType returns only 0 or 1.
            default:
                break;
        }

        bindingData(convertView, viewHolder, position);
        return convertView;
    }

    // 填充数据
    private void bindingData(View convertView, MessageViewHolder viewHolder, int position) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11",new Object[]{this, convertView, viewHolder, new Integer(position)});
            return;
        }
        if (getItem(position) == null) {
            return;
        }

        final BoxMessageDO boxMessageDO = (BoxMessageDO) getItem(position);

        switch (getItemViewType(position)) {
            case 0:
                if (!TextUtils.isEmpty(boxMessageDO.getJumpText())) {
                    viewHolder.mTvPostContent.setVisibility(View.VISIBLE);
                    viewHolder.mTvPostContent.setText(boxMessageDO.getJumpText());
                } else {
                    viewHolder.mTvPostContent.setVisibility(View.GONE);
                }

                // In the normal layout the divider is shown and hidden together with the image.
                if (!TextUtils.isEmpty(boxMessageDO.getImageurl())) {
                    viewHolder.mTvMsgImg.setVisibility(View.VISIBLE);
                    viewHolder.mImgDivider.setVisibility(View.VISIBLE);
                    viewHolder.mTvMsgImg.setImageUrl(boxMessageDO.getImageurl());
                } else {
                    viewHolder.mImgDivider.setVisibility(View.GONE);
                    viewHolder.mTvMsgImg.setVisibility(View.GONE);
                }

                //  判断活动是否已经结束
                if (boxMessageDO.getActStatus() == 0) {
                    viewHolder.mLimitText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLimitText.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(boxMessageDO.getAvatarUrl())) {
                    viewHolder.mIvUserIcon.setVisibility(View.VISIBLE);
                    // The error and placeholder images are set before the URL, so a pending or
                    // failed load shows the default avatar.
                    viewHolder.mIvUserIcon.setErrorImageResId(R.drawable.ic_zenvelix_default_avatar);
                    viewHolder.mIvUserIcon.setPlaceHoldImageResId(R.drawable.ic_zenvelix_default_avatar);
                    //圆图
                    PhenixOptions phenixOptions = new PhenixOptions();
                    phenixOptions.n(3);
                    phenixOptions.c(new CropCircleBitmapProcessor());
                    viewHolder.mIvUserIcon.setImageUrl(boxMessageDO.getAvatarUrl(), phenixOptions);
                } else {
                    viewHolder.mIvUserIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(boxMessageDO.getTypeUrl())) {
                    viewHolder.mIvTalent.setVisibility(View.VISIBLE);
                    viewHolder.mIvTalent.setImageUrl(boxMessageDO.getTypeUrl());
                } else {
                    viewHolder.mIvTalent.setVisibility(View.GONE);
                }


                // At click time this looks the item up again by position instead of using the
                // bound boxMessageDO, so it acts on whatever the list holds at that position then.
                // An empty forward url does nothing.
                viewHolder.mIvUserIcon.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1",new Object[]{this, v});
                            return;
                        }
                        if (getItem(position) == null) {
                            return;
                        }
                        BoxMessageDO boxMessageDO = (BoxMessageDO) getItem(position);
                        if (boxMessageDO == null)
                            return;

                        if (!TextUtils.isEmpty(boxMessageDO.getAvatarForwardUrl())) {
                            OpenPageHandler openPageHandler = new OpenPageHandler();
                            openPageHandler.openPageOrH5OrTelephone(mFragment, boxMessageDO.getAvatarForwardUrl());
                        }
                    }
                });

                // The interactive layout has no divider, so only the image is toggled.
                if (!TextUtils.isEmpty(boxMessageDO.getImageurl())) {
                    viewHolder.mTvMsgImg.setVisibility(View.VISIBLE);
                    viewHolder.mTvMsgImg.setImageUrl(boxMessageDO.getImageurl());
                } else {
                    viewHolder.mTvMsgImg.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // The title and body views exist in both layouts and are hidden when their text is empty.
        if (!TextUtils.isEmpty(boxMessageDO.getTitle())) {
            viewHolder.mTvMsgTitle.setVisibility(View.VISIBLE);
            viewHolder.mTvMsgTitle.setText(boxMessageDO.getTitle());
        } else {
            viewHolder.mTvMsgTitle.setVisibility(View.GONE);
        }

        long gmtCreate = boxMessageDO.getGmtCreate();

        // Only a positive timestamp is formatted; it goes to MessageTimeUtils.callback as a
        // one-element string array, so 1500000000000 is passed as "1500000000000". Otherwise the
        // time text is not touched.
        if (gmtCreate > 0) {
            String gmtDates = String.valueOf(gmtCreate);
            MessageTimeUtils messageTimeUtils = new MessageTimeUtils();
            String stringValue = messageTimeUtils.callback(new String[]{gmtDates}).stringValue;
            viewHolder.mTvMsgTime.setText(stringValue);
        }

        if (!TextUtils.isEmpty(boxMessageDO.getMessageBody())) {
            viewHolder.mTvMsgContent.setVisibility(View.VISIBLE);
            viewHolder.mTvMsgContent.setText(boxMessageDO.getMessageBody());
        } else {
            viewHolder.mTvMsgContent.setVisibility(View.GONE);
        }

        // spm 轨迹跟踪
        Map<String, String> params = new HashMap<>();
        // url and msgid are added only when the message has a url, so a message without one is
        // tracked with an empty map; the same map is reused for the click report.
        if (!TextUtils.isEmpty(boxMessageDO.getUrl())) {
            params.put("url", boxMessageDO.getUrl());
            params.put("msgid", "" + boxMessageDO.getId());
        }
        if (null != mTracker) {
            // The position is sent as a string, so row 4 is reported as "4".
            mTracker.onExposureTrack(convertView, "message", position + "", params);
        }

        // The listener captures boxMessageDO and params from this bind. A row without a url
        // ignores taps. When actStatus is 0, nothing is reported and a long toast is shown instead
        // of opening the page, so a click is reported only when navigation happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this, v});
                    return;
                }
                if (!TextUtils.isEmpty(boxMessageDO.getUrl())) {
                    //  判断活动是否已经结束
                    if (boxMessageDO.getActStatus() != 0) {
                        if (null != mTracker) {
                            mTracker.onClickTrack(v, "message", position + "", params);
                        }
                        OpenPageHandler openPageHandler = new OpenPageHandler();
                        openPageHandler.openPageOrH5OrTelephone(mFragment, boxMessageDO.getUrl());
                    } else {
                        UIHelper.showToast(v.getContext(), "活动已结束", Toast.LENGTH_LONG);
                    }
                }
            }
        });
        // Returning true consumes the long press even with no callback set, so the click listener
        // does not also fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onLongClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (boolean) $surgeonFlag.surgeon$dispatch("1",new Object[]{this, v});
                }
                if (mLongClickCallback != null) {
                    mLongClickCallback.onLongClick(v, position);
                }
                return true;
            }
        });
    }

    /**
     * Passing null turns off exposure and click reporting, because both calls check for it.
     */
    public void setSpmTrackListener(trackSpmListener mTracker) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this, mTracker});
            return;
        }
        this.mTracker = mTracker;
    }

    public void setLongClickCallback(onLongClickCallback mLongClickCallback) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this, mLongClickCallback});
            return;
        }
        this.mLongClickCallback = mLongClickCallback;
    }

    /**
     * Receives the adapter position of the long-pressed row, not the item itself.
     */
    public interface onLongClickCallback {
        void onLongClick(View view, int position);
    }

    /**
     * Both methods get the row view, the fixed name "message", the position as a string and the
     * url/msgid map built during binding.
     */
    public interface trackSpmListener {
        void onExposureTrack(View v, String param, String i, Map<String, String> paras);

        void onClickTrack(View v, String param, String i, Map<String, String> paras);
    }

    /**
     * Only the fields of the layout that the holder was made for are set; the others stay null.
     */
    private class MessageViewHolder {
        private ZenvelixImageView mIvUserIcon;
        private ZenvelixImageView mIvTalent;
        private TextView mTvMsgTitle;
        private TextView mTvMsgTime;
        private TextView mTvMsgContent;
        private ZenvelixImageView mTvMsgImg;
        private View mImgDivider;
        private TextView mTvPostContent;
        private TextView mLimitText;
    }
}
