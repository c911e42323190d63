/*
 * Keeps a ViewFlipper's children matched to a list of announcement items and shows each item's
 * content as text. setData first grows or shrinks the flipper to one child per item. It takes
 * views from a ViewSupplier under key when one is available, inflates new ones otherwise, and
 * returns removed views to the supplier. It then binds each item to the BarrageItemViewHolder
 * stored as its child's tag.
 */
package com.taobao.trip.destination.poi.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.spoi.view.ViewSupplier;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import java.util.List;

public class PoiDetailAnnouncementFlipperHelper {

    private ViewFlipper flipper;
    private ViewSupplier viewSupplier;
    private int childCount;
    private int dataCount;
    public String key;

    public PoiDetailAnnouncementFlipperHelper(ViewSupplier viewSupplier, ViewFlipper flipper, String key) {
        this.flipper = flipper;
        this.viewSupplier = viewSupplier;
        this.key = key;

        // The slide animations are set once here; the flipper plays them whenever it changes the
        // shown child.
        flipper.setInAnimation(flipper.getContext(), R.anim.destination_flipper_in_anim);
        flipper.setOutAnimation(flipper.getContext(), R.anim.destination_flipper_out_anim);
    }

    public void setData(final List<NewPoiDetailDataBean.DataBean.ListBean> datas) {
        if (flipper == null || viewSupplier == null) {
            return;
        }
        childCount = flipper.getChildCount();
        // Null data counts as zero items, which removes every child.
        dataCount = (datas == null ? 0 : datas.size());
        
        if(dataCount != childCount){
            if(dataCount > childCount){
                for (int i = 0; i < dataCount - childCount; i++) {
                    // Views from the supplier must carry a BarrageItemViewHolder tag, because the
                    // binding step below casts each child's tag to that type.
                    if(null != viewSupplier && viewSupplier.hasView(key)){
                        View view = viewSupplier.obtainView(key);
                        flipper.addView(view);
                    }else{
                        BarrageItemViewHolder itemViewHolder = BarrageItemViewHolder.create(flipper);
                        flipper.addView(itemViewHolder.itemView);
                    }
                }
            }else{
                View child;
                for (int i = 0; i < childCount - dataCount; i++) {
                    // Surplus views are always taken from index 0 and handed back to the supplier
                    // under the same key for reuse.
                    child = flipper.getChildAt(0);
                    flipper.removeView(child);
                    if(viewSupplier != null){
                        viewSupplier.recycleView(key,child);
                    }
                }
            }
        }

        // Counts the children again after the adjustment. Binding runs only when children and
        // items match one to one, with child i showing item i.
        int childCount = flipper.getChildCount();
        if ((datas == null ? 0 : datas.size()) == childCount) {
            View child;
            for (int i = 0; i < childCount; i++) {
                child = flipper.getChildAt(i);
                NewPoiDetailDataBean.DataBean.ListBean data = datas.get(i);
                BarrageItemViewHolder itemViewHolder = (BarrageItemViewHolder) child.getTag();
                itemViewHolder.bind(data, i);
            }
        }
    }

    public static class BarrageItemViewHolder extends BasePoiDetailViewHolder {

        TextView textView;
        public View itemView;

        private BarrageItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The tag lets setData find this holder again from a reused child view.
            itemView.setTag(this);
            // The item layout's root must be a TextView for this cast.
            textView = (TextView) itemView;
        }

        public static BarrageItemViewHolder create(ViewGroup viewGroup) {
            if (viewGroup == null) return null;
            View child = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.destination_spoi_news_flipper_item, viewGroup, false);
            return new BarrageItemViewHolder(child);
        }

        public void bind(NewPoiDetailDataBean.DataBean.ListBean data, int position) {
            textView.setText(data.content);
        }

    }
}
