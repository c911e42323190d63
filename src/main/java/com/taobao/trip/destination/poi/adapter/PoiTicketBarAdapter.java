/*
 * Drives a bar of text titles in one of two looks, chosen by style (1 or 2) at construction.
 * setTitles copies a new title list and can notify the listener of a data change. onBindViewHolder
 * styles the cell at selectedIndex as selected and all others as unselected, then lets the
 * listener adjust each title view. A tap calls the listener, moves selectedIndex to that position
 * and rebinds every cell, so the selection lives in the adapter and taps have no effect while no
 * listener is set.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiTicketBarAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Layout variant: 1 uses the one-item layout with a highlight view, and 2 uses the two-item
     * layout with yellow backgrounds; onCreateViewHolder inflates a layout only for these two
     * values.
     */
    private int style;// 1 2
    private List<String> titles = new ArrayList<>();
    private Context context;
    private ClickItemListener listener;
    /**
     * Public so callers can preselect a tab; a direct change only shows after a
     * notifyDataSetChanged.
     */
    public int selectedIndex = 0;

    public PoiTicketBarAdapter(Context context, int style) {
        this.style = style;
        this.context = context;
        Resources mResources = context.getResources();
        float imageSpacing = mResources.getDimension(R.dimen.photo_select_comment_content_img_spacing);
        float leftSpacing = mResources.getDimension(R.dimen.photo_select_comment_content_left_spacing);
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return titles != null ? titles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // The first cell is type 0, the last is type 2 and the others are type 1; with a single
        // title, position 0 is checked first and gets type 0. onCreateViewHolder ignores the type,
        // which only keeps first, middle and last holders in separate recycle pools.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setTitles(List<String> titles, boolean dataChange) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, titles, dataChange});
            return;
        }
        // A null list is ignored: the current titles stay and no change callback fires.
        if (titles == null) {
            return;
        }

        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
        // onDataChange fires only when dataChange is true. selectedIndex is not reset, so after a
        // shorter list arrives no cell may appear selected until a tap.
        if (listener != null && dataChange) {
            listener.onDataChange();
        }
    }

    public void setListener(ClickItemListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * onItemClick runs on a tap before the selection moves, onDataChange runs after setTitles when
     * dataChange is true, and onItemBind runs after each title is styled.
     */
    public interface ClickItemListener {
        void onItemClick(View view, int position);

        void onDataChange();

        void onItemBind(View view,int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, holder, position});
            return;
        }
        final SlideViewHolder vh = ((SlideViewHolder) holder);

        vh.titleView.setText(getItem(position));
        // Style 2 shows selection by a solid versus light background and bold text. Style 1
        // switches bold, text size (21 versus 19 dip), padding (9/5 versus 11/1 dip) and highlight
        // visibility. Both states set the same properties, so a recycled view never keeps the
        // other state.
        if (position == selectedIndex) {
            if (style == 2) {
                vh.titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_corner_pure_yellow_big_radius));
                ScreenUtils.setTextBold(vh.titleView,true);
            } else {
                ScreenUtils.setTextBold(vh.titleView, true);
                vh.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                vh.titleView.setPadding(0, com.taobao.trip.picturecomment.utils.ScreenUtils.dip2px(context, 9f), 0, com.taobao.trip.picturecomment.utils.ScreenUtils.dip2px(context, 5f));
                vh.highLightView.setVisibility(View.VISIBLE);
            }
        } else {
            if (style == 2) {
                vh.titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_corner_little_yellow_big_radius));
                ScreenUtils.setTextBold(vh.titleView,false);
            } else {
                ScreenUtils.setTextBold(vh.titleView, false);
                vh.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                vh.titleView.setPadding(0, com.taobao.trip.picturecomment.utils.ScreenUtils.dip2px(context, 11f), 0, com.taobao.trip.picturecomment.utils.ScreenUtils.dip2px(context, 1f));
                vh.highLightView.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the adapter's own styling, so the listener can override it for each cell.
        if (listener != null) {
            listener.onItemBind(vh.titleView,position);
        }
        // A fresh listener captures position on each bind; every tap calls notifyDataSetChanged,
        // so all cells rebind and their captured positions stay current.
        vh.titleView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                } else {
                    // onItemClick is called while the old selection is still set: tapping 3 while
                    // 0 is selected calls onItemClick(v, 3) while selectedIndex is still 0.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Returns null for an index past the end of the list, and setText shows null as empty text.
     */
    private String getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, position});
        }
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("4", new Object[]{this, parent, viewType});
        }
        View view = null;
        // The layout depends only on style; viewType is not consulted.
        if (style == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.destination_ticket_bar_one_item, parent, false);
        } else if (style == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.destination_ticket_bar_two_item, parent, false);
        }

        return new SlideViewHolder(view);
    }

    class SlideViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View highLightView;

        public SlideViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // Only the style 1 layout is searched for a highlight view; under style 2
            // highLightView stays null, and onBindViewHolder only uses it in the style 1 branches.
            if (style == 1) {
                highLightView = itemView.findViewById(R.id.view_high_light);
            }
        }
    }
}
