/*
 * Binds a JSON array of chat records to fixed-height rows in a RecyclerView that has no end.
 * getItemCount reports Integer.MAX_VALUE and each bound position wraps onto the array with a
 * modulo, so a list that keeps scrolling cycles through the same records. setData swaps the array
 * and refreshes the rows. onCreateViewHolder inflates the item layout, and ChatRecordViewHolder
 * looks up its avatar, message, label and message-row views once. The avatar, message and label
 * fields of each record decide which of those views are shown.
 */
package com.taobao.trip.home.innertab.destination.groupchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggydinamicx.utils.CornerUtil;

import mivevan.android.uniapi.UniApi;

public class GroupChatAdapter extends RecyclerView.Adapter {

    /**
     * When this hook is set and InstrumentAPI reports support for a method's key, that method
     * hands its arguments to the hook and returns the hook's result instead of running its own
     * body.
     */
    private transient static ISurgeon $surgeonFlag;
    private Context context;
    /**
     * Records shown in the rows. It is null until setData is called, and binding then returns
     * early, leaving the row as it was.
     */
    private JSONArray data;

    public GroupChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ChatRecordViewHolder holder = (ChatRecordViewHolder) holder1;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, Integer.valueOf(position)});
            return;
        }
        // With no records there is nothing to wrap onto, and the early return also keeps the
        // modulo below from dividing by zero.
        if (data == null || data.isEmpty()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The 38 dp row height includes the 9 dp bottom padding below. ZenvelixGroupChatListLayout
        // scrolls by the same 38 dp per step.
        layoutParams.height = UIUtils.dip2px(context, 62 - 24);
        int padding = UIUtils.dip2px(context, 9);
        holder.itemView.setPadding(0, 0, 0, padding);
        holder.itemView.setLayoutParams(layoutParams);
        // Wraps the huge adapter position onto the records: with 3 records, position 7 binds
        // record 1 (7 % 3).
        int pos = position % data.size();
        JSONObject value = null;
        // Any exception while reading the element is logged and the row is left unchanged, and a
        // null element also leaves it unchanged.
        try {
            value = data.getJSONObject(pos);
            if (value == null) {
                return;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("GroupChatAdapter", "onBindViewHolder error: " + e);
            return;
        }
        String url = value.getString("avatar");
        // An empty or missing avatar URL hides the image view with GONE, so it takes no space in
        // the row.
        if (TextUtils.isEmpty(url)) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setImageUrl(url);
        }
        String contentStr = value.getString("message");
        // The message view is hidden the same way when the record has no message.
        if (TextUtils.isEmpty(contentStr)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(contentStr);
            // Weight 1 makes the message fill the width left by the avatar and label in the
            // horizontal LinearLayout. When params already exist only the weight changes; new
            // params use width 0, as weighted children need.
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) holder.content.getLayoutParams();
            if (contentLayoutParams != null) {
                contentLayoutParams.weight = 1;
                holder.content.setLayoutParams(contentLayoutParams);
            } else {
                holder.content.setLayoutParams(
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                );
            }

        }
        String tagStr = value.getString("label");

        // The label is shown only when present, and its text colour is parsed from the record's
        // labelColor string by ColorUtils.
        if (TextUtils.isEmpty(tagStr)) {
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(tagStr);
            holder.tag.setTextColor(ColorUtils.parseColor(value.getString("labelColor")));
        }

        LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) holder.messageLayout.getLayoutParams();
        msgLayoutParams.height = UIUtils.dip2px(context, 29);

    }

    /**
     * Inflates against the parent without attaching, since RecyclerView attaches rows itself.
     * Every row uses this one layout whatever the viewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ChatRecordViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, Integer.valueOf(viewType)});
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dest_gourp_chat_item_layout, parent, false);
        return new ChatRecordViewHolder(view);
    }

    /**
     * Keeps the array by reference and redraws every row, so later edits to the same array show
     * only at the next bind.
     */
    public void setData(JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, data});
            return;
        }
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        // Integer.MAX_VALUE rows mean the list never reaches an end; onBindViewHolder maps each
        // row back onto the records through the modulo.
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the views of one row, found once per inflated row so binding does no lookups. The
     * avatar gets 9 dp rounded corners when the holder is created.
     */
    static
    class ChatRecordViewHolder extends RecyclerView.ViewHolder {

        ZenvelixImageView avatar;
        TextView content;
        TextView tag;
        LinearLayout messageLayout;

        ChatRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            CornerUtil.setCornerRadius(avatar, UIUtils.dip2px(itemView.getContext(), 9));
            content = itemView.findViewById(R.id.tv_content);
            tag = itemView.findViewById(R.id.tv_tag);
            messageLayout = itemView.findViewById(R.id.iv_message);
        }
    }
}
