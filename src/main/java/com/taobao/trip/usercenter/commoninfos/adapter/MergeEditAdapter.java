/*
 * Adapts a flat list of merge-edit items for a ListView, drawing type-0 items as section titles
 * and type-1 items as checkable option rows. setItems copies the entries into an internal list and
 * refreshes the view. getView then picks a layout from each item's type and reuses recycled rows
 * through a holder stored as the row's tag. A tap on an option's checkbox or on its row does not
 * change the item; it only reports the item and the requested checked state to the callback set by
 * setCallback. Every method first checks the static $surgeonFlag hook, and when it supports that
 * method's key, returns the hook's result instead of running its own body.
 */
package com.taobao.trip.usercenter.commoninfos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.usercenter.commoninfos.UserCenterPassengerMergeEditFragment;
import com.taobao.trip.usercenter.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MergeEditAdapter extends BaseAdapter {
    /**
     * Read at the top of every method; when it does not support a method's key, that method's
     * normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    private LayoutInflater inflater;
    private OnCheckBoxCheckedCallback callback;
    /**
     * Starts empty, so getCount is 0 before setItems runs; setItems only swaps the contents and
     * never replaces the list object.
     */
    private List<UserCenterPassengerMergeEditFragment.MergeEditListItem> items=new ArrayList<>();

    public MergeEditAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return items.size();
    }

    @Override
    public UserCenterPassengerMergeEditFragment.MergeEditListItem getItem(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (UserCenterPassengerMergeEditFragment.MergeEditListItem) surgeon.surgeon$dispatch("4",
                    new Object[]{this, i});
        }
        // An out-of-range index such as -1 or items.size() yields null instead of throwing.
        if(i>=0&&i<items.size()){
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this, i});
        }
        // The position itself is the id, so an id follows the slot, not the item, when setItems
        // reorders entries.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Two types match the values 0 and 1 that getItemViewType reports, so the ListView keeps
        // title and option rows in separate recycle pools and a recycled convertView carries the
        // matching holder type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, position});
        }
        // Positions outside the list report -1.
        if(position>=0&&position<items.size()){
            return items.get(position).type;
        }
        return -1;
    }

    public void setCallback(OnCheckBoxCheckedCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (View) surgeon.surgeon$dispatch("8", new Object[]{this, position, convertView, parent});
        }
        final UserCenterPassengerMergeEditFragment.MergeEditListItem item=getItem(position);
        View itemView;

        // Type 0 is a title row. A recycled convertView already holds its child views in the tag,
        // so findViewById runs only on fresh inflation.
        if(item.type==0){
            MergeTitleItemViewHolder holder=new MergeTitleItemViewHolder();
            if(convertView==null){
                itemView=inflater.inflate(R.layout.usercenter_passenger_merge_edit_item_title,parent,false);
                holder.titleView=(TextView) itemView.findViewById(R.id.usercenter_passenger_merge_edit_item_tv_title);
                holder.dividerView=itemView.findViewById(R.id.usercenter_passenger_merge_edit_item_divider);
                itemView.setTag(holder);
            }else {
                itemView=convertView;
                holder=(MergeTitleItemViewHolder) itemView.getTag();
            }
            String title=item.title;
            UiHelper.setText(holder.titleView,title);
            // The divider separates a title from the rows above it, so only the first row hides
            // it: position 0 is GONE and position 3 is VISIBLE.
            if(position>0){
                holder.dividerView.setVisibility(View.VISIBLE);
            }else{
                holder.dividerView.setVisibility(View.GONE);
            }
        }else if(item.type==1){
            MergeOptionItemViewHolder holder=new MergeOptionItemViewHolder();
            if(convertView==null){
                itemView=inflater.inflate(R.layout.usercenter_passenger_merge_edit_item_option,parent,false);
                holder.valueView=(TextView) itemView.findViewById(R.id.usercenter_merge_edit_item_option_tv_value);
                holder.checkBox=(CheckBox) itemView.findViewById(R.id.usercenter_merge_edit_item_option_cb_check);
                holder.dividerView=itemView.findViewById(R.id.usercenter_passenger_merge_edit_item_option_divider);
                itemView.setTag(holder);
            }else{
                itemView=convertView;
                holder=(MergeOptionItemViewHolder) itemView.getTag();
            }
            // The listeners below look up the item through this tag when they fire, not through position.
            // The tag is therefore refreshed on every bind, before setChecked runs.
            holder.checkBox.setTag(position);
            String value=item.value;
            UiHelper.setText(holder.valueView,value);
            // Both branches set the state explicitly because a recycled checkbox still shows the
            // state of the row it last displayed.
            if(item.checked){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            // Each item decides its own divider, and the divider is reset on every bind for the
            // same recycling reason.
            if(item.showDivider){
                holder.dividerView.setVisibility(View.VISIBLE);
            }else{
                holder.dividerView.setVisibility(View.GONE);
            }
            // This final copy lets the listeners reach the checkbox and read its tag when they
            // fire, after this method has returned.
            final MergeOptionItemViewHolder optionHolder=holder;
            // The listener is replaced on every bind, so a recycled checkbox never keeps the
            // previous row's listener. It reports the new state from the checkbox, not the item's
            // stored flag.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, buttonView, isChecked});
                        return;
                    }
                    if(callback!=null){
                        // The tag holds a boxed Integer from setTag(position), and the cast
                        // unboxes it back to the position.
                        callback.onItemChecked(getItem((int)optionHolder.checkBox.getTag()),isChecked);
                    }
                }
            });
            // A row tap asks for the opposite of the item's stored flag without touching the
            // checkbox. If checked is true, the callback receives false, and the checkbox only
            // changes once the owner updates the item and the list redraws.
            itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    if(callback!=null){
                        callback.onItemChecked(getItem((int)optionHolder.checkBox.getTag()),!getItem((int)optionHolder.checkBox.getTag()).checked);
                    }
                }
            });
        }else{
        // Any type other than 0 or 1 produces no view.
        return null;
        }
        return itemView;
    }

    public void setItems(List<UserCenterPassengerMergeEditFragment.MergeEditListItem> items1){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, items1});
            return;
        }
        // A null argument is ignored and the current items stay. Otherwise the entries are copied
        // into the internal list, so later adds or removals on the caller's list stay unseen until
        // the next setItems.
        if(items1!=null){
            items.clear();
            items.addAll(items1);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a title row's child views in the row tag.
     */
    private static class MergeTitleItemViewHolder{
        public TextView titleView;
        public View dividerView;
    }

    /**
     * Caches an option row's child views in the row tag.
     */
    private static class MergeOptionItemViewHolder{
        public TextView valueView;
        public CheckBox checkBox;
        public View dividerView;
    }

    /**
     * The item comes from the position tag, and checked is the state the user asked for; the item
     * has not been updated when this is called.
     */
    public interface OnCheckBoxCheckedCallback{
        public void onItemChecked(UserCenterPassengerMergeEditFragment.MergeEditListItem item,boolean checked);
    }

}
