/*
 * Adapts a list of passenger-merge entries for a ListView, one row per entry showing names, a
 * merge description and a count of merge fields. Whether an entry has any merge fields sets the
 * row's mode. With fields, the row shows the count and a forward icon, and both the icon and the
 * row report onFieldsClick. Without fields, it shows a merge button that reports onMergeClick.
 * setItems replaces the internal list and refreshes, and getView reuses recycled rows through a
 * holder kept as the row's tag. Each method first defers to the static $surgeonFlag hook when it
 * supports that method's key.
 */
package com.taobao.trip.usercenter.commoninfos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerMergeVo;
import com.taobao.trip.usercenter.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MergeListAdapter extends BaseAdapter {
    private static transient ISurgeon $surgeonFlag;

    private LayoutInflater inflater;
    private MergeCallback callback;
    /**
     * Starts empty, so getCount is 0 until setItems supplies entries; setItems only swaps its
     * contents.
     */
    private List<CommonPassengerMergeVo> items=new ArrayList<>();

    public MergeListAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    public void setCallback(MergeCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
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
    public CommonPassengerMergeVo getItem(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (CommonPassengerMergeVo) surgeon.surgeon$dispatch("4", new Object[]{this, i});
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
        // The position itself is the id, so ids follow slots rather than entries.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (View) surgeon.surgeon$dispatch("6", new Object[]{this, position, convertView, parent});
        }
        MergeListAdapter.MergeItemViewHolder holder;
        final CommonPassengerMergeVo item;
        View itemView;

        // This fresh holder is discarded when a convertView is reused, because the recycled row's
        // cached holder takes its place.
        holder=new MergeListAdapter.MergeItemViewHolder();
        item=getItem(position);
        if(convertView==null){
            itemView=inflater.inflate(R.layout.usercenter_passenger_merge_list_item,parent,false);
            holder.nameView=(TextView) itemView.findViewById(R.id.passenger_merge_list_item_tv_name);
            holder.numberView=(TextView) itemView.findViewById(R.id.passenger_merge_list_item_tv_number);
            holder.noteView=(TextView) itemView.findViewById(R.id.passenger_merge_list_item_tv_note);
            holder.mergeView=(TextView) itemView.findViewById(R.id.passenger_merge_list_item_tv_merge);
            holder.gotoView=(IconFontTextView) itemView.findViewById(R.id.passenger_merge_list_item_itv_goto);
            holder.gapView=itemView.findViewById(R.id.trip_passenger_list_item_gap);
            itemView.setTag(holder);
        }else {
            itemView=convertView;
            holder=(MergeListAdapter.MergeItemViewHolder) itemView.getTag();
        }
        // An entry that is null hides every child view of the row in the else branch below.
        if(item!=null){
            String nameText=item.getPassengerNames();
            String noteText=item.getMergeDesc();
            boolean mergeState=false;
            UiHelper.setText(holder.nameView,nameText);
            UiHelper.setText(holder.noteView,noteText);
            // numberText defaults to empty so a recycled row never keeps the count of the entry it
            // last showed.
            String numberText="";
            // The row counts as merged only when the field list is non-null and non-empty. With 3
            // fields, the number reads 3 followed by a fixed suffix character; a null or empty
            // list leaves it blank.
            if(item.getMergeFields()!=null&&item.getMergeFields().size()>0){
                mergeState=true;
            }
            if(mergeState){
                numberText=item.getMergeFields().size()+"\u9879";
            }
            UiHelper.setText(holder.numberView,numberText);
            // Exactly one of the forward icon and the merge button is visible, chosen by
            // mergeState.
            if(mergeState){
                holder.gotoView.setVisibility(View.VISIBLE);
                holder.mergeView.setVisibility(View.GONE);
            }else{
                holder.gotoView.setVisibility(View.GONE);
                holder.mergeView.setVisibility(View.VISIBLE);
            }
            // Listeners are set anew on every bind and capture this bind's item, so a recycled row
            // reports the entry it now shows.
            holder.mergeView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    if(callback!=null){
                        callback.onMergeClick(item);
                    }
                }
            });
            // The icon's listener is set even while the icon is hidden; it can only fire once the
            // icon is visible in merged mode.
            holder.gotoView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    if(callback!=null){
                        callback.onFieldsClick(item);
                    }
                }
            });
            // Only merged rows are clickable as a whole. Others get a null listener so that a row
            // recycled from a merged entry stops opening fields.
            if(mergeState){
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
                            callback.onFieldsClick(item);
                        }
                    }
                });
            }else{
                itemView.setOnClickListener(null);
            }
            // The last row hides its gap: with 5 items, position 4 hides it and positions 0 to 3
            // show it.
            if(position==getCount()-1){
                holder.gapView.setVisibility(View.GONE);
            }else {
                holder.gapView.setVisibility(View.VISIBLE);
            }
        }else {
            holder.nameView.setVisibility(View.GONE);
            holder.numberView.setVisibility(View.GONE);
            holder.noteView.setVisibility(View.GONE);
            holder.mergeView.setVisibility(View.GONE);
            holder.gotoView.setVisibility(View.GONE);
            holder.gapView.setVisibility(View.GONE);
        }
        return itemView;
    }

    public void setItems(List<CommonPassengerMergeVo> items1){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, items1});
            return;
        }
        // A null argument is ignored and the current entries stay. Otherwise the entries are
        // copied in, so later adds or removals on the caller's list stay unseen until the next
        // setItems.
        if(items1!=null){
            items.clear();
            items.addAll(items1);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views in the row tag so recycled rows skip findViewById.
     */
    private static class MergeItemViewHolder{
        public TextView nameView;
        public TextView numberView;
        public TextView noteView;
        public TextView mergeView;
        public IconFontTextView gotoView;
        public View gapView;
    }

    /**
     * Both methods receive the entry itself: onMergeClick from the merge button of an entry
     * without fields, and onFieldsClick from the icon or row of an entry with fields.
     */
    public interface MergeCallback{
        public void onMergeClick(CommonPassengerMergeVo position);
        public void onFieldsClick(CommonPassengerMergeVo position);
    }
}
