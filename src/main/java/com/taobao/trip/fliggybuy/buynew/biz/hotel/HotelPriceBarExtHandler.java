/*
 * Reacts to the hotel price bar on the buy page: its two buttons, its detail tap and each bind of
 * its component. A button press or show first writes "1" or "2" into the relative component named
 * by the price bar bean. If that changes the value, a linkage request is sent and pendingClickType
 * remembers the press, and onComponentBind replays it once the refreshed data is bound. Otherwise
 * handleButtonClick either pays through the activity or, for a needConfirm button, builds and
 * animates a member-price popup in one of two layouts: a phone-number form or a member switch. The
 * popup window, its view, openedAsync and currentComponent are shared fields that the separate
 * listener classes read through their handler reference, and a build must happen before the popup
 * is shown or hidden.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.widget.custom_adjusters.SwitchAdjuster;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelEditView;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyToastComponent;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.basic.TrackUtils;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarMoreConfirmInfoModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PricerBarButtonItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.BasicRichBean;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.track.ZenvelixBuyNewHotelMonitor;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.utils.CheckComponentValidUtil;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.PriceFormatter;

public class HotelPriceBarExtHandler extends BuyNewPriceBarExtHandler {
    /**
     * Most methods here start with the same check: when InstrumentAPI.support reports a handler
     * for the method's key, the arguments are forwarded to surgeon$dispatch and the local body is
     * skipped. Every body below therefore runs only when no such handler is reported. The inner
     * classes keep their own flag with their own keys.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Records which layout buildMemberPopup last filled: true for the phone form chosen by
     * needOpenAsync, false for the switch layout. handleButtonClick reads it right after its own
     * build to decide whether to flip the member switch as the popup opens.
     */
    private boolean openedAsync;
    /**
     * The component from the latest onComponentBind, null before the first bind. The
     * pre-validation flag, the switch flip on open, rollbackMemberSwitch and every UrlSpan created
     * by appendRichText all read it.
     */
    private IDMComponent currentComponent;
    Context mContext;
    /**
     * One window and one content view are kept for the handler's lifetime. The window is created
     * on the first build; the view is inflated by the first build from that build's layout, and
     * every later build of either layout looks up its views in that same inflated tree.
     */
    PopupWindow mMemberPriceDetailPopupWindow;
    View mMemberPriceDetailView;
    /**
     * 0 means nothing is pending. It is 1 after onPriceBarButtonClick or 2 after
     * onPriceBarButtonShow changed the relative component and sent a request. The next
     * onComponentBind replays button 0 or button 1 and resets it, and
     * HotelMemberRollbackHandler.a() resets it through resetClickState when the request is rolled
     * back.
     */
    private int pendingClickType;
    ZenvelixBuyPresenter presenter;
    /**
     * Inner panel of the popup, looked up again on every build. It gets its own push-in and
     * push-out animations while the whole content view fades. handleButtonClick dereferences it
     * without a null check, so it depends on a build having run first.
     */
    private LinearLayout v2PriceDetailContainer;

    /**
     * Detail tab picked by the relative component: LEFT carries "1" and RIGHT carries "2",
     * matching the strings the button handlers write into the component's "value" field.
     */
    public enum PriceBarDetailTab {
        LEFT("1"),
        RIGHT("2");
        
        public String value;

        PriceBarDetailTab(String str) {
            this.value = str;
        }
    }

    /**
     * Called from HotelMemberRollbackHandler.a(). Clearing the pending type means a rolled-back
     * linkage request does not replay a button click on the next bind.
     */
    static void resetClickState(HotelPriceBarExtHandler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{handler});
        } else {
            handler.pendingClickType = 0;
        }
    }

    // Switches the member option off again when the popup goes away
    static void rollbackMemberSwitch(HotelPriceBarExtHandler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{handler});
            return;
        }
        // Steps run in this order: tracking, then a DefaultRollbackHandler passed to o() on the
        // event from c(), then the JSON change and respondToLinkage with the component alone. A
        // null currentComponent or presenter skips everything after tracking.
        try {
            ZenvelixBuyNewHotelTrackUtil.Common.trackMemberPriceDismiss();
            IDMComponent component = handler.currentComponent;
            if (component != null && handler.presenter != null) {
                handler.presenter.getTradeEventHandler().c().o(new DefaultRollbackHandler(component, handler.presenter));
                // Throws when moreConfirmInfo or memberSwitch is absent; the catch below only
                // logs, and the switch stays as it was.
                JSONObject memberSwitch = component.getFields().getJSONObject("moreConfirmInfo").getJSONObject("memberSwitch");
                // Only a checked switch is cleared and re-sent, so an already unchecked one causes
                // no request. Example: an async popup opened with isChecked false,
                // handleButtonClick flipped it to true, and this step sets it back to false and
                // sends the component again.
                if (memberSwitch.getBooleanValue("isChecked")) {
                    memberSwitch.put("isChecked", Boolean.FALSE);
                    handler.presenter.getDataManager().respondToLinkage(component);
                }
            }
        } catch (Exception e) {
            Logger uniApi = UniApi.c();
            uniApi.e("HotelPriceBarExtHandler", e);
        }
    }

    public HotelPriceBarExtHandler(Context context) {
        // Both fields start cleared, so no replay and no switch flip happen before the first
        // press.
        this.pendingClickType = 0;
        this.openedAsync = false;
        this.mContext = context;
        // The context must be a ZenvelixBuyNewActivity, or this cast throws. The presenter is read
        // once here and never refreshed.
        this.presenter = ((ZenvelixBuyNewActivity) this.mContext).getPresenter();
    }

    // Fills the member price popup; the async variant adds a phone input and protocol checks
    private void buildMemberPopup(IDMComponent component, PriceBarViewModel priceBarViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, component, priceBarViewModel});
            return;
        }
        // The content comes from the view model's bean, not from component; component is only
        // handed to the listeners. If getMoreConfirmInfo returns null, the popup keeps whatever an
        // earlier build put in it.
        PriceBarMoreConfirmInfoModel moreConfirmInfo = priceBarViewModel.getPriceBarBean().getMoreConfirmInfo();
        if (moreConfirmInfo == null) {
            return;
        }
        // needOpenAsync selects the phone form, whose pay button checks the typed number.
        // Otherwise the switch layout is built. Both branches re-read moreConfirmInfo and fill the
        // info rows and protocol rows in the same way.
        if (moreConfirmInfo.needOpenAsync) {
            ISurgeon asyncSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(asyncSurgeon, "19")) {
                asyncSurgeon.surgeon$dispatch("19", new Object[]{this, component, priceBarViewModel});
            } else {
                // Set before any view work so that handleButtonClick, which runs right after this
                // build, flips the member switch for this layout.
                this.openedAsync = true;
                PriceBarMoreConfirmInfoModel confirmInfo = priceBarViewModel.getPriceBarBean().getMoreConfirmInfo();
                if (confirmInfo != null) {
                    boolean buttonDisabled = confirmInfo.buttonDisabled;
                    String buttonName = confirmInfo.buttonName;
                    String priceUnit = confirmInfo.priceUnit;
                    String price = confirmInfo.price;
                    String promotionTitle = confirmInfo.promotionTitle;
                    // Inflated only when no earlier build made the view. The close listener and
                    // every lookup below are redone on each build against the same tree.
                    if (this.mMemberPriceDetailView == null) {
                        this.mMemberPriceDetailView = LayoutInflater.from(this.mContext)
                                .inflate(R.layout.layout_zenvelix_buy_new_price_more_confirm_info_v2, null);
                    }
                    this.mMemberPriceDetailView.findViewById(R.id.iv_zenvelix_buy_member_detail_close)
                            .setOnClickListener(new MemberPhonePopupCloseListener(this));
                    View phoneContainer = this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_info_phone_container);
                    ZenvelixHotelEditView phoneEditView = (ZenvelixHotelEditView) this.mMemberPriceDetailView.findViewById(R.id.phone_edit_text_view);
                    PriceBarMoreConfirmInfoModel.MemberPhoneInfo memberPhoneInfo = confirmInfo.memberPhoneInfo;
                    // Without memberPhoneInfo the edit view is not configured here and gets no
                    // change listener.
                    if (memberPhoneInfo != null) {
                        phoneEditView.setEditable(!memberPhoneInfo.disabled);
                        phoneEditView.setBold(true);
                        phoneEditView.setErrorTipText(memberPhoneInfo.errorInfo);
                        phoneEditView.setNamePattern(memberPhoneInfo.regex);
                        phoneEditView.setNameHintText(memberPhoneInfo.hintText);
                        phoneEditView.setNameText(memberPhoneInfo.value);
                        phoneEditView.setEditChangeListener(new MemberPhoneEditChangeListener(this, phoneContainer));
                    }
                    TextView payButton = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_price_bar_single_price);
                    ZenvelixPriceView memberPriceView = (ZenvelixPriceView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_member_price);
                    TextView promotionView = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_member_price_info);
                    // PriceFormatter.format builds one text from unit and price. An empty result
                    // hides the price view rather than showing a blank one.
                    String priceText = PriceFormatter.format(priceUnit, price);
                    if (!TextUtils.isEmpty(priceText)) {
                        memberPriceView.setVisibility(View.VISIBLE);
                        memberPriceView.setSinglePrice(priceText, false);
                    } else {
                        memberPriceView.setVisibility(View.GONE);
                    }
                    TextUtil.setText(payButton, buttonName, true);
                    TextUtil.setText(promotionView, promotionTitle, true);
                    LinearLayout infoContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_info_container);
                    // Rows from the previous build are removed first, so a rebuild while the popup
                    // is open, as onComponentBind does, does not pile up duplicates.
                    infoContainer.removeAllViews();
                    ArrayList<PriceBarMoreConfirmInfoModel.InfoListItem> infoList = confirmInfo.infoList;
                    if (infoList != null && infoList.size() > 0) {
                        infoContainer.setVisibility(View.VISIBLE);
                        for (PriceBarMoreConfirmInfoModel.InfoListItem item : infoList) {
                            View itemView = LayoutInflater.from(this.mContext)
                                    .inflate(R.layout.layout_zenvelix_buy_price_detail_member_item, null);
                            TextView titleView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_title);
                            TextView valueView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_value);
                            TextView midValueView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_mid_value);
                            // The fourth argument is the fallback colour string: "#333333" for the
                            // label and "#999999" for the tip and the content.
                            TextUtil.bindTextVO(titleView, item.label, true, "#333333");
                            TextUtil.bindTextVO(valueView, item.moreTip, true, "#999999");
                            TextUtil.bindTextVO(midValueView, item.content, true, "#999999");
                            infoContainer.addView(itemView);
                        }
                    } else {
                        infoContainer.setVisibility(View.GONE);
                    }
                    LinearLayout protocolContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_protocol_container);
                    View protocolLine = this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_protocol_container_line);
                    protocolContainer.removeAllViews();
                    ArrayList<PriceBarMoreConfirmInfoModel.Protocol> protocolCheckList = confirmInfo.protocolCheckList;
                    if (protocolCheckList != null && protocolCheckList.size() > 0) {
                        // Position of the row in protocolCheckList. Each check listener receives
                        // it together with its Protocol, and it drives the margin choice below.
                        int index = 0;
                        for (PriceBarMoreConfirmInfoModel.Protocol protocol : confirmInfo.protocolCheckList) {
                            View protocolView = LayoutInflater.from(this.mContext)
                                    .inflate(R.layout.layout_zenvelix_buy_price_detail_member_protocol_item, null);
                            ZenvelixImageView checkImage = (ZenvelixImageView) protocolView.findViewById(R.id.iv_zenvelix_buy_member_detail_protocol_switch);
                            TextView contentView = (TextView) protocolView.findViewById(R.id.tv_zenvelix_buy_member_detail_protocol_content);
                            // The icon reflects the model's isChecked at build time. When
                            // needCheck is false, the box is hidden (8 is View.GONE and 0 is
                            // View.VISIBLE).
                            checkImage.setImageResource(protocol.isChecked ? R.drawable.zenvelix_buy_checkbox_select
                                    : R.drawable.zenvelix_buy_checkbox_unselect);
                            checkImage.setVisibility(protocol.needCheck ? 0 : 8);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.length();
                            // The text is assembled from rich pieces. A movement method is set
                            // only when some text came out, and it is what lets the UrlSpan ranges
                            // inside receive taps.
                            appendRichText(protocol.content, builder);
                            if (!TextUtils.isEmpty(builder)) {
                                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            TextUtil.setText(contentView, builder, true);
                            protocolView.findViewById(R.id.iv_zenvelix_buy_member_detail_protocol_switch_container)
                                    .setOnClickListener(new MemberPhonePopupProtocolCheckListener(this, protocolContainer, protocol,
                                    checkImage, component, index));
                            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) protocolView.getLayoutParams();
                            // A view inflated with a null parent has no layout params, so a
                            // MATCH_PARENT by WRAP_CONTENT set is created here.
                            if (itemParams == null) {
                                itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // A single row gets 15dp above and below. With several rows, the first
                            // gets 15 above and 7.5 below, the last 7.5 above and 15 below, and
                            // middle rows 7.5 on each side. Example with three rows: 15/7.5,
                            // 7.5/7.5, 7.5/15, so the list is framed by 15dp and neighbouring rows
                            // sit 15dp apart.
                            if (confirmInfo.protocolCheckList.size() == 1) {
                                itemParams.topMargin = UIUtils.dip2px(15.0F);
                                itemParams.bottomMargin = UIUtils.dip2px(15.0F);
                            } else if (index == 0) {
                                itemParams.topMargin = UIUtils.dip2px(15.0F);
                                itemParams.bottomMargin = UIUtils.dip2px(7.5F);
                            } else if (index == confirmInfo.protocolCheckList.size() - 1) {
                                itemParams.topMargin = UIUtils.dip2px(7.5F);
                                itemParams.bottomMargin = UIUtils.dip2px(15.0F);
                            } else {
                                itemParams.topMargin = UIUtils.dip2px(7.5F);
                                itemParams.bottomMargin = UIUtils.dip2px(7.5F);
                            }
                            protocolView.setLayoutParams(itemParams);
                            // The cast assumes the text view's parent in the item layout is a
                            // RelativeLayout. The text is indented 40dp when a checkbox sits to
                            // its left, 12dp otherwise.
                            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                            contentParams.leftMargin = UIUtils.dip2px(protocol.needCheck ? 40.0F : 12.0F);
                            contentView.setLayoutParams(contentParams);
                            index++;
                            protocolContainer.addView(protocolView, itemParams);
                        }
                        protocolLine.setVisibility(View.VISIBLE);
                        protocolContainer.setVisibility(View.VISIBLE);
                    } else {
                        protocolLine.setVisibility(View.GONE);
                        protocolContainer.setVisibility(View.GONE);
                    }
                    // A disabled button keeps its label but gets the fixed colour 1291845631 and
                    // no listener, so taps on it do nothing.
                    if (buttonDisabled) {
                        payButton.setTextColor(1291845631);
                        payButton.setOnClickListener(null);
                    } else {
                        payButton.setTextColor(Color.WHITE);
                        // The listener gets the edit view and both containers so that it can read
                        // the number and colour the phone or protocol area when a check fails.
                        payButton.setOnClickListener(new MemberPhonePopupPayListener(this, phoneEditView, component,
                                phoneContainer, protocolContainer, confirmInfo, priceBarViewModel));
                    }
                    // Must be set before handleButtonClick or hidePopup animates it.
                    this.v2PriceDetailContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_container);
                    TextUtil.setText((TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_price_detail_title),
                            confirmInfo.title, true);
                    // Window setup runs only when the window is first made; later builds just
                    // refresh its content. Width and height of -1 are MATCH_PARENT, the zero
                    // ColorDrawable is transparent, and focus on both window and view lets the
                    // content view receive the back key.
                    if (this.mMemberPriceDetailPopupWindow == null) {
                        this.mMemberPriceDetailPopupWindow = new PopupWindow();
                        ColorDrawable background = new ColorDrawable(0);
                        this.mMemberPriceDetailPopupWindow.setFocusable(true);
                        this.mMemberPriceDetailPopupWindow.setClippingEnabled(true);
                        this.mMemberPriceDetailPopupWindow.setBackgroundDrawable(background);
                        this.mMemberPriceDetailPopupWindow.setContentView(this.mMemberPriceDetailView);
                        this.mMemberPriceDetailPopupWindow.setWidth(-1);
                        this.mMemberPriceDetailPopupWindow.setHeight(-1);
                        this.mMemberPriceDetailView.setFocusable(true);
                        this.mMemberPriceDetailView.setFocusableInTouchMode(true);
                        // Because these are attached only at creation, the layout built first
                        // decides which back and dismiss listeners stay on the window.
                        this.mMemberPriceDetailView.setOnKeyListener(new MemberPhonePopupBackKeyListener(this));
                        this.mMemberPriceDetailPopupWindow.setOnDismissListener(new MemberPhonePopupDismissListener(this));
                    }
                }
            }
        } else {
            ISurgeon syncSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(syncSurgeon, "17")) {
                syncSurgeon.surgeon$dispatch("17", new Object[]{this, component, priceBarViewModel});
            } else {
                // Cleared so that opening this layout does not flip the member switch.
                this.openedAsync = false;
                PriceBarMoreConfirmInfoModel confirmInfo = priceBarViewModel.getPriceBarBean().getMoreConfirmInfo();
                if (confirmInfo != null) {
                    boolean buttonDisabled = confirmInfo.buttonDisabled;
                    String buttonName = confirmInfo.buttonName;
                    String priceUnit = confirmInfo.priceUnit;
                    String price = confirmInfo.price;
                    String promotionTitle = confirmInfo.promotionTitle;
                    // Inflated from the switch layout only if no earlier build created the view.
                    if (this.mMemberPriceDetailView == null) {
                        this.mMemberPriceDetailView = LayoutInflater.from(this.mContext)
                                .inflate(R.layout.layout_zenvelix_buy_new_price_more_confirm_info, null);
                    }
                    this.mMemberPriceDetailView.findViewById(R.id.iv_zenvelix_buy_member_detail_close)
                            .setOnClickListener(new MemberSwitchPopupCloseListener(this));
                    TextView payButton = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_price_bar_single_price);
                    TextView symbolView = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_member_symbol);
                    TextView memberPriceView = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_member_price);
                    TextView promotionView = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_member_price_info);
                    // Unlike the phone form, unit and price are set as raw strings into two
                    // separate views, with no formatting.
                    TextUtil.setText(payButton, buttonName, true);
                    TextUtil.setText(symbolView, priceUnit, true);
                    TextUtil.setText(memberPriceView, price, true);
                    TextUtil.setText(promotionView, promotionTitle, true);
                    // A disabled button gets the disabled background, the colour -3618099 and no
                    // listener; an enabled one gets the normal background, white text and a pay
                    // listener.
                    if (buttonDisabled) {
                        payButton.setOnClickListener(null);
                        payButton.setBackgroundResource(R.drawable.bg_zenvelix_buy_price_single_button_disable);
                        payButton.setTextColor(-3618099);
                    } else {
                        payButton.setBackgroundResource(R.drawable.bg_zenvelix_buy_price_single_button);
                        payButton.setTextColor(Color.WHITE);
                        payButton.setOnClickListener(new MemberSwitchPopupPayListener(this, component, confirmInfo, priceBarViewModel));
                    }
                    View switchRow = this.mMemberPriceDetailView.findViewById(R.id.rl_zenvelix_buy_price_detail_member_switch_container);
                    TextView switchDescView = (TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_price_detail_member_switch_desc);
                    SuperTextView switchView = (SuperTextView) this.mMemberPriceDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch);
                    View switchContainer = this.mMemberPriceDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch_container);
                    View switchDisableView = this.mMemberPriceDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch_disable);
                    PriceBarMoreConfirmInfoModel.MemberSwitch memberSwitch = confirmInfo.memberSwitch;
                    switchView.addAdjuster(new SwitchAdjuster());
                    // When memberSwitch is null, the whole row is hidden. needSwitch false hides
                    // the switch container, and the disabled check runs afterwards, so it decides
                    // the disable view. Example: needSwitch true and disabled true first hide the
                    // disable view, then show it again over the switch.
                    if (memberSwitch != null) {
                        switchRow.setVisibility(View.VISIBLE);
                        TextUtil.setText(switchDescView, memberSwitch.title, true);
                        if (memberSwitch.needSwitch) {
                            switchContainer.setVisibility(View.VISIBLE);
                            switchView.setVisibility(View.VISIBLE);
                            switchDisableView.setVisibility(View.GONE);
                        } else {
                            switchContainer.setVisibility(View.GONE);
                        }
                        if (memberSwitch.disabled) {
                            switchDisableView.setVisibility(View.VISIBLE);
                        } else {
                            switchDisableView.setVisibility(View.GONE);
                        }
                        // Selected state and shader follow isChecked in the model. The switch
                        // changes on screen only when a later build reads the updated value.
                        if (memberSwitch.isChecked) {
                            switchView.setSelected(true);
                            switchView.setShaderEnable(true);
                        } else {
                            switchView.setSelected(false);
                            switchView.setShaderEnable(false);
                        }
                        // Each build attaches a new listener bound to the component passed to this
                        // build.
                        switchView.setOnClickListener(new MemberSwitchClickListener(this, component));
                    } else {
                        switchRow.setVisibility(View.GONE);
                    }
                    LinearLayout infoContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_info_container);
                    infoContainer.removeAllViews();
                    ArrayList<PriceBarMoreConfirmInfoModel.InfoListItem> infoList = confirmInfo.infoList;
                    if (infoList != null && infoList.size() > 0) {
                        infoContainer.setVisibility(View.VISIBLE);
                        for (PriceBarMoreConfirmInfoModel.InfoListItem item : infoList) {
                            View itemView = LayoutInflater.from(this.mContext)
                                    .inflate(R.layout.layout_zenvelix_buy_price_detail_member_item, null);
                            TextView titleView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_title);
                            TextView valueView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_value);
                            TextView midValueView = (TextView) itemView.findViewById(R.id.tv_zenvelix_buy_price_detail_mid_value);
                            TextUtil.bindTextVO(titleView, item.label, true, "#333333");
                            TextUtil.bindTextVO(valueView, item.moreTip, true, "#999999");
                            TextUtil.bindTextVO(midValueView, item.content, true, "#999999");
                            infoContainer.addView(itemView);
                        }
                    } else {
                        infoContainer.setVisibility(View.GONE);
                    }
                    LinearLayout protocolContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_protocol_container);
                    View protocolLine = this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_protocol_container_line);
                    protocolContainer.removeAllViews();
                    ArrayList<PriceBarMoreConfirmInfoModel.Protocol> protocolCheckList = confirmInfo.protocolCheckList;
                    if (protocolCheckList != null && protocolCheckList.size() > 0) {
                        int index = 0;
                        for (PriceBarMoreConfirmInfoModel.Protocol protocol : confirmInfo.protocolCheckList) {
                            View protocolView = LayoutInflater.from(this.mContext)
                                    .inflate(R.layout.layout_zenvelix_buy_price_detail_member_protocol_item, null);
                            ZenvelixImageView checkImage = (ZenvelixImageView) protocolView.findViewById(R.id.iv_zenvelix_buy_member_detail_protocol_switch);
                            TextView contentView = (TextView) protocolView.findViewById(R.id.tv_zenvelix_buy_member_detail_protocol_content);
                            checkImage.setImageResource(protocol.isChecked ? R.drawable.zenvelix_buy_checkbox_select
                                    : R.drawable.zenvelix_buy_checkbox_unselect);
                            checkImage.setVisibility(protocol.needCheck ? 0 : 8);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.length();
                            appendRichText(protocol.content, builder);
                            if (!TextUtils.isEmpty(builder)) {
                                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            TextUtil.setText(contentView, builder, true);
                            // Unlike the phone form's listener, this one receives no container,
                            // only the Protocol, its icon, the component and the row index.
                            protocolView.findViewById(R.id.iv_zenvelix_buy_member_detail_protocol_switch_container)
                                    .setOnClickListener(new MemberSwitchPopupProtocolCheckListener(this, protocol, checkImage, component,
                                    index));
                            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) protocolView.getLayoutParams();
                            if (itemParams == null) {
                                itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            if (confirmInfo.protocolCheckList.size() == 1) {
                                itemParams.topMargin = UIUtils.dip2px(15.0F);
                                itemParams.bottomMargin = UIUtils.dip2px(15.0F);
                            } else if (index == 0) {
                                itemParams.topMargin = UIUtils.dip2px(15.0F);
                                itemParams.bottomMargin = UIUtils.dip2px(7.5F);
                            } else if (index == confirmInfo.protocolCheckList.size() - 1) {
                                itemParams.topMargin = UIUtils.dip2px(7.5F);
                                itemParams.bottomMargin = UIUtils.dip2px(15.0F);
                            } else {
                                itemParams.topMargin = UIUtils.dip2px(7.5F);
                                itemParams.bottomMargin = UIUtils.dip2px(7.5F);
                            }
                            protocolView.setLayoutParams(itemParams);
                            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                            contentParams.leftMargin = UIUtils.dip2px(protocol.needCheck ? 40.0F : 12.0F);
                            contentView.setLayoutParams(contentParams);
                            index++;
                            protocolContainer.addView(protocolView, itemParams);
                        }
                        protocolLine.setVisibility(View.VISIBLE);
                        protocolContainer.setVisibility(View.VISIBLE);
                    } else {
                        protocolLine.setVisibility(View.GONE);
                        protocolContainer.setVisibility(View.GONE);
                    }
                    // Set here for the same reason as in the phone branch: the show and hide
                    // animations need it.
                    this.v2PriceDetailContainer = (LinearLayout) this.mMemberPriceDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_container);
                    TextUtil.setText((TextView) this.mMemberPriceDetailView.findViewById(R.id.tv_zenvelix_buy_price_detail_title),
                            confirmInfo.title, true);
                    // Same one-time window setup as the phone branch, but it attaches the switch
                    // layout's back and dismiss listeners.
                    if (this.mMemberPriceDetailPopupWindow == null) {
                        this.mMemberPriceDetailPopupWindow = new PopupWindow();
                        ColorDrawable background = new ColorDrawable(0);
                        this.mMemberPriceDetailPopupWindow.setFocusable(true);
                        this.mMemberPriceDetailPopupWindow.setClippingEnabled(true);
                        this.mMemberPriceDetailPopupWindow.setBackgroundDrawable(background);
                        this.mMemberPriceDetailPopupWindow.setContentView(this.mMemberPriceDetailView);
                        this.mMemberPriceDetailPopupWindow.setWidth(-1);
                        this.mMemberPriceDetailPopupWindow.setHeight(-1);
                        this.mMemberPriceDetailView.setFocusable(true);
                        this.mMemberPriceDetailView.setFocusableInTouchMode(true);
                        this.mMemberPriceDetailView.setOnKeyListener(new MemberSwitchPopupBackKeyListener(this));
                        this.mMemberPriceDetailPopupWindow.setOnDismissListener(new MemberSwitchPopupDismissListener(this));
                    }
                }
            }
        }
    }

    /**
     * Creates the order right after a bind, only when extraMaps.createAtOnce is true and the biz
     * type is hotel. The flag is cleared once read, so a later bind of the same data does not
     * call createOrder again.
     */
    private void createOrderIfNeeded(IDMComponent component) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, component});
        } else if (component != null) {
            JSONObject fields = component.getFields();
            if (fields == null || fields.getJSONObject("extraMaps") == null) {
                return;
            }
            JSONObject extraMaps = fields.getJSONObject("extraMaps");
            if (!extraMaps.getBooleanValue("createAtOnce")) {
                return;
            }
            // The flag is cleared before the hotel check, so a non-hotel page also uses it up
            // without creating an order.
            extraMaps.put("createAtOnce", Boolean.FALSE);
            // Written back under extraMaps so that later reads of the fields see createAtOnce
            // false.
            component.getFields().put("extraMaps", extraMaps);
            if (!BizTypeUtil.isHotel(this.mContext)) {
                return;
            }
            this.presenter.createOrder();
        }
    }

    /**
     * Looks up the component named by the bean's relativeComponent through the presenter's data
     * context. Returns null when the view model, the bean or the name is missing, or when the
     * lookup throws; the error is logged.
     */
    private IDMComponent getRelativeComponent(PriceBarViewModel priceBarViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (IDMComponent) surgeon.surgeon$dispatch("7", new Object[]{this, priceBarViewModel});
        }
        IDMComponent component = null;
        if (priceBarViewModel != null) {
            try {
                if (priceBarViewModel.getPriceBarBean() != null) {
                    String relativeComponent = priceBarViewModel.getPriceBarBean().relativeComponent;
                    if (!TextUtils.isEmpty(relativeComponent)) {
                        component = this.presenter.getDataContext().getComponentByName(relativeComponent);
                    }
                }
            } catch (Exception e) {
                Logger uniApi = UniApi.c();
                uniApi.e("HotelPriceBarExtHandler", e);
            }
        }
        return component;
    }

    /**
     * True only when the component and its fields exist and "value" differs from newValue. For
     * example, a stored "2" with newValue "1" gives true. A null component counts as unchanged, so
     * callers go straight to handleButtonClick.
     */
    private boolean isValueChanged(IDMComponent component, String newValue) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "8") ? ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{this, component, newValue})).booleanValue() : (component == null || component.getFields() == null || TextUtils.equals(newValue, component.getFields().getString("value"))) ? false : true;
    }

    /**
     * Maps the relative component's "value" to a tab: only "2" gives RIGHT. Anything else,
     * including a missing component, fields or value, or any error on the way, gives LEFT, so
     * bindDetailClick always receives a tab.
     */
    private PriceBarDetailTab getDetailTab(PriceBarViewModel priceBarViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PriceBarDetailTab) surgeon.surgeon$dispatch("1", new Object[]{this, priceBarViewModel});
        }
        try {
            PriceBarDetailTab priceBarDetailTab = PriceBarDetailTab.LEFT;
            IDMComponent relativeComponent = getRelativeComponent(priceBarViewModel);
            if (relativeComponent != null && relativeComponent.getFields() != null) {
                try {
                    return TextUtils.equals(PriceBarDetailTab.RIGHT.value, relativeComponent.getFields().getString("value")) ? PriceBarDetailTab.RIGHT : PriceBarDetailTab.LEFT;
                } catch (Throwable unused) {
                    return PriceBarDetailTab.LEFT;
                }
            }
            return priceBarDetailTab;
        } catch (Exception e) {
            Logger uniApi = UniApi.c();
            uniApi.e("HotelPriceBarExtHandler", e);
            return PriceBarDetailTab.LEFT;
        }
    }

    /**
     * A needConfirm button toggles the member popup. A press while it shows closes it; otherwise
     * it runs optional pre-validation, builds and shows. Other buttons pay at once, and only when
     * the context is a ZenvelixBuyNewActivity.
     */
    private void handleButtonClick(final View view, PriceBarViewModel priceBarViewModel, PricerBarButtonItemModel pricerBarButtonItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, view, priceBarViewModel, pricerBarButtonItemModel});
        } else if (pricerBarButtonItemModel != null && pricerBarButtonItemModel.needConfirm) {
            ISurgeon confirmSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(confirmSurgeon, "11")) {
                confirmSurgeon.surgeon$dispatch("11", new Object[]{this, view, priceBarViewModel});
                return;
            }
            // A second press while the popup shows closes it with the hide animation instead of
            // rebuilding it.
            if (isPopupShowing()) {
                hidePopup();
                return;
            }
            boolean needPreValidCheck;
            ISurgeon checkSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(checkSurgeon, "12")) {
                needPreValidCheck = (Boolean) checkSurgeon.surgeon$dispatch("12", new Object[]{this});
            } else {
                // The flag comes from currentComponent's extraMaps. With no bound component or no
                // such key it stays false, and the popup opens without validation.
                needPreValidCheck = false;
                IDMComponent component = this.currentComponent;
                if (component != null && component.getFields() != null) {
                    JSONObject extraMaps = this.currentComponent.getFields().getJSONObject("extraMaps");
                    if (extraMaps != null && extraMaps.containsKey("needPreValidCheck") && extraMaps.getBooleanValue("needPreValidCheck")) {
                        needPreValidCheck = true;
                    }
                }
            }
            if (needPreValidCheck) {
                Activity context = this.presenter.getContext();
                IDMComponent component = this.currentComponent;
                boolean validateFailed = false;
                ISurgeon validateSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(validateSurgeon, "14")) {
                    validateFailed = (Boolean) validateSurgeon.surgeon$dispatch("14", new Object[]{this, context, component});
                } else {
                    try {
                        // When validation fails: track, clear toasts, publish validateFailure for
                        // the failed component, show the failure, record the toast, report an
                        // empty message to the monitor, then stop without opening the popup.
                        ValidateResult validateComponents = CheckComponentValidUtil.validateComponents(this.presenter);
                        if (validateComponents != null && !validateComponents.getValidateState()) {
                            IDMComponent validateFailedComponent = validateComponents.getValidateFailedComponent();
                            ZenvelixBuyNewHotelTrackUtil.trackInvalidComponent(validateComponents.getValidateFailedMsg(), validateFailedComponent);
                            ZenvelixBuyToastComponent.dismissToasts();
                            publishValidateFailure(validateFailedComponent);
                            CheckComponentValidUtil.showValidateFailure(context, validateComponents);
                            ZenvelixBuyUserExperienceTracker.trackToast(context, validateComponents.getValidateFailedMsg(), "check_" + (validateFailedComponent != null ? validateFailedComponent.getTag() : "null"), null, null);
                            if (TextUtils.isEmpty(validateComponents.getValidateFailedMsg())) {
                                if (validateFailedComponent != null) {
                                    ZenvelixBuyNewHotelMonitor.reportHotelError(validateFailedComponent.getClass().getSimpleName(), "EMPTY MSG");
                                } else {
                                    ZenvelixBuyNewHotelMonitor.reportHotelError("EMPTY COMPONENT", "EMPTY MSG");
                                }
                            }
                            validateFailed = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        validateFailed = false;
                    }
                }
                if (validateFailed) {
                    return;
                }
            }
            // The build comes first: on the first press it creates the window, and it sets
            // openedAsync and v2PriceDetailContainer, which the lines below read.
            buildMemberPopup(priceBarViewModel.component, priceBarViewModel);
            View rootView = view.getRootView();
            ISurgeon showSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(showSurgeon, "21")) {
                showSurgeon.surgeon$dispatch("21", new Object[]{this, rootView});
                return;
            }
            PopupWindow popupWindow = this.mMemberPriceDetailPopupWindow;
            if (popupWindow != null) {
                // Placed at 0,0 of the root view with gravity 0. As the window is full width and
                // height, it covers the screen.
                popupWindow.showAtLocation(rootView, 0, 0, 0);
                Animation fadeIn = AnimationUtils.loadAnimation(this.mContext, R.anim.alpha_in);
                fadeIn.setAnimationListener(new MemberPopupFadeInListener(this));
                Animation pushIn = AnimationUtils.loadAnimation(this.mContext, R.anim.zenvelix_buy_push_in);
                pushIn.setAnimationListener(new MemberPopupPushInListener(this));
                // Example: isChecked false becomes true, a loading state is shown, and
                // respondToLinkage sends the component with the event carrying a
                // DefaultRollbackHandler. The back key listeners later call rollbackMemberSwitch,
                // which sets it back to false.
                if (this.openedAsync) {
                    // Async popups flip the member switch when they open
                    IDMComponent component = this.currentComponent;
                    ISurgeon switchSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(switchSurgeon, "18")) {
                        switchSurgeon.surgeon$dispatch("18", new Object[]{this, component});
                    } else if (component != null && this.presenter != null) {
                        TradeEvent event = this.presenter.getTradeEventHandler().c();
                        event.o(new DefaultRollbackHandler(component, this.presenter));
                        try {
                            JSONObject memberSwitch = component.getFields().getJSONObject("moreConfirmInfo").getJSONObject("memberSwitch");
                            memberSwitch.put("isChecked", Boolean.valueOf(!memberSwitch.getBooleanValue("isChecked")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The JSON flip above happens whatever the context is; loading and the
                        // request happen only for a ZenvelixBuyNewActivity.
                        if (this.mContext instanceof ZenvelixBuyNewActivity) {
                            PurchasePresenter purchasePresenter = ((ZenvelixBuyNewActivity) this.mContext).getPresenter();
                            purchasePresenter.getStatusManager().showLoading(2);
                            purchasePresenter.getDataManager().respondToLinkage(component, event);
                        }
                    }
                }
                // Set visible before the animations start, because hidePopup leaves the view GONE.
                this.mMemberPriceDetailView.setVisibility(View.VISIBLE);
                this.mMemberPriceDetailView.startAnimation(fadeIn);
                this.v2PriceDetailContainer.setVisibility(View.VISIBLE);
                this.v2PriceDetailContainer.startAnimation(pushIn);
            }
        } else if (this.mContext instanceof ZenvelixBuyNewActivity) {
            ((ZenvelixBuyNewActivity) this.mContext).handlePayAction(priceBarViewModel);
        }
    }

    /**
     * Animates out before dismissing: the whole view fades with alpha_out and the inner panel
     * slides with push_out. The window is dismissed only when the fade ends, so isPopupShowing
     * stays true until then, and a press during the fade calls hidePopup again.
     */
    final void hidePopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.alpha_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, animation});
                } else if (HotelPriceBarExtHandler.this.mMemberPriceDetailView != null) {
                    // Removing the root view's click listener when the fade starts stops taps on
                    // the backdrop from acting while the popup closes.
                    HotelPriceBarExtHandler.this.mMemberPriceDetailView.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this, animation});
                    return;
                }
                // The view is hidden before dismiss, which is why the next show has to make it
                // visible again.
                if (HotelPriceBarExtHandler.this.mMemberPriceDetailView != null) {
                    HotelPriceBarExtHandler.this.mMemberPriceDetailView.setVisibility(View.GONE);
                }
                if (HotelPriceBarExtHandler.this.mMemberPriceDetailPopupWindow != null) {
                    HotelPriceBarExtHandler.this.mMemberPriceDetailPopupWindow.dismiss();
                }
            }
        });
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this.mContext, R.anim.zenvelix_buy_push_out);
        loadAnimation2.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, animation});
                } else if (HotelPriceBarExtHandler.this.mMemberPriceDetailView != null) {
                    HotelPriceBarExtHandler.this.mMemberPriceDetailView.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this, animation});
                } else if (HotelPriceBarExtHandler.this.v2PriceDetailContainer != null) {
                    HotelPriceBarExtHandler.this.v2PriceDetailContainer.setVisibility(View.GONE);
                }
            }
        });
        // Each animation runs only if its view was ever built.
        View view = this.mMemberPriceDetailView;
        if (view != null) {
            view.startAnimation(loadAnimation);
        }
        LinearLayout linearLayout = this.v2PriceDetailContainer;
        if (linearLayout != null) {
            linearLayout.startAnimation(loadAnimation2);
        }
    }

    /**
     * False before the first build. True from showAtLocation until dismiss, including during the
     * hide fade.
     */
    public boolean isPopupShowing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return ((Boolean) surgeon.surgeon$dispatch("23", new Object[]{this})).booleanValue();
        }
        PopupWindow popupWindow = this.mMemberPriceDetailPopupWindow;
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Appends each piece that has a non-empty value, and styles only that piece's own range from
     * the start to the end length. A fontSize above 0 adds an AbsoluteSizeSpan in dip, a colour
     * that parses adds a ForegroundColorSpan (one that does not parse is printed and skipped), and
     * a href adds a UrlSpan. Example: "Read " then "terms" with a href gives "Read terms" with
     * only indices 5 to 10 clickable. A null or empty list appends nothing.
     */
    private void appendRichText(ArrayList<BasicRichBean> arrayList, SpannableStringBuilder spannableStringBuilder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, arrayList, spannableStringBuilder});
        } else if (arrayList != null && arrayList.size() > 0) {
            Iterator<BasicRichBean> it = arrayList.iterator();
            while (it.hasNext()) {
                BasicRichBean next = it.next();
                if (next != null && !TextUtils.isEmpty(next.value)) {
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append((CharSequence) next.value);
                    int length2 = spannableStringBuilder.length();
                    if (!(next.style == null || next.style.fontSize == null || next.style.fontSize.intValue() <= 0)) {
                        float f = next.style.fontSize.intValue();
                        if (f > 0.0f) {
                            // 17 is SPAN_INCLUSIVE_EXCLUSIVE; the true argument makes the size
                            // count in dip.
                            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) f, true), length, length2, 17);
                        }
                    }
                    if (!(next.style == null || TextUtils.isEmpty(next.style.color))) {
                        try {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(next.style.color)), length, length2, 17);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(next.href)) {
                        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span keeps currentComponent for
                        // tracking and needs mContext to be a ZenvelixBuyNewActivity.
                        spannableStringBuilder.setSpan(new UrlSpan(next.value, next.href, this.currentComponent, (ZenvelixBuyNewActivity) this.mContext), length, length2, 33);
                    }
                }
            }
        }
    }

    /**
     * Uses the event from c(): it calls l with "validateFailure" and i with the component, then
     * passes the event to f(). A null component publishes nothing.
     */
    private void publishValidateFailure(IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, component});
        } else if (component != null) {
            TradeEvent event = this.presenter.getTradeEventHandler().c();
            event.l("validateFailure");
            event.i(component);
            this.presenter.getTradeEventHandler().f(event);
        }
    }

    /**
     * Writes "1" into the relative component before acting. If the value changes, pendingClickType
     * becomes 1, adjust-order timing starts and a linkage request is sent, and the press is
     * replayed by onComponentBind. If the value is already "1", or there is no relative component,
     * the press is handled at once. Example: a stored "2" becomes "1" and a request goes out; a
     * stored "1" goes straight to handleButtonClick.
     */
    @Override
    public void onPriceBarButtonClick(View view, PriceBarViewModel priceBarViewModel, PricerBarButtonItemModel pricerBarButtonItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, view, priceBarViewModel, pricerBarButtonItemModel});
            return;
        }
        try {
            IDMComponent relativeComponent = getRelativeComponent(priceBarViewModel);
            TradeEvent event = this.presenter.getTradeEventHandler().c();
            // Attached even when no request is sent. If a sent request is rolled back, its a()
            // clears pendingClickType so no replay happens.
            event.o(new HotelMemberRollbackHandler(relativeComponent, this.presenter));
            // A true result guarantees the component and its fields exist, so the put below cannot
            // hit null.
            if (isValueChanged(relativeComponent, "1")) {
                this.pendingClickType = 1;
                relativeComponent.getFields().put("value", "1");
                RequestTracker.getInstance().markAdjustOrderStart();
                this.presenter.getDataManager().respondToLinkage(relativeComponent, event);
                return;
            }
            handleButtonClick(view, priceBarViewModel, pricerBarButtonItemModel);
        } catch (Throwable th) {
            Logger uniApi = UniApi.c();
            uniApi.e("HotelPriceBarExtHandler", th);
        }
    }

    /**
     * Same flow as onPriceBarButtonClick with "2" and pending type 2, so onComponentBind replays
     * button 1 of the list.
     */
    @Override
    public void onPriceBarButtonShow(View view, PriceBarViewModel priceBarViewModel, PricerBarButtonItemModel pricerBarButtonItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, view, priceBarViewModel, pricerBarButtonItemModel});
            return;
        }
        try {
            IDMComponent relativeComponent = getRelativeComponent(priceBarViewModel);
            TradeEvent event = this.presenter.getTradeEventHandler().c();
            event.o(new HotelMemberRollbackHandler(relativeComponent, this.presenter));
            if (isValueChanged(relativeComponent, "2")) {
                this.pendingClickType = 2;
                relativeComponent.getFields().put("value", "2");
                RequestTracker.getInstance().markAdjustOrderStart();
                this.presenter.getDataManager().respondToLinkage(relativeComponent, event);
                return;
            }
            handleButtonClick(view, priceBarViewModel, pricerBarButtonItemModel);
        } catch (Throwable th) {
            Logger uniApi = UniApi.c();
            uniApi.e("HotelPriceBarExtHandler", th);
        }
    }

    /**
     * Gives the callback both detail models, the view model's own (left) and the bean's
     * extPriceDetail converted (right, null without one), and also the one matching getDetailTab.
     * Example: a relative value of "2" selects the converted model. A null callback makes this a
     * no-op.
     */
    @Override
    public void bindDetailClick(View view, PriceBarViewModel priceBarViewModel, PriceBarDetailClick priceBarDetailClick) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, priceBarViewModel, priceBarDetailClick});
        } else if (priceBarViewModel != null) {
            try {
                PriceBarDetailModel priceBarDetailModel2 = priceBarViewModel.mPriceBarDetailModel;
                PriceBarDetailModel priceBarDetailModel3 = null;
                PriceBarBean priceBarBean = priceBarViewModel.mPriceBarBean;
                if (!(priceBarBean == null || priceBarBean.getExtPriceDetail() == null)) {
                    priceBarDetailModel3 = priceBarBean.getExtPriceDetail().toPriceBarDetailModel();
                }
                PriceBarDetailModel selectedModel = getDetailTab(priceBarViewModel) == PriceBarDetailTab.LEFT ? priceBarDetailModel2 : priceBarDetailModel3;
                if (priceBarDetailClick != null) {
                    priceBarDetailClick.onDetailExtraClick(view, priceBarDetailModel2, priceBarDetailModel3, selectedModel);
                }
            } catch (Throwable th) {
                Logger uniApi = UniApi.c();
                uniApi.e("HotelPriceBarExtHandler", th);
            }
        }
    }

    @Override
    public void onComponentBind(View view, IDMComponent component, PriceBarViewModel priceBarViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, component, priceBarViewModel});
            return;
        }
        try {
            // Stored first so that a replayed handleButtonClick validates and flips against the
            // freshly bound data.
            this.currentComponent = component;
            // Reset before the replay, so it runs once even if it throws. Button 0 goes with type
            // 1 and button 1 with type 2; a list too short throws and is logged.
            if (this.pendingClickType == 1) {
                this.pendingClickType = 0;
                handleButtonClick(view, priceBarViewModel, priceBarViewModel.getPriceBarBean().getButtonList().get(0));
            } else if (this.pendingClickType == 2) {
                this.pendingClickType = 0;
                handleButtonClick(view, priceBarViewModel, priceBarViewModel.getPriceBarBean().getButtonList().get(1));
            }
            // An open popup, including one just opened by the replay above, is rebuilt from the
            // new data, for example to show an updated switch state.
            if (isPopupShowing()) {
                buildMemberPopup(component, priceBarViewModel);
            }
            // Runs last, after any popup work, and uses its own flag in extraMaps.
            createOrderIfNeeded(component);
        } catch (Throwable th) {
            Logger uniApi = UniApi.c();
            uniApi.e("HotelPriceBarExtHandler", th);
        }
    }

    /**
     * Rollback handler attached to every price bar linkage event. Its a() first clears the outer
     * handler's pendingClickType, then runs the default a().
     */
    public class HotelMemberRollbackHandler extends DefaultRollbackHandler {
        private static transient ISurgeon $surgeonFlag;

        public HotelMemberRollbackHandler(IDMComponent component, IPresenter iPresenter) {
            super(component, iPresenter);
        }

        @Override
        public void a() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            HotelPriceBarExtHandler.resetClickState(HotelPriceBarExtHandler.this);
            super.a();
        }
    }

    /**
     * Clickable range for a protocol link, drawn without underline. A tap tracks a click with the
     * component's parsed track params plus the url, then opens the url on the webview page. A
     * tracking error is printed and does not stop the page from opening.
     */
    public static class UrlSpan extends ClickableSpan {
        private static transient ISurgeon $surgeonFlag;
        public IDMComponent component;
        public String url;
        ZenvelixBuyNewActivity activity;

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, textPaint});
            } else if (textPaint != null) {
                textPaint.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(@NonNull View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            try {
                // component is null when the span was made before any bind; the exception then
                // only skips tracking.
                Map<String, String> parseParams = TrackUtils.parseParams(this.component.getFields());
                // A fresh map is used when parseParams returns null, so the url can still be
                // added.
                Map<String, String> hashMap = parseParams == null ? new HashMap<>() : parseParams;
                hashMap.put("url", this.url);
                this.activity.trackClick(view, "FliggybuyHotelMemberPopProtocolLink", hashMap, "FliggybuyHotelMemberPopProtocolLink", "click");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            OpenPageHelper.openPage2(view.getContext(), bundle, "page://act_webview");
        }

        public UrlSpan(String str, String url, IDMComponent component, ZenvelixBuyNewActivity activity) {
            this.url = url;
            this.component = component;
            this.activity = activity;
        }
    }
}
