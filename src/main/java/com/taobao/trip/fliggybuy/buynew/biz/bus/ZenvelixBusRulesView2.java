/*
 * Renders a bus order card that lists rules as icon-plus-coloured-text rows and opens a detail
 * sheet when the card is tapped. onCreateView inflates the root and finds the row container,
 * setRootView finds the link label, and onBindData fills both from the component's "ruleList" and
 * "detailLinkText" fields. A tap first tries an IBusDetail2Dialog built from the
 * "detailRuleModule" object of a shared data component; if that dialog is not shown, it falls back
 * to a BusRuleBottomDialog whose pages come from buildRulePages. Both dialogs and the last bound
 * rule list are kept in fields and reused across binds and clicks.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.crossbusiness.bus.IBusDetail2Dialog;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBottomPopModel;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderBottomPopVM;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusRulePaneListBean;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusRulesBean;
import com.taobao.trip.fliggybuy.biz.bus.spm.BusCreateOrderSpm;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.bus.widget.BusRuleBottomDialog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;

import mivevan.android.getit.GetIt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZenvelixBusRulesView2 extends ZenvelixAacBaseViewHolder {
    /**
     * Every method here first asks InstrumentAPI whether its string key is supported on this flag;
     * if so, the call goes to surgeon$dispatch and its result stands in for the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Factory the view engine uses to make a new holder of this type for a given ViewEngine.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBusRulesView2(viewEngine);
        }
    };

    /**
     * Parent for the rule rows; found in onCreateView and emptied and refilled whenever the rule
     * list changes.
     */
    private LinearLayout ruleListContainer;
    /**
     * Label for "detailLinkText"; only set by setRootView, so setRootView must have run with a
     * non-null view before onBindData reaches a component with that key.
     */
    private TextView detailLinkView;
    /**
     * Last rule list that was drawn, compared with each new list to skip rebuilding identical
     * rows.
     */
    private List<ZenvelixBusRulesBean> rules;

    /**
     * Fallback dialog, created on the first fallback click and then reused; its pages are set only
     * when it is created.
     */
    private BusRuleBottomDialog ruleDialog;

    /**
     * Detail dialog, built on the first click that finds a non-empty "detailRuleModule" and then
     * reused with the data it was built with.
     */
    private IBusDetail2Dialog detailDialog;

    public ZenvelixBusRulesView2(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Number) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        return R.layout.layout_zenvelix_bus_rules2;
    }

    @Override
    public void bindView() {
        // Unlike the other methods, this one has no return after the dispatch, but nothing follows
        // it either way.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (View) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // The whole root view is the target for the card's corner styling.
        return mRootView;
    }

    @Override
    protected void setRootView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, view});
            return;
        }
        super.setRootView(view);

        if (view != null) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, view});
                return;
            }
            // The lookup runs after super.setRootView, so it searches the view that was just
            // passed in.
            detailLinkView = (TextView) view.findViewById(R.id.tv_zenvelix_businfo_rulelist_linktext);

        }
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (View) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, parent});
        }
        // inflateRootView must fill mRootView before the lookup and background call below.
        inflateRootView(parent);
        ruleListContainer = (LinearLayout) mRootView.findViewById(R.id.ll_zenvelix_businfo_rulelist);
        mRootView.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_bl_br_corner_ffffff);
        return mRootView;
    }

    @Override
    protected void onBindData(IDMComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, component});
            return;
        }
        super.onBindData(component);
        // Kept final because the click listener below captures it and reads "rulePanelList" from
        // it later.
        final JSONObject fields = component.getFields();
        if (fields != null && fields.containsKey("ruleList")) {
            // The array is serialized and parsed again so that each element becomes a
            // ZenvelixBusRulesBean.
            List<ZenvelixBusRulesBean> ruleList = JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("ruleList")), ZenvelixBusRulesBean.class);
            // Rebuild the rule rows only when the rule list has changed
            if (InstrumentAPI.support($surgeonFlag, "7") ? !((Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, rules, ruleList})).booleanValue() : CollectionUtils.isEmpty(rules) || CollectionUtils.isEmpty(ruleList) || !rules.containsAll(ruleList) || !ruleList.containsAll(rules)) {
                // The new list is stored before the rows are drawn, so the next bind compares
                // against it; an empty list still clears every row.
                rules = ruleList;
                ruleListContainer.removeAllViews();
                mRootView.setVisibility(View.VISIBLE);
                // Counts only the rows actually added, so skipped null rules do not shift which
                // row gets the top margin.
                int index = 0;
                for (ZenvelixBusRulesBean rule : ruleList) {
                    if (rule == null) {
                        continue;
                    }
                    View ruleView;
                    if (InstrumentAPI.support($surgeonFlag, "11")) {
                        ruleView = (View) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, rule});
                    } else {
                        // Inflated without a parent, so this row has no LinearLayout params until
                        // either the margin block below or addView supplies defaults.
                        ruleView = LayoutInflater.from(context).inflate(R.layout.fliggybuy_bus_createorder_tip_item_layout, null, false);
                        ZenvelixImageView logo = (ZenvelixImageView) ruleView.findViewById(R.id.bus_createorder_refund_instruction_iv1);
                        TextView title = (TextView) ruleView.findViewById(R.id.bus_createorder_refund_instruction_tv1);
                        if (CollectionUtils.isNotEmpty(rule.getTextList())) {
                            SpannableStringBuilder text = new SpannableStringBuilder();
                            for (ZenvelixBusRulesBean.TextListBean textListBean : rule.getTextList()) {
                                if (!TextUtils.isEmpty(textListBean.getValue())) {
                                    // Each non-empty piece is appended and coloured over its own
                                    // range: pieces "ab" then "cde" give spans 0..2 and 2..5.
                                    int start = text.length();
                                    int content = start + textListBean.getValue().length();
                                    text.append(textListBean.getValue());
                                    // Color.parseColor throws on an unreadable colour string; the
                                    // catch keeps the appended text and leaves only that piece
                                    // without a colour span.
                                    try {
                                        if (!TextUtils.isEmpty(textListBean.getColor())) {
                                            text.setSpan(new ForegroundColorSpan(Color.parseColor(textListBean.getColor())), start, content, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        } else {
                                            // Pieces with no colour of their own get a fixed
                                            // default grey.
                                            text.setSpan(new ForegroundColorSpan(Color.parseColor("#3C3C3C")), start, content, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            title.setText(text);
                        }
                        // The icon is loaded only when a URL is present; otherwise the layout's
                        // own image stays.
                        if (!TextUtils.isEmpty(rule.getIcon())) {
                            logo.setImageUrl(rule.getIcon());
                        }
                    }

                    // Rows after the first get an 8dp gap above them; the first row keeps the
                    // default params that addView assigns.
                    if (index > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = UIUtils.dip2px(ruleListContainer.getContext(), 8);
                        ruleView.setLayoutParams(lp);
                    }
                    ruleListContainer.addView(ruleView);
                    index++;
                }
            }
        }
        // Set on every bind, replacing the previous listener, so a click always uses the fields
        // and component of the latest bind.
        mRootView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                // Stays false unless the detail dialog is actually shown, which selects the
                // fallback below.
                boolean consume = false;
                try {
                    // Reads a data component shared by the whole page, not the one bound here,
                    // through the presenter's data context.
                    IDMComponent firstDM = getPresenter().getDataContext().getComponentByName("zenvelixBusUnionDataMap_zenvelixBusUnionDataMap");
                    if (firstDM != null && firstDM.getFields() != null && firstDM.getFields().get("unvarnishedData") instanceof JSONObject) {
                        JSONObject unvarnishedData = firstDM.getFields().getJSONObject("unvarnishedData");
                        JSONObject jsonObject = unvarnishedData.getJSONObject("detailRuleModule");
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            // The dialog is built once; the map listener it receives holds the
                            // presenter only weakly.
                            if (detailDialog == null) {
                                Activity activity = getPresenter().getContext();
                                detailDialog = GetIt.get(IBusDetail2Dialog.Builder.class).build(activity);
                                detailDialog.setData(IBusDetail2Dialog.Type.BusDetailRule, jsonObject, new MapOnClickListener(getPresenter()));
                            }
                            if (detailDialog != null) {
                                detailDialog.show();

                                SpmUtil.uploadClick(mRootView, BusCreateOrderSpm.RefundNotice);
                                // Any exception in this block is swallowed and leaves consume
                                // false, so errors also lead to the fallback.
                                consume = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Fall back to the rule panel dialog when the detail dialog was not shown
                if (!consume) {
                    // Reads from the fields captured at bind time; with no "rulePanelList" the
                    // click does nothing further.
                    if (fields != null && fields.containsKey("rulePanelList")) {
                        List<ZenvelixBusRulePaneListBean> rulePaneListBeans = JSON.parseArray(JSON.toJSONString(component.getFields().getJSONArray("rulePanelList")), ZenvelixBusRulePaneListBean.class);
                        if (ruleDialog == null) {
                            ruleDialog = new BusRuleBottomDialog(context);
                            // Needs the context to be a FragmentActivity; the view model is scoped
                            // to that activity.
                            BusCreateOrderBottomPopVM viewModel = ViewModelProviders.of((FragmentActivity) context, viewModelFactory).get(BusCreateOrderBottomPopVM.class);
                            ruleDialog.bindViewModel(viewModel);
                            // Pages are built only here, at creation, so later binds with new
                            // panels do not change an existing dialog.
                            viewModel.setPages(buildRulePages(rulePaneListBeans));
                        }
                        ruleDialog.show();

                        SpmUtil.uploadClick(mRootView, BusCreateOrderSpm.RefundNotice);
                    }
                }
            }
        });
        // Without this key the label keeps whatever text it already had.
        if (fields != null && fields.containsKey("detailLinkText")) {
            String linkText = fields.getString("detailLinkText");
            detailLinkView.setText(linkText);
        }
    }

    /**
     * Turns each panel into one page model: 2 gives a FetchTicketPage, 3 or 4 a ViewPointDescPage,
     * 0 a RefundRulesPage. Panels with null or empty content yield no page, so the result can be
     * shorter than the input; a null list or null element throws.
     */
    static List buildRulePages(List<ZenvelixBusRulePaneListBean> rulePaneListBeans) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (List) $surgeonFlag.surgeon$dispatch("10", new Object[]{rulePaneListBeans});
        }

        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < rulePaneListBeans.size(); i++) {
            ZenvelixBusRulePaneListBean rulePaneListBean = rulePaneListBeans.get(i);
            List<Pair<String, String>> contents = new ArrayList<>();
            String title = rulePaneListBean.getPanelTitle();
            List<ZenvelixBusRulePaneListBean.ContentBean> richList = rulePaneListBean.getContent();
            if (richList != null && richList.size() != 0) {

                // 0: refund rules page, 2: fetch ticket page, 3/4: route or station page
                int type = 0;
                String iconUrl = null;
                String url = null;

                // Scans entries in order; the first entry with routes or stations ends the scan
                // and decides the page type.
                for (int i1 = 0, richListSize = richList.size(); i1 < richListSize; i1++) {
                    ZenvelixBusRulePaneListBean.ContentBean contentBean = richList.get(i1);
                    if (contentBean.getRouteList() != null && contentBean.getRouteList().size() != 0) {
                        type = 3;
                        break;
                    }
                    if (contentBean.getStationList() != null && contentBean.getStationList().size() != 0) {
                        type = 4;
                        break;
                    }
                    // Image entries set type 2, keep only the last image's picture and link, and
                    // add nothing to contents.
                    if (!TextUtils.isEmpty(richList.get(i1).getImage())) {
                        type = 2;
                        iconUrl = richList.get(i1).getImage();
                        url = richList.get(i1).getUrl();
                        continue;
                    }
                    // Panels whose title equals this fixed string count as type 2; any other title
                    // counts as 0.
                    int textType = "服务须知".equals(title) ? 2 : 0;
                    String subtitle = richList.get(i1).getTitle();
                    String body = richList.get(i1).getText();
                    // Empty bodies become null; otherwise each "<br/>" becomes a newline, so
                    // "a<br/>b" gives "a\nb".
                    body = InstrumentAPI.support($surgeonFlag, "9") ? (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{body}) : TextUtils.isEmpty(body) ? null : body.replaceAll("<br/>", "\n");

                    contents.add(Pair.create(subtitle, body));
                    // Each text entry resets the type, so a text entry after an image sets it back
                    // to 0 unless the title matches the fixed string.
                    type = textType;
                }
                if (type != 0) {
                    switch (type) {
                        case 2: {
                            BusCreateOrderBottomPopModel.FetchTicketPage fetchTicketPage = new BusCreateOrderBottomPopModel.FetchTicketPage();
                            fetchTicketPage.setTitle(title);
                            // The image URL and link are passed through setStationName and
                            // setSubtitle.
                            fetchTicketPage.setStationName(iconUrl);
                            fetchTicketPage.setSubtitle(url);
                            fetchTicketPage.setDetails(contents);
                            pages.add(fetchTicketPage);
                            break;
                        }
                        case 3:
                        case 4: {
                            // The page takes the whole panel bean rather than the collected
                            // contents.
                            pages.add(new BusCreateOrderBottomPopModel.ViewPointDescPage(rulePaneListBean));
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // Type 0 reaches this branch: text-only panels with any other title, where
                    // each entry becomes a (title, body) pair.
                    BusCreateOrderBottomPopModel.RefundRulesPage rulesPage = new BusCreateOrderBottomPopModel.RefundRulesPage();
                    rulesPage.setTitle(title);
                    rulesPage.setDetails(contents);
                    pages.add(rulesPage);
                }
            }
        }
        return pages;
    }

    @Override
    public Class getViewModelClass() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Class) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // Returns no view model class for this holder.
        return null;
    }


    /**
     * Opens the map for the departure station when the detail dialog's map action is clicked.
     */
    public static class MapOnClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Weak so the listener held by the cached dialog does not keep the presenter alive; if it
         * has been collected, get() returns null and the resulting exception is swallowed below.
         */
        private final WeakReference<ZenvelixBuyPresenter> presenterRef;

        MapOnClickListener(ZenvelixBuyPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }

            try {
                IDMComponent firstDM = presenterRef.get().getDataContext().getComponentByName("zenvelixBusUnionDataMap_zenvelixBusUnionDataMap");
                if (firstDM != null && firstDM.getFields() != null && firstDM.getFields().get("unvarnishedData") instanceof JSONObject) {
                    JSONObject unvarnishedData = firstDM.getFields().getJSONObject("unvarnishedData");
                    JSONObject fromStationInfo = unvarnishedData.getJSONObject("fromStationInfo");
                    if (fromStationInfo != null && !fromStationInfo.isEmpty()) {
                        // Only runs when "fromStationInfo" is a non-empty object inside the shared
                        // component's "unvarnishedData".
                        ZenvelixBusInfoView2.openStationMap(presenterRef.get().getContext(), fromStationInfo);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
