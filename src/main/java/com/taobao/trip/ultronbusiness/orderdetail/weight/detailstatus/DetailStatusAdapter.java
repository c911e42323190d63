/*
 * Feeds the status steps to the RecyclerView and also supplies the decoration with item widths and
 * connector colors. setData replaces the list and refreshes every row. Binding chooses each row's
 * alignment by position before filling it. Widths are estimated by measuring text, so the
 * decoration can space items without waiting for them to be laid out.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailUtils;

import java.util.List;

public class DetailStatusAdapter extends RecyclerView.Adapter implements DetailStatusItemDecoration.IDetailStatusItemDecoration {
    private List<DetailStatusModel> items;
    /**
     * Text sizes of 12dp and 10dp, used only to measure title and date text when estimating an
     * item's width.
     */
    private TextPaint titlePaint;
    private TextPaint datePaint;
    private int defaultColor;

    public DetailStatusAdapter() {
        titlePaint = new TextPaint();
        titlePaint.setTextSize(UIUtils.dip2px(12.0F));
        datePaint = new TextPaint();
        datePaint.setTextSize(UIUtils.dip2px(10.0F));
        defaultColor = Color.parseColor("#1A0F131A");
    }

    public void setData(List<DetailStatusModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DetailStatusViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_common_order_detail_status, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DetailStatusViewHolder holder = (DetailStatusViewHolder) viewHolder;
        // The first row is aligned left, the last row right and any row between them centered. A
        // single row is position 0, so it takes the left branch.
        if (i == 0) {
            holder.alignLeft();
        } else if (i == getItemCount() - 1) {
            holder.alignRight();
        } else {
            holder.centerContent();
        }
        holder.bind(DetailUtils.getListItem(items, i));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemWidth(int pos) {
        // Reads items directly, so callers must pass a position inside a non-null list.
        DetailStatusModel item = items.get(pos);
        if (item != null) {
            String title = item.title;
            String desc = item.dateDesc;
            float tw = !TextUtils.isEmpty(title) ? titlePaint.measureText(title) : 0;
            float dw = !TextUtils.isEmpty(desc) ? datePaint.measureText(desc) : 0;
            // The width is the wider of the two texts, truncated to int. For example, a title
            // measuring 96.4 px and a date measuring 80 px give 96.
            return (int) Math.max(0, Math.max(tw, dw));
        }
        return 0;
    }

    @Override
    public int getDividerColor(int pos) {
        DetailStatusModel item = DetailUtils.getListItem(items, pos);
        // Statuses 1, 2 and 3 get a white connector. Any other status or a null item falls back to
        // defaultColor.
        if (item != null &&
                (TextUtils.equals("1", item.status)
                        || TextUtils.equals("2", item.status)
                        || TextUtils.equals("3", item.status))) {
            return Color.WHITE;
        }
        return defaultColor;
    }
}
