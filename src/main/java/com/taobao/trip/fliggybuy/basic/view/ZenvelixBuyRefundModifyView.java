/*
 * Turns a ZenvelixRefundModifyData list into a vertical stack of views, one block per data item,
 * each with a title and a container of rule rows. Each block holds either groups of timed rule
 * rows with optional adult, child and infant lines, or, when an item has no groups, one plain text
 * view. While building, updateData records whether any row has a child or infant rule; if so, a
 * toggle row after the last block rebuilds the whole view with those lines shown or hidden. The
 * showChild flag passed to updateData is the only state that carries between rebuilds, and it is
 * kept through the toggle's arrow angle.
 */
package com.taobao.trip.fliggybuy.basic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixRefundModifyData;
import com.taobao.trip.fliggybuy.basic.widget.ArrowView;

import java.util.List;

public class ZenvelixBuyRefundModifyView extends LinearLayout {
    /**
     * Checked at the start of each method: when InstrumentAPI.support accepts it for that method's
     * key, the call goes to surgeon$dispatch with the arguments and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixBuyRefundModifyView(Context context) {
        super(context);
        initView();
    }

    public ZenvelixBuyRefundModifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Vertical orientation is what puts the dividers, item blocks and toggle added by
        // updateData one under another.
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * Fills one rule line, or hides it when the rule is null or empty, so a missing rule takes no
     * space; the label is put before the rule text.
     */
    private void bindRuleText(TextView textView, String rule, String label) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, textView, rule, label});
            return;
        }
        if (TextUtils.isEmpty(rule)) {
            textView.setVisibility(View.GONE);
            return;
        }

        String text = label + rule;
        textView.setVisibility(View.VISIBLE);

        // The match is made on label plus rule, and the span colours the whole string, not just
        // the matched phrase.
        if (text.contains("不可改期") || text.contains("更改免费") || text.contains("退票免费")) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#C1874D"));
            spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Rebuilds every child view from data; showChild decides whether child and infant rule lines
     * are shown, and the toggle row calls back into this method.
     */
    public void updateData(ZenvelixRefundModifyData data, boolean showChild) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data, showChild});
            return;
        }
        // Views are cleared before the null check, so null data or a null list leaves the view
        // empty, and the toggle can rebuild without doubling content.
        removeAllViews();

        if (data == null || data.data == null) {
            return;
        }

        List<ZenvelixRefundModifyData.Data> dataList = data.data;

        // Becomes true once any row in any item has a child or infant rule, whatever showChild is,
        // so the toggle can still appear while those lines are hidden.
        boolean hasChild = false;
        for (int i = 0; i < dataList.size(); i++) {
            ZenvelixRefundModifyData.Data item = dataList.get(i);

            // A divider is added above every item block, so the first block also has a line above
            // it.
            View divider = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_line, this, false);
            addView(divider);

            View cabinBeanView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_refund_modify_view_item_root, this, false);
            addView(cabinBeanView);

            TextView cabinTitle = cabinBeanView.findViewById(R.id.tv_zenvelix_buy_refund_modify_view_item_root_title);
            LinearLayout cabinContainer = cabinBeanView.findViewById(R.id.ll_zenvelix_buy_refund_modify_view_item_root_container);

            cabinTitle.setText(item.name);

            // Items with no value groups fall through to the single text view in the else branch.
            if (item.values != null && !item.values.isEmpty()) {
                for (int j = 0; j < item.values.size(); j++) {
                    ZenvelixRefundModifyData.Data.Values values = item.values.get(j);

                    // A group title is added only when its name is non-empty; its rows are still
                    // added without it.
                    if (!TextUtils.isEmpty(values.name)) {
                        TextView valuesTitle = new TextView(getContext());
                        valuesTitle.setTextSize(13);
                        valuesTitle.setTextColor(Color.parseColor("#666666"));
                        valuesTitle.setText(values.name);
                        valuesTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        valuesTitle.setPadding(UIUtils.dip2px(8.5f), 0, UIUtils.dip2px(9f), UIUtils.dip2px(5.5f));
                        cabinContainer.addView(valuesTitle);
                    }

                    if (values.contents != null) {
                        for (int k = 0; k < values.contents.size(); k++) {
                            ZenvelixRefundModifyData.Data.Values.Contents contents = values.contents.get(k);

                            View subContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_refund_modify_view_item_sub_content, cabinContainer, false);
                            TextView subContentTitleTextView = subContentView.findViewById(R.id.tv_zenvelix_buy_refund_modify_view_item_sub_content_title);
                            TextView subContentTextView1 = subContentView.findViewById(R.id.tv_zenvelix_buy_refund_modify_view_item_sub_content_tv_1);
                            TextView subContentTextView2 = subContentView.findViewById(R.id.tv_zenvelix_buy_refund_modify_view_item_sub_content_tv_2);
                            TextView subContentTextView3 = subContentView.findViewById(R.id.tv_zenvelix_buy_refund_modify_view_item_sub_content_tv_3);

                            subContentTitleTextView.setText(contents.time);

                            // With no adult rule, the general rule is shown with an empty label;
                            // for example, adultRule "" and rule "X" gives the text "X" with no
                            // prefix.
                            String adultRule = TextUtils.isEmpty(contents.adultRule) ? contents.rule : contents.adultRule;
                            bindRuleText(subContentTextView1, adultRule, TextUtils.isEmpty(contents.adultRule) ? "" : "成人：");
                            // Passing null when showChild is false makes bindRuleText hide these
                            // two lines.
                            bindRuleText(subContentTextView2, showChild ? contents.childRule : null, "儿童：");
                            bindRuleText(subContentTextView3, showChild ? contents.infantRule : null, "婴儿：");
                            cabinContainer.addView(subContentView);

                            if (!hasChild) {
                                if (!TextUtils.isEmpty(contents.childRule) || !TextUtils.isEmpty(contents.infantRule)) {
                                    hasChild = true;
                                }
                            }
                        }
                    }

                    // A line goes into the container only after groups that are neither first nor
                    // last; with four groups it follows the groups at index 1 and 2, and with one
                    // or two groups no line is added.
                    if (j != 0 && j != item.values.size() - 1) {
                        View lineView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_line, cabinContainer, false);
                        cabinContainer.addView(lineView);
                    }
                }
            } else {
                TextView valuesTitle = new TextView(getContext());
                valuesTitle.setTextSize(13);
                valuesTitle.setTextColor(Color.parseColor("#666666"));
                try {
                    // content is used when non-empty, otherwise defaultX; each "<br/>" becomes a
                    // line break. If the chosen value is null, the exception is caught and the
                    // view is added with no text.
                    valuesTitle.setText((TextUtils.isEmpty(item.content) ? item.defaultX : item.content).replaceAll("<br/>", "\n"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                valuesTitle.setPadding(UIUtils.dip2px(8.5f), 0, UIUtils.dip2px(9f), UIUtils.dip2px(5.5f));
                cabinContainer.addView(valuesTitle);
            }

            // The closing divider and the toggle are added once, after the last item, when
            // hasChild already covers every row.
            if (i == dataList.size() - 1) {
                View cabinLineView = LayoutInflater.from(getContext()).inflate(R.layout.item_zenvelix_buy_line, this, false);
                addView(cabinLineView);

                if (hasChild) {
                    View panelShowChildOpView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zenvelix_buy_refund_modify_panel_show_child_op, this, false);
                    ArrowView av_zenvelix_buy_refund_modify_panel_show_child = panelShowChildOpView.findViewById(R.id.av_zenvelix_buy_refund_modify_panel_show_child);
                    TextView tv_zenvelix_buy_refund_modify_panel_show_child = panelShowChildOpView.findViewById(R.id.tv_zenvelix_buy_refund_modify_panel_show_child);

                    // The arrow angle records the current state: 0 when child lines are shown, 180
                    // when hidden, with the label text set to match.
                    av_zenvelix_buy_refund_modify_panel_show_child.setAngle(showChild ? 0 : 180f);
                    tv_zenvelix_buy_refund_modify_panel_show_child.setText(showChild ? "收起儿童/婴儿退改签" : "查看儿童/婴儿退改签");

                    addView(panelShowChildOpView);

                    panelShowChildOpView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon clickSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(clickSurgeon, "1")) {
                                clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            // An angle of 0 means the lines are shown, so this passes false to
                            // hide them, and any other angle passes true; the same data is rebuilt
                            // from scratch.
                            updateData(data, av_zenvelix_buy_refund_modify_panel_show_child.getAngle() == 0 ? false : true);
                        }
                    });
                }
            }
        }
    }
}
