/*
 * Builds the promotion row of an order page from the adapter's fields and opens a selection dialog
 * when the row is tapped. bindContent fills the row's title and tips, then assembles the options
 * list in order: an optional enable-tips header, the enabled options, coupons parsed from
 * disableListJson, an optional disable-tips header, and the disabled options. onClick reads that
 * same options list, so bindContent must have run for the dialog to show. For hotel orders with a
 * givenDescList, onClick shows a text alert instead. Picking an entry writes selectedId back into
 * the fields and notifies the linkage delegate. Each method first hands the call to $surgeonFlag
 * and skips its own body when InstrumentAPI reports support for that method's id.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixDisableCoupon;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixDisabledList;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixSelectOption;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelAlertDialog;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyNewPromotionDialog;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZenvelixBuyPromotionViewHolder extends ZenvelixBuyMarketingView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Rows in the order the dialog lists them; rebuilt on each bindContent call and read by
     * onClick.
     */
    private List<ZenvelixSelectOption> options;
    /**
     * Kept so a second tap while the dialog is showing does not open another one.
     */
    private ZenvelixBuyNewPromotionDialog promotionDialog;

    public ZenvelixBuyPromotionViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }

    /**
     * Copies id into optionId and title into name, falling back to desc when title is empty. For
     * example, an option with an empty title and desc "Member discount" gets the name "Member
     * discount". Header rows added later are never passed through here.
     */
    private void initOption(ZenvelixSelectOption zenvelixSelectOption) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            zenvelixSelectOption.optionId = zenvelixSelectOption.id;
            zenvelixSelectOption.name = zenvelixSelectOption.title;
            if (TextUtils.isEmpty(zenvelixSelectOption.name)) {
                zenvelixSelectOption.name = zenvelixSelectOption.desc;
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, zenvelixSelectOption});
        }
    }

    @Override
    protected void bindContent() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Clicks on the whole container go to this class's onClick; tagContainer is cleared first
        // so repeated binds do not stack duplicate item views.
        super.bindContent();
        this.container.setOnClickListener(this);
        this.tagContainer.removeAllViews();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_zenvelix_buy_promotion, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_zenvelix_buy_promotion_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_zenvelix_buy_promotion_tips);

        // The block title is shown when present and hidden otherwise.
        String blockTitleText = this.adapter.getFields().getString("blockTitle");
        setTextOrHide(blockTitle, blockTitleText, true);

        // "text" takes priority over "title", and only "text" may carry a custom color. string
        // keeps whichever was used, so an empty result lets the selected option's name fill the
        // title below.
        String string = this.adapter.getFields().getString("title");
        if (!TextUtils.isEmpty(this.adapter.getFields().getString("text"))) {
            string = this.adapter.getFields().getString("text");
            setTextOrHide(textView, string, true);
            if (!TextUtils.isEmpty(this.adapter.getFields().getString("textColor"))) {
                textView.setTextColor(Color.parseColor(this.adapter.getFields().getString("textColor")));
            }
        } else {
            setTextOrHide(textView, string, true);
        }

        String tipsText = this.adapter.getFields().getString("tips");

        setTextOrHide(textView2, tipsText, true);

        String string2 = this.adapter.getFields().getString("enableTips");
        String string3 = this.adapter.getFields().getString("disableTips");

        // Serializing the JSONArray and parsing it again turns it into typed ZenvelixSelectOption
        // objects; the result may be null when the field is absent, which the next check guards.
        List parseArray = JSON.parseArray(JSON.toJSONString(this.adapter.getFields().getJSONArray("enableList")), ZenvelixSelectOption.class);
        this.options = parseArray;
        if (parseArray != null && parseArray.size() > 0) {

            Iterator<ZenvelixSelectOption> it = this.options.iterator();
            while (it.hasNext()) {
                ZenvelixSelectOption next = it.next();
                initOption(next);
                // Only the option whose optionId equals selectedId supplies fallbacks for an empty
                // title or empty tips; every option is still normalised by initOption.
                if (!TextUtils.isEmpty(this.adapter.getFields().getString("selectedId")) && TextUtils.equals(this.adapter.getFields().getString("selectedId"), next.optionId)) {
                    if (TextUtils.isEmpty(string)) {
                        setTextOrHide(textView, next.name, true);
                    }
                    if (TextUtils.isEmpty(tipsText)) {
                        // A price wins over discountCent and is shown as "¥" plus the raw price
                        // string.
                        if (!TextUtils.isEmpty(next.price)) {
                            setTextOrHide(textView2, new StringBuilder("¥").append(next.price).toString(), true);
                        } else {
                            long j = next.discountCent;
                            if (j != 0) {
                                // Cents become yuan as a float string, then trailing zeros and a
                                // bare decimal point are removed. Example: 1500 gives "15.0", then
                                // "15.", then "15", shown as "-¥15"; 1250 gives "12.5", shown
                                // unchanged as "-¥12.5". A zero discount shows nothing.
                                String valueOf = String.valueOf(((float) j) / 100.0f);
                                if (valueOf.indexOf(".") > 0) {
                                    // Strip trailing zeros and a trailing decimal point
                                    valueOf = valueOf.replaceAll("0+?$", "");
                                    int lastIndexOf = valueOf.lastIndexOf('.');
                                    if (lastIndexOf > 0 && lastIndexOf == valueOf.length() - 1) {
                                        valueOf = valueOf.substring(0, lastIndexOf);
                                    }
                                    setTextOrHide(textView2, "-¥" + valueOf, true);
                                } else {
                                    setTextOrHide(textView2, "-¥" + valueOf, true);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The enable-tips header is a bare option holding only ableTips and goes to index 0. It is
        // added only when at least one enabled option exists, and after the selection loop, so it
        // never takes part in matching.
        if (!TextUtils.isEmpty(string2) && this.options != null && this.options.size() > 0) {
            ZenvelixSelectOption zenvelixSelectOption = new ZenvelixSelectOption();
            zenvelixSelectOption.ableTips = string2;
            this.options.add(0, zenvelixSelectOption);
        }
        ZenvelixDisabledList zenvelixDisabledList = null;
        try {
            zenvelixDisabledList = new ZenvelixDisabledList();
            // A parse failure of disabledList is only printed; the list stays null and the
            // disabled block below is skipped.
            zenvelixDisabledList.list = JSON.parseArray(this.adapter.getFields().getString("disabledList"), ZenvelixSelectOption.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (zenvelixDisabledList != null) {
            try {
                // Coupons from disableListJson go straight after the enabled options, ahead of the
                // disable-tips header and the disabled options. Their parse errors are logged and
                // skipped without touching the rest.
                if (this.adapter.getFields().containsKey("disableListJson")) {
                    List<ZenvelixDisableCoupon> parseArray2 = JSON.parseArray(this.adapter.getFields().getJSONArray("disableListJson").toJSONString(), ZenvelixDisableCoupon.class);
                    zenvelixDisabledList.listV1 = parseArray2;
                    if (this.options == null) {
                        this.options = new ArrayList();
                    }
                    this.options.addAll(parseArray2);
                }
            } catch (Exception e2) {
                UniApi.getLogger().e("disableListJson is error", e2);
            }
        }
        if (zenvelixDisabledList != null && zenvelixDisabledList.list != null && zenvelixDisabledList.list.size() > 0) {

            for (int i = 0; i < zenvelixDisabledList.list.size(); i++) {
                ZenvelixSelectOption zenvelixSelectOption2 = zenvelixDisabledList.list.get(i);
                initOption(zenvelixSelectOption2);
                // Each disabled option is flagged, shows its tips as its description, and gets
                // discountCent from its price. For example, price "12.5" gives 1250; an
                // unparseable price is logged and discountCent keeps its parsed value.
                zenvelixSelectOption2.disabled = true;
                zenvelixSelectOption2.desc = zenvelixSelectOption2.tips;
                if (!TextUtils.isEmpty(zenvelixSelectOption2.price)) {
                    try {
                        zenvelixSelectOption2.discountCent = (long) (Float.valueOf(zenvelixSelectOption2.price).floatValue() * 100.0f);
                    } catch (Exception e3) {
                        UniApi.getLogger().e("ZenvelixBuyPromotionViewHolder", e3.getMessage(), e3);
                    }
                }
            }

            if (this.options == null) {
                this.options = new ArrayList();
            }

            if (this.options != null) {
                // The disable-tips header is appended just before the disabled options and only
                // when that block is non-empty.
                if (!TextUtils.isEmpty(string3)) {
                    ZenvelixSelectOption zenvelixSelectOption3 = new ZenvelixSelectOption();
                    zenvelixSelectOption3.ableTips = string3;
                    this.options.add(zenvelixSelectOption3);
                }
                this.options.addAll(zenvelixDisabledList.list);
            }
        }
        this.tagContainer.addView(inflate);
        // The arrow is hidden only when there is nothing to pick, which signals that a tap will
        // not open a selection list.
        if ((this.options == null || this.options.isEmpty()) && (zenvelixDisabledList == null || zenvelixDisabledList.list == null || zenvelixDisabledList.list.isEmpty())) {
            this.arrowImage.setVisibility(View.GONE);
        } else {
            this.arrowImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, view});
            return;
        }
        // The hotel branch below runs after the parent's click handling and returns, so the
        // selection dialog is never opened for it. Any error there is logged, and the click falls
        // through to the selection dialog.
        super.onClick(view);
        try {
            if (BizTypeUtils.isHotel(this.bizType) && this.adapter != null && this.adapter.getFields() != null && this.adapter.getFields().getJSONArray("givenDescList") != null && !this.adapter.getFields().getJSONArray("givenDescList").isEmpty()) {
                ZenvelixHotelAlertDialog zenvelixHotelAlertDialog = new ZenvelixHotelAlertDialog(this.context, null, null, null, false);
                StringBuilder sb = new StringBuilder();
                JSONArray jSONArray = this.adapter.getFields().getJSONArray("givenDescList");
                // Each entry becomes its title, a blank line, then its desc. The final trailing
                // newline is removed, so two entries give "t1\n\nd1\nt2\n\nd2".
                for (int i = 0; i < jSONArray.size(); i++) {
                    sb.append(jSONArray.getJSONObject(i).getString("title"));
                    sb.append("\n\n");
                    sb.append(jSONArray.getJSONObject(i).getString("desc"));
                    sb.append("\n");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                zenvelixHotelAlertDialog.setContentText(sb);
                zenvelixHotelAlertDialog.show();
                return;
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("ZenvelixBuyPromotionViewHolder", th);
        }
        // Nothing opens when the fields are missing, when the dialog is already showing, or when
        // no options were built by bindContent.
        if (this.adapter == null || this.adapter.getFields() == null || ((this.promotionDialog != null && this.promotionDialog.isShowing()) || this.options == null || this.options.size() <= 0)) {
            return;
        }

        ArrayList arrayList = new ArrayList();
        for (ZenvelixSelectOption zenvelixSelectOption : this.options) {
            // Hidden options are dropped from the dialog; if every option is hidden, no dialog is
            // shown and no open event is tracked.
            if (!zenvelixSelectOption.isHidden) {
                arrayList.add(zenvelixSelectOption);
            }
        }
        if (arrayList.size() > 0) {
            this.promotionDialog = new ZenvelixBuyNewPromotionDialog(this.context);
            // The dialog is capped at two thirds of the screen height, for example 1280 pixels on
            // a 1920-pixel screen.
            this.promotionDialog.setMaxHeight((int) ((UIUtils.getScreenHeight(this.context) * 2.0f) / 3.0f));
            // The current selectedId is passed so the dialog can mark the chosen entry.
            this.promotionDialog.setOptions(arrayList, this.adapter.getFields().getString("selectedId"));
            this.promotionDialog.setOnItemSelectedListener(new ZenvelixBuyNewPromotionDialog.OnItemSelectedListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onItemSelected(View view, int position, Object value) {
                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                        // Only callbacks with position == 0 and a non-null value change the
                        // selection. The id is stored as a string and the linkage delegate is
                        // notified, so the change takes effect through the linkage delegate
                        // rather than by updating this row here.
                        if (position == 0 && value != null) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("selectedId", String.valueOf(value));
                            ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionSelect(view, ZenvelixBuyPromotionViewHolder.this.adapter, hashMap);
                            ZenvelixBuyPromotionViewHolder.this.adapter.getFields().put("selectedId", String.valueOf(value));
                            ZenvelixBuyPromotionViewHolder.this.adapter.notifyLinkageDelegate();
                        }
                    } else {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view, Integer.valueOf(position), value});
                    }
                }
            });
            this.promotionDialog.showList(new ZenvelixBuyNewPromotionDialog.Tracker() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onOptionClicked(ZenvelixSelectOption zenvelixSelectOption) {
                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("selectedId", zenvelixSelectOption.optionId);
                        ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionSelect(null, null, hashMap);
                        return;
                    }
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, zenvelixSelectOption});
                }
            });
            // The open event is tracked after the dialog has been asked to show its list.
            ZenvelixBuyNewHotelTrackUtil.Common.trackPromotionOpen(view, this.adapter, null);
        }

    }

    /**
     * Factory the view engine uses to create this row; it passes its engine straight to the
     * constructor.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBuyPromotionViewHolder(viewEngine);
        }
    };
}
