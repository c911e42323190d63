/*
 * Renders a list of tips, each with a bold coloured name prefix, and a toggle that expands or
 * collapses them. fillViews reads the "unfold" flag and the "tipList" array from the adapter
 * fields, rebuilds one TextView per tip, and sets the toggle label and icon. The click handler
 * changes no views itself. It writes the negated flag back into the fields and calls
 * notifyLinkageDelegate, so the new state shows only when fillViews runs again. setRootView must
 * run before fillViews, because fillViews uses the views it looks up.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONArray;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

import app.util.StringConcat3;
import app.util.StringPair;

public class ZenvelixBuyItemTipsView extends ZenvelixBuyBaseViewHolder2 {

    private LinearLayout contentContainer;
    private RelativeLayout actionContainer;
    private TextView actionText;
    private IconFontTextView actionIcon;

    /**
     * This is shared between fillViews and the click listener, and the listener reads it at click
     * time, so it reflects the most recent bind.
     */
    private boolean unfolded = false;
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {

            return new ZenvelixBuyItemTipsView(viewEngine);
        }
    };

    public ZenvelixBuyItemTipsView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public View getCornerTarget() {
        return mRootView;
    }

    @Override
    protected void fillViews() {
        // This is the tip count at which the toggle appears. With 2 tips the list is forced open
        // and the toggle hidden; with 3 or more, the toggle shows and "unfold" decides.
        int tip_count = 3;
        if (adapter.getFields() != null) {
            // getBooleanValue yields false when "unfold" is absent, so lists start collapsed.
            unfolded = adapter.getFields().getBooleanValue("unfold");
            // Rows from the previous bind are dropped, because every bind adds them anew.
            contentContainer.removeAllViews();
            // Making the container focusable lets the click handler's requestFocus take effect.
            contentContainer.setFocusable(true);
            contentContainer.setFocusableInTouchMode(true);
            JSONArray service_infos = adapter.getFields().getJSONArray("tipList");

            if (service_infos != null && !service_infos.isEmpty()) {
                int count = service_infos.size();
                // count includes null entries that are skipped below, so null items still count
                // toward the threshold.
                if (count < tip_count) {
                    unfolded = true;
                }
                actionContainer.setVisibility(count < tip_count ? View.GONE : View.VISIBLE);
                for (int i = 0; i < count; i++) {
                    // A null tip entry produces no row and is skipped silently.
                    if (service_infos.getJSONObject(i) == null) {
                        continue;
                    }
                    TextView info = new TextView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    info.setLayoutParams(params);
                    info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    info.setTextColor(Color.parseColor("#333333"));
                    String title = service_infos.getJSONObject(i).getString("name");
                    // An empty name makes title empty, so the spans below cover zero characters
                    // and the whole row stays plain.
                    if (!TextUtils.isEmpty(title)) {
                        title = StringPair.concatPair(StringConcat3.concat3("【", title, "】"), " ");
                    } else {
                        title = "";
                    }
                    String value = service_infos.getJSONObject(i).getString("desc");

                    SpannableStringBuilder spb = new SpannableStringBuilder(ZenvelixBuyUtils.nullToEmpty(title + value));
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#C1874D"));
                    StyleSpan sp = new StyleSpan(Typeface.BOLD);
                    // Colour and bold span only title.length() characters, so only the name prefix
                    // is styled and the desc keeps the default #333333.
                    spb.setSpan(fcs, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spb.setSpan(sp, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    info.setText(spb);

                    // When open, a row shows up to 2 lines and is cut without an ellipsis. When
                    // closed, it shows 1 line ending in an ellipsis.
                    if (unfolded) {
                        info.setMaxLines(2);
                        info.setSingleLine(false);
                        info.setEllipsize(null);
                    } else {
                        info.setMaxLines(1);
                        info.setSingleLine(true);
                        //超过截断文本设置
                        info.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // These margins give 2dp above and below each row, so adjacent rows are 4dp
                    // apart.
                    params1.topMargin = UIUtils.dip2px(2);
                    params1.bottomMargin = UIUtils.dip2px(2);
                    contentContainer.addView(info, params1);
                }
            } else {
                // A missing or empty list hides the toggle, but unfolded keeps the value read from
                // "unfold".
                actionContainer.setVisibility(View.GONE);
            }
        }
        // This runs even when fields are null, in which case unfolded still holds the previous
        // bind's value.
        actionText.setText(unfolded ? "收起提醒" : "展开提醒");
        actionIcon.setText(unfolded ? R.string.icon_shouqijiantou : R.string.icon_zhankaijiantou);
        // A new listener replaces the old one on each bind.
        actionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is tracked only when expanding, not when collapsing.
                if (!unfolded) {
                    SpmUtil.uploadClick(v, FlightZenvelixBuySpm.DomesticFlightInfo_ChildInfo);
                }
                contentContainer.requestFocus();
                // The new state is the opposite of the bound one, e.g. false becomes true, and the
                // linkage notification spreads that change.
                adapter.getFields().put("unfold", !unfolded);
                adapter.notifyLinkageDelegate();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.layout_zenvelix_buy_service_info2, viewGroup, false);
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        if (rootView != null) {
            // Each cast assumes the layout's view types match; the list container is emptied right
            // away so no layout placeholder rows remain.
            contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_zenvelix_buy_service_info_content_container);
            contentContainer.removeAllViews();
            actionContainer = (RelativeLayout) rootView.findViewById(R.id.rl_zenvelix_buy_service_info_action_container);
            actionText = (TextView) rootView.findViewById(R.id.tv_zenvelix_buy_service_info_action);
            actionIcon = (IconFontTextView) rootView.findViewById(R.id.itv_zenvelix_buy_service_info_action);
        }
    }
}
