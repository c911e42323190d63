/*
 * Fills one coupon row inside a given RelativeLayout and opens a coupon dialog when the row is
 * tapped. The constructor finds the row's child views once. bind reads the item's tip unit and
 * show config to set the background, either a centre text or a right-side link with arrow, and up
 * to three tag chips, and it registers an exposure tag. A click, wired only when the item has
 * coupon float info, logs a click event and shows a new ListCouponDialog bound to that info with
 * the constructor's callback. pageSpmCnt must be set before bind or a click, since both build spm
 * strings from it.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import mivevan.android.tracker.page.TrackParams;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class BusListCouponItemViewHolder implements View.OnClickListener, TrackParams {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Passed unchanged to each ListCouponDialog that onClick opens.
     */
    private ListCouponDialog.CouponDialogCallBack callBack;
    private ZenvelixRoundCornerImageView backgroundImage;
    private TextView couponTextView;
    private RelativeLayout parentView;
    private TextView rightText;
    private LinearLayout rightLayout;
    private IconFontTextView rightArrow;
    private LinearLayout tagLayout;
    private Context context;
    /**
     * Last item passed to bind; onClick reads its float info.
     */
    private ListCouponItemBean couponItem;
    private String pageName;
    private String pageSpmCnt;

    public BusListCouponItemViewHolder(RelativeLayout relativeLayout, ListCouponDialog.CouponDialogCallBack couponDialogCallBack) {
        this.parentView = relativeLayout;
        this.context = relativeLayout.getContext();
        this.callBack = couponDialogCallBack;
        ISurgeon iSurgeon = $surgeonFlag;
        // Parent, context and callback are stored before this check, so they are set even when the
        // hook replaces the view lookups.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.backgroundImage = (ZenvelixRoundCornerImageView) relativeLayout.findViewById(R.id.list_coupon_background);
        this.tagLayout = (LinearLayout) relativeLayout.findViewById(R.id.list_coupon_tag_layout);
        this.couponTextView = (TextView) relativeLayout.findViewById(R.id.list_coupon_11);
        this.rightText = (TextView) relativeLayout.findViewById(R.id.list_coupon_right);
        this.rightLayout = (LinearLayout) relativeLayout.findViewById(R.id.list_coupon_right_layout);
        this.rightArrow = (IconFontTextView) relativeLayout.findViewById(R.id.list_coupon_right_arrow_iv);
    }

    public void bind(final ListCouponItemBean listCouponItemBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, listCouponItemBean});
            return;
        }
        // A null item, tip unit or show config ends binding with the views untouched; couponItem
        // is already replaced when either of the latter two is null.
        if (listCouponItemBean == null) {
            return;
        }
        this.couponItem = listCouponItemBean;
        ListCouponItemBean.TipCouponUnitBean tipCouponUnit = listCouponItemBean.getTipCouponUnit();
        if (tipCouponUnit == null) {
            return;
        }
        ListCouponItemBean.TipShowConfigBean tipShowConfig = tipCouponUnit.getTipShowConfig();
        if (tipShowConfig == null) {
            return;
        }
        UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
        RelativeLayout relativeLayout = this.parentView;
        // Every ".0" is removed before the suffix is appended: page spm "a.b.0.0" yields
        // "a.b.coupon.dopen", the same string onClick logs.
        String spm = getPageSpmCnt().replace(".0", "") + ".coupon.dopen";
        defaultTracker.setExposureTag(relativeLayout, "coupon", "coupon", buildSpmArgs(spm));
        // An empty background URL keeps the image already shown.
        if (!TextUtils.isEmpty(tipShowConfig.getComponentBackImageUrl())) {
            this.backgroundImage.setImageUrl(tipShowConfig.getComponentBackImageUrl());
        }
        // A non-empty textValue shows the centre text and hides the right link. Otherwise the
        // centre text is hidden and the link is shown only when it has text; with no text it keeps
        // its prior visibility.
        if (!TextUtils.isEmpty(tipShowConfig.getTextValue())) {
            this.rightLayout.setVisibility(View.GONE);
            this.couponTextView.setVisibility(View.VISIBLE);
            this.couponTextView.setText(tipShowConfig.getTextValue());
            if (!TextUtils.isEmpty(tipShowConfig.getTextColor())) {
                // Color.parseColor throws IllegalArgumentException on a string it can't parse; a
                // missing colour falls back to the fixed default.
                this.couponTextView.setTextColor(Color.parseColor(tipShowConfig.getTextColor()));
            } else {
                this.couponTextView.setTextColor(Color.parseColor("#FF0040"));
            }
        } else {
            if (!TextUtils.isEmpty(tipShowConfig.getComponentRightTextValue())) {
                this.rightText.setText(tipShowConfig.getComponentRightTextValue());
                // With no right colour, the text and arrow keep their current colours.
                if (!TextUtils.isEmpty(tipShowConfig.getComponentRightColorValue())) {
                    this.rightText.setTextColor(Color.parseColor(tipShowConfig.getComponentRightColorValue()));
                    this.rightArrow.setTextColor(Color.parseColor(tipShowConfig.getComponentRightColorValue()));
                }
                this.rightLayout.setVisibility(View.VISIBLE);
            }
            this.couponTextView.setVisibility(View.GONE);
        }
        // Caps the chips at three: a list of 5 tags draws 3, and a list of 2 draws 2.
        int size = tipCouponUnit.getTipTagList().size();
        if (size >= 3) {
            size = 3;
        }
        // Clearing first keeps a re-bound row from stacking chips from the previous item.
        this.tagLayout.removeAllViews();
        for (int index = 0; index < size; index++) {
            ListCouponItemBean.TipTagListBean tipTagListBean = tipCouponUnit.getTipTagList().get(index);
            final TextView textView = new TextView(this.context);
            // Labels over 7 characters are cut to their first 7, so a 10-character label loses its
            // last 3.
            if (tipTagListBean.getTextValue().length() > 7) {
                textView.setText(tipTagListBean.getTextValue().substring(0, 7));
            } else {
                textView.setText(tipTagListBean.getTextValue());
            }
            textView.setTextSize(12.0f);
            if (!TextUtils.isEmpty(tipShowConfig.getCouponTextColorValue())) {
                textView.setTextColor(Color.parseColor(tipShowConfig.getCouponTextColorValue()));
            } else {
                textView.setTextColor(Color.parseColor("#A5A5A5"));
            }
            if (!TextUtils.isEmpty(tipShowConfig.getCouponBackImageUrl())) {
                // The chip background loads asynchronously and is set only on a successful load,
                // so the chip first shows with no background.
                Phenix.instance().load(tipShowConfig.getCouponBackImageUrl()).succListener(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1")) {
                            return ((Boolean) iSurgeon2.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                        }
                        textView.setBackgroundDrawable(succPhenixEvent.getDrawable());
                        return true;
                    }
                }).fetch();
            }
            // A 3dp-wide spacer follows every chip, including the last one.
            Space space = new Space(this.context);
            space.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(this.context, 3.0f), 1));
            // Width is the label's measured width at the 12sp size set above plus 12dp. For
            // example, a 40px label gets 40px plus 12dp in pixels. Height is fixed at 18dp.
            int measureText = (int) textView.getPaint().measureText(textView.getText().toString());
            int width = measureText + UIUtils.dip2px(this.context, 12.0f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, UIUtils.dip2px(this.context, 18.0f)));
            textView.setGravity(Gravity.CENTER);
            this.tagLayout.addView(textView);
            this.tagLayout.addView(space);
        }
        // onClick checks the float info again, so a click on an item without it does nothing.
        if (listCouponItemBean.getCouponFloatInfo() != null) {
            this.parentView.setOnClickListener(this);
        }
    }

    public void setPageName(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, str});
        } else {
            this.pageName = str;
        }
    }

    @Override
    public String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "6") ? (String) iSurgeon.surgeon$dispatch("6", new Object[]{this}) : this.pageName;
    }

    /**
     * Stored as is; bind and onClick strip every ".0" from it to form their spm strings.
     */
    public void setPageSpmCnt(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, str});
        } else {
            this.pageSpmCnt = str;
        }
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : this.pageSpmCnt;
    }

    /**
     * Single-entry map carrying the spm as the exposure tag's arguments.
     */
    private Map<String, String> buildSpmArgs(String spm) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (Map) iSurgeon.surgeon$dispatch("8", new Object[]{this, spm});
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        return args;
    }

    @Override
    public void onClick(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, view});
        } else if (this.couponItem.getCouponFloatInfo() == null) {
        } else {
            UniApi.getTracker().uploadClickProps(null, "coupon", null, getPageSpmCnt().replace(".0", "") + ".coupon.dopen");
            ListCouponDialog listCouponDialog = new ListCouponDialog(this.context, getPageSpmCnt().replace(".0", ""));
            // Each click builds a new dialog. initViews runs before bindCoupons fills the dialog,
            // and the callback is attached before show.
            listCouponDialog.initViews();
            listCouponDialog.bindCoupons(this.couponItem.getCouponFloatInfo());
            listCouponDialog.setCallBack(this.callBack);
            listCouponDialog.show();
        }
    }
}
