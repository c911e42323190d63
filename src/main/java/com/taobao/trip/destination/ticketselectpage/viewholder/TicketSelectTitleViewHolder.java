/*
 * Builds and binds the title row of the ticket selection list. createViewHolder inflates the row
 * layout and wraps it, and bindTitle shows the page title and tip text from a PageTitleModel,
 * hiding each line whose text is empty. Every method, the private constructor included, first
 * offers its call to surgeon$dispatch under its own key.
 */
package com.taobao.trip.destination.ticketselectpage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.view.FakeBoldTextView;
import com.taobao.trip.destination.ticketselectpage.model.PageTitleModel;

/**
 * 类TicketSelectTitleViewHolder.java的实现描述：标题
 */
public class TicketSelectTitleViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private FakeBoldTextView titleView;
    private TextView subTitleView;
    private Context context;

    /**
     * context is stored before the dispatch check; when a handler takes key "2", the two text
     * views are not looked up and stay null.
     */
    private TicketSelectTitleViewHolder(View visitView, Context context) {
        super(visitView);
        this.context = context;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, visitView});
            return;
        }
        titleView = (FakeBoldTextView) visitView.findViewById(R.id.tv_title);
        subTitleView = (TextView) visitView.findViewById(R.id.tv_sub_title);
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (RecyclerView.ViewHolder) iSurgeon.surgeon$dispatch("1", new Object[]{parent, context});
        }
        // Inflated with the parent for layout params but with attachToRoot false, since
        // RecyclerView adds the item view itself. The layout must hold tv_title as a
        // FakeBoldTextView and tv_sub_title as a TextView, or the casts fail.
        View visitView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.destination_ticket_class_title, parent, false);
        return new TicketSelectTitleViewHolder(visitView, context);
    }

    public void bindTitle(PageTitleModel pageTitleModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, pageTitleModel});
            return;
        }
        // A null model leaves the views as they were last bound. An empty or null name or tip
        // hides that line with GONE, so it takes no space in the row.
        if (pageTitleModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(pageTitleModel.name)) {
            titleView.setText(pageTitleModel.name);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pageTitleModel.tips)) {
            subTitleView.setText(pageTitleModel.tips);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }
}
