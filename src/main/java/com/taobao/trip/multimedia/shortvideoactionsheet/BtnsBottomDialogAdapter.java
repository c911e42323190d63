/*
 * Binds a list of button beans to rows of a RecyclerView, one row per list entry. Each bound row
 * gets a click handler that reports the row position and the bean's id to a single listener, which
 * BottomDialog sets to itself. Rows are inflated from the item layout, and their text, info icon
 * and divider views are looked up once in VH.
 */
package com.taobao.trip.multimedia.shortvideoactionsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

import java.util.List;

public class BtnsBottomDialogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BottomSheetBtnBean> items;
    OnItemClickListener listener;

    public BtnsBottomDialogAdapter(Context context, List<BottomSheetBtnBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        VH vh = (VH) holder;
        final BottomSheetBtnBean bean = items.get(i);
        // A null bean or empty text leaves the row unbound: it gets no click handler, and its
        // views keep the layout defaults or whatever a previous bind set.
        if (bean != null && !TextUtils.isEmpty(bean.getText())) {
            vh.itemView.setOnClickListener(new OnSingleClickListener() {
                public void onSingleClick(View v) {
                    // Position i and bean are captured when the row is bound. The listener is read
                    // at click time, so with a null listener the tap only logs.
                    Log.d("BtnsBottomDialogAdapter", "onClick position:" + i + ", data:" + bean);
                    if (listener != null) {
                        listener.onItemClick(v, i, bean.getId());
                    }
                }
            });
            vh.title.setText(bean.getText());
            // Zero means keep the default color, so setTextColor is skipped and the color from the
            // layout or an earlier bind remains.
            if (bean.getTextColor() != 0) {
                vh.title.setTextColor(bean.getTextColor());
            }
            if (bean.isShowInfo()) {
                vh.infoIcon.setVisibility(View.VISIBLE);
            } else {
                vh.infoIcon.setVisibility(View.GONE);
            }

            if (bean.isShowDivider()) {
                vh.divider.setVisibility(View.VISIBLE);
            } else {
                vh.divider.setVisibility(View.GONE);
            }
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multimedia_short_video_btns_item, viewGroup, false);
        return new VH(itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i, int id);
    }

    /**
     * Caches the row's title, info icon and divider, so binding does not search the view tree each
     * time.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private TextView title;
        private ZenvelixImageView infoIcon;
        private View divider;

        public VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_dialog_btn);
            infoIcon = itemView.findViewById(R.id.fiv_dialog_info);
            divider = itemView.findViewById(R.id.dialog_divider);
        }
    }


}
