/*
 * Shows image thumbnails with titles in a RecyclerView and tracks which one is selected. setItems
 * builds new beans whose URLs ask the CDN for an 80dp-square webp thumbnail. onCreateViewHolder
 * inflates the rows, and onBindViewHolder fills them, highlights the selected row and rotates rows
 * when rotated is set. The selection lives in selectedPosition and changes through
 * setSelectedPosition or a row click, which also reports the position to the
 * PanoImageClickListener. Each method first asks InstrumentAPI whether its key is supported and,
 * if so, hands the call to $surgeonFlag instead of running its own body.
 */
package com.taobao.trip.multimedia.pano.image.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.api.ImageUtils;
import com.taobao.trip.multimedia.utils.DWViewUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderCopier;

public class PanoImageAdapter extends RecyclerView.Adapter {
    /**
     * When InstrumentAPI.support reports a method's key, the call dispatched through this object
     * replaces that method's local body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Optional: row clicks still update the selection when no listener is set.
     */
    PanoImageClickListener clickListener = null;
    /**
     * 选中项索引
     */
    int selectedPosition = -1;
    private Context context;
    /**
     * 是否旋转90度
     */
    private boolean rotated = false;

    /**
     * Stays null until setItems runs, so setItems must be called before the RecyclerView asks for
     * getItemCount or binds rows.
     */
    private List<PanoImageUiLayer.PanoImageBean> items;

    public PanoImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        ISurgeon ipChange = $surgeonFlag;
        return InstrumentAPI.support(ipChange, "8") ? ((Integer) ipChange.surgeon$dispatch("8", new Object[]{this})).intValue() : this.items.size();
    }

    public void setItems(List<PanoImageUiLayer.PanoImageBean> list, int selectedPosition) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, list, Integer.valueOf(selectedPosition)});
            return;
        }
        // If key "3" is unsupported but "4" is supported, the list is handed off and items is left
        // untouched. The selection below is still applied and the view refreshed.
        ISurgeon ipChange2 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange2, "4")) {
            ipChange2.surgeon$dispatch("4", new Object[]{this, list});
        } else {
            // Edge length in pixels of an 80dp square, used as both width and height in the CDN
            // request.
            int bestThumbSize = DWViewUtil.dpToPx(this.context, 80.0f);
            // A fresh list is made on each call, so null or empty input leaves zero items rather
            // than keeping the previous ones.
            this.items = new ArrayList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String bestCdnUrl = ImageUtils.getBestCdnUrl(list.get(i).imageUrl, bestThumbSize, bestThumbSize);
                    // The webp suffix is appended to whatever getBestCdnUrl returns. The caller's
                    // beans are not modified; new beans carry the rewritten URL and the copied
                    // title.
                    StringBuilder builder = StringBuilderCopier.copyAppend(bestCdnUrl, "_.webp");
                    PanoImageUiLayer.PanoImageBean bean = new PanoImageUiLayer.PanoImageBean();
                    bean.imageUrl = builder.toString();
                    bean.title = list.get(i).title;
                    this.items.add(bean);
                }
            }
        }
        // This value is not checked against the item count. A value outside 0..size-1 matches no
        // row, so nothing is highlighted.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setClickListener(PanoImageClickListener clickListener) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, clickListener});
        } else {
            this.clickListener = clickListener;
        }
    }

    public void setRotated(boolean rotated) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "5")) {
            ipChange.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(rotated)});
            return;
        }
        this.rotated = rotated;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            ipChange.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(selectedPosition)});
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PanoImageViewHolder panoImageViewHolder = (PanoImageViewHolder) holder;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, panoImageViewHolder, Integer.valueOf(position)});
            return;
        }
        panoImageViewHolder.title.setText(this.items.get(position).title);
        panoImageViewHolder.image.setImageUrl(this.items.get(position).imageUrl);
        // Both angles are set explicitly because holders are recycled and may still carry the
        // rotation from an earlier binding.
        if (this.rotated) {
            panoImageViewHolder.itemView.setRotation(90.0f);
        } else {
            panoImageViewHolder.itemView.setRotation(0.0f);
        }
        // Both branches set the same background; only its alpha differs (1 shows it, 0 hides it),
        // along with white versus grey title text.
        if (position == this.selectedPosition) {
            panoImageViewHolder.itemView.findViewById(R.id.click_layer).setBackgroundResource(R.drawable.bg_pano_image_item_selected);
            panoImageViewHolder.itemView.findViewById(R.id.click_layer).setAlpha(1.0f);
            panoImageViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            panoImageViewHolder.itemView.requestFocus();
        } else {
            panoImageViewHolder.itemView.clearFocus();
            panoImageViewHolder.itemView.findViewById(R.id.click_layer).setBackgroundResource(R.drawable.bg_pano_image_item_selected);
            panoImageViewHolder.itemView.findViewById(R.id.click_layer).setAlpha(0.0f);
            panoImageViewHolder.title.setTextColor(Color.parseColor("#cccccc"));
        }
        // position is captured at bind time. It stays correct because every selection change calls
        // notifyDataSetChanged, which rebinds all rows and replaces their listeners.
        panoImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // The selection is updated and the rows redrawn before the listener is told, so
                // the listener sees the new selectedPosition.
                PanoImageAdapter.this.selectedPosition = position;
                PanoImageAdapter.this.notifyDataSetChanged();
                if (PanoImageAdapter.this.clickListener != null) {
                    PanoImageAdapter.this.clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon ipChange = $surgeonFlag;
        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        return InstrumentAPI.support(ipChange, "2") ? (PanoImageViewHolder) ipChange.surgeon$dispatch("2", new Object[]{this, parent, Integer.valueOf(viewType)}) : new PanoImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.multimedia_pano_image_list_item, parent, false));
    }

    public interface PanoImageClickListener {
        void onItemClick(int i);
    }

    /**
     * Holds the title and image views found once at creation, so binding does not search the
     * layout for them again.
     */
    public static class PanoImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ZenvelixImageView image;

        public PanoImageViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.iv_pano_image_title);
            this.image = (ZenvelixImageView) itemView.findViewById(R.id.iv_pano_image);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private static transient ISurgeon $surgeonFlag;
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ISurgeon ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "1")) {
                ipChange.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
            } else if (parent.getChildLayoutPosition(view) != 0) {
                outRect.left = this.space;
            }
        }
    }
}
