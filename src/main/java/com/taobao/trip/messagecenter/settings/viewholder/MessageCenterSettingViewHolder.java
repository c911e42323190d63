/*
 * Holds the views of one message-center settings row, each looked up once by id in the
 * constructor, so an adapter can bind title, subtitle, switch, arrow and divider without searching
 * the item view again.
 */
package com.taobao.trip.messagecenter.settings.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.SwitchButton;

public class MessageCenterSettingViewHolder extends RecyclerView.ViewHolder{
    public TextView mTitleTv;
    public TextView mSubTitleTv;
    public SwitchButton mSwitchBtn;
    public TextView mArrowImg;//箭头
    public View mLine;
    public MessageCenterSettingViewHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView)itemView.findViewById(R.id.message_center_setting_item_title);
        mSubTitleTv = (TextView)itemView.findViewById(R.id.message_center_setting_item_sub_title);
        mSwitchBtn = (SwitchButton)itemView.findViewById(R.id.message_center_setting_item_sb);
        mLine = itemView.findViewById(R.id.message_center_setting_item_line);
        // The arrow id must resolve to a TextView or a subclass; any other view type makes this
        // cast throw.
        mArrowImg = (TextView)itemView.findViewById(R.id.message_center_setting_item_arrow);
    }
}
