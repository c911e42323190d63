/*
 * Builds, for one business type, the table that maps event-type strings to the subscriber classes
 * that handle them. The constructor fills a single working map with entries shared by all types,
 * adds type-specific entries chosen through BizTypeUtils, and files that map under the given type;
 * getSubscribers hands the same map back. The register methods write into that same map instance,
 * so calling one after construction also changes what getSubscribers returns. HashMap compares
 * keys exactly, and a later put with an existing key replaces the earlier class.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.basic.SendClickLogEventSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusOrderSuccessSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusPhoneCellAlertCloseSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.flight.event.FinishInputSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.event.ExposureEvent;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.event.HotelSelectBirthdaySubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.event.TrackClickEvent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ChooseBankDiscountsSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ClickPassengerFastEditItemSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FAddAddressSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FCalendarSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FCarAddedSCerviceSelectSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FCarPassengerCountSelectSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FCertCheckSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FConfirmUicSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FDiscountSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FEditInvoiceSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FEditPassengerSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FHBStagesSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenAddressSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenDescDialogSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenH5FloatPageSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenInvoicesSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenPhoneSelecFt;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenPicAndTextPopSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenTabPageSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenTrainPageSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenUicPopSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenUrlSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FOpenWangWang;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengeOpenUrlSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerCheckSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerConfirmClickSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerDeleteSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerSelectSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPassengerWillDeleteSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FPopCancelClickSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FResetInput;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FRoomNumSelectSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FRoomSelectorClickSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FSelectContactSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FSelectPhoneCodeSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FShowMoreSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FShowTransferInfoDescSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FSimpleDialogSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FSkuSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FTakeAddressSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FastEditPassenger;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FastSelectPassenger;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ZenvelixInsuranceTimelineSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ZenvelixVacationBannerAddInsuranceSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ZenvelixVacationMarketSkuFloatSelectSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FopenJsonPopSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FshowPromotionListSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.FtogglePromotionDetailsSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.InvitePassengerSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.MiniFastSelectPassenger;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.OpenRuleDetailSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.SelectSKUSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.SendInsClickLogSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.SendInsExposureLogSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ShowTitleDescPopSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ToastSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.VacationOrderSuccessSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ValidateFailureSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.VisaDateClickSubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.NativePassengerSelectSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance serves exactly one business type, fixed when it is constructed; the map holds
 * Class objects only, and no subscriber is created here.
 */
public class ZenvelixBuyEventSubscribeUtil {

    /**
     * Set once in the constructor and never reassigned; it picks the type-specific branch and is
     * the lookup key in getSubscribers.
     */
    private String bizType;

    /**
     * The outer key is a business type and the inner map goes from event type to subscriber class.
     * The constructor stores exactly one entry, under bizType, so no other type's table ever
     * appears here.
     */
    private Map<String, Map<String, Class<? extends ISubscriber>>> subscribersByBiz;

    /**
     * Working map written by the constructor and the register methods. It is the very object
     * stored under bizType, not a copy, so edits made through it are visible through
     * getSubscribers.
     */
    private Map<String, Class<? extends ISubscriber>> subscribers;

    /**
     * The whole table is built here. The common puts come first, then one branch of the type check
     * adds its entries, and only then is the finished map filed under bizType.
     */
    public ZenvelixBuyEventSubscribeUtil(String bizType) {
        super();
        this.bizType = bizType;
        subscribersByBiz = new HashMap<>();
        subscribers = new HashMap<>();

        // Common entries, added for every business type before the branch below. Each value is a
        // Class object, not an instance.
        subscribers.put("openH5Url", FOpenUrlSubscriber.class);
        subscribers.put("openH5FloatPage", FOpenH5FloatPageSubscriber.class);
        subscribers.put("openTrainPage", FOpenTrainPageSubscriber.class);
        // Keys mix leading upper and lower case, for example OpenPassengerSelectPop next to
        // editPassenger. Lookup is exact, so an event type must match the spelling here letter for
        // letter or no subscriber is found.
        subscribers.put("finishInput", FinishInputSubscriber.class);
        subscribers.put("SelectContact", FSelectContactSubscriber.class);
        // 日历组件
        subscribers.put("SelectDateRange", FCalendarSubscriber.class);
        // 日历组件
        subscribers.put("SelectDate", FCalendarSubscriber.class);

        // SelectDateRange and SelectDate, just above, both map to FCalendarSubscriber, so one
        // class handles two event types; the keys themselves stay distinct.
        subscribers.put("skuChange", FSkuSubscriber.class);
        subscribers.put("installmentPicker", FHBStagesSubscriber.class);
        subscribers.put("toggleExpend", FShowMoreSubscriber.class);
        subscribers.put("OpenPassengerSelectPop", FPassengerSubscriber.class);
        subscribers.put("openGiftDialog", FSimpleDialogSubscriber.class);

        subscribers.put("SingleCheck", FCertCheckSubscriber.class);
        subscribers.put("selectDiscount", FDiscountSubscriber.class);
        subscribers.put("closePopLayer", FPopCancelClickSubscriber.class);
        subscribers.put("passengerConfirm", FPassengerConfirmClickSubscriber.class);
        subscribers.put("editPassenger", FEditPassengerSubscriber.class);
        subscribers.put("mutilCheck", FPassengerCheckSubscriber.class);
        subscribers.put("willDeletePassenger",
                FPassengerWillDeleteSubscriber.class);
        subscribers.put("deletePassenger", FPassengerDeleteSubscriber.class);
        subscribers.put("OpenAddressSelectPop", FOpenAddressSubscriber.class);

        subscribers.put("addAddress", FAddAddressSubscriber.class);
        // openDialog maps to ZenvelixBuyOpenDialogSubscriber, which only logs its second extra
        // parameter, and openH5Pop maps to ZenvelixBuyOpenH5PopSubscriber, which shows an H5
        // dialog. Both classes live in this package, so they need no import.
        subscribers.put("openDialog", ZenvelixBuyOpenDialogSubscriber.class);
        subscribers.put("showTips", ZenvelixBuyShowTipsSubscriber.class);
        subscribers.put("openH5Pop", ZenvelixBuyOpenH5PopSubscriber.class);

        subscribers.put("selectPayType", ZenvelixBuySelectPayTypeSubscriber.class);
        subscribers.put("carAddedServiceSelect", FCarAddedSCerviceSelectSubscriber.class);
        subscribers.put("openDescDialog", FOpenDescDialogSubscriber.class);
        subscribers.put("showTransferInfoDesc", FShowTransferInfoDescSubscriber.class);

        subscribers.put("openPicAndTextPop", FOpenPicAndTextPopSubscriber.class);
        subscribers.put("OpenInvoiceSelectPop", FOpenInvoicesSubscriber.class);
        subscribers.put("editInvoice", FEditInvoiceSubscriber.class);
        subscribers.put("carPassengerCountSelect", FCarPassengerCountSelectSubscriber.class);
        subscribers.put("OpenPhoneSelect", FOpenPhoneSelecFt.class);
        subscribers.put("OpenWangWang", FOpenWangWang.class);

        subscribers.put("selectPhoneCode", FSelectPhoneCodeSubscriber.class);
        subscribers.put("openTabPage", FOpenTabPageSubscriber.class);
        subscribers.put("selectNation", FSelectNationSubscriber.class);

        subscribers.put("tabSwitch", FTabSwitchSubscriber.class);
        subscribers.put("SelectBirthday", HotelSelectBirthdaySubscriber.class);

        // The key SendClickLogSubscriber is distinct from SendClickLog a few lines below. The
        // first maps to SendClickLogEventSubscriber from the basic package and the second to a
        // separately named class, so a sender must use the exact key for the handler it wants.
        subscribers.put("SendClickLogSubscriber", SendClickLogEventSubscriber.class);

        // fastSelectPassenger, miniFastSelectPassenger and fastEditPassenger are three separate
        // keys, each bound to its own class. A new passenger action needs its own key here,
        // because reusing one would replace that existing mapping.
        subscribers.put("fastSelectPassenger", FastSelectPassenger.class);
        subscribers.put("miniFastSelectPassenger", MiniFastSelectPassenger.class);
        subscribers.put("fastEditPassenger", FastEditPassenger.class);
        subscribers.put("SendClickLog", SendClickLogSubscriber.class);
        subscribers.put("SendExposureLog", SendExposureLogSubscriber.class);

        subscribers.put("resetInput", FResetInput.class);
        subscribers.put("openJsonPop", FopenJsonPopSubscriber.class);
        subscribers.put("showPromotionList", FshowPromotionListSubscriber.class);
        subscribers.put("togglePromotionDetails", FtogglePromotionDetailsSubscriber.class);

        subscribers.put("roomSelectorClick", FRoomSelectorClickSubscriber.class);
        subscribers.put("roomNumSelect", FRoomNumSelectSubscriber.class);
        subscribers.put("openUicPop", FOpenUicPopSubscriber.class);
        subscribers.put("confirmUic", FConfirmUicSubscriber.class);

        subscribers.put("feizhuChange", FeizhubukeSelectSubscriber.class);
        // trackExposure and trackClick point to classes from the hotel event package, yet they sit
        // in the common block, so every business type gets them.
        subscribers.put("trackExposure", ExposureEvent.class);
        subscribers.put("trackClick", TrackClickEvent.class);
        // 保险埋点
        subscribers.put("SendInsClickLog", SendInsClickLogSubscriber.class);
        subscribers.put("SendInsExposureLog", SendInsExposureLogSubscriber.class);

        subscribers.put("InsuranceClickLog", ZenvelixInsuranceClickLog.class);
        subscribers.put("InsuranceExposureLog", ZenvelixInsuranceExposureLog.class);
        subscribers.put("chooseBankDiscounts", ChooseBankDiscountsSubscriber.class);
        subscribers.put("zenvelixCustomToast", ToastSubscriber.class);
        subscribers.put("showTitleDescPop", ShowTitleDescPopSubscriber.class);
        subscribers.put("openRuleDetail", OpenRuleDetailSubscriber.class);
        subscribers.put("nativePassengerSelect", NativePassengerSelectSubscriber.class);

        subscribers.put("selectSKU", SelectSKUSubscriber.class);
        // 飞猪保险
        subscribers.put("insuranceTypeSelect", ZenvelixInsuranceTypeSelectSubscriber.class);
        subscribers.put("insuranceAddInsurerSelect", ZenvelixInsurancePassengerSubscriber.class);
        subscribers.put("saveCardOpenUrl", ZenvelixBuySaveCardOpenUrlSubscriber.class);
        subscribers.put("saveCardClick", ZenvelixBuySaveCardClickSubscriber.class);
        // passengerSelect is a different key from OpenPassengerSelectPop and
        // nativePassengerSelect, and each maps to its own class.
        subscribers.put("passengerSelect", FPassengerSelectSubscriber.class);

        subscribers.put("passengerOpenUrl", FPassengeOpenUrlSubscriber.class);
        subscribers.put("invitePassenger", InvitePassengerSubscriber.class);

        // hideComponents maps to ZenvelixBuyHideComponentsSubscriber, which sets isHidden on the
        // components named by tag in the event's extra params.
        subscribers.put("hideComponents", ZenvelixBuyHideComponentsSubscriber.class);

        subscribers.put("benefitSelect", ZenvelixBuyBenefitSelectSubscriber.class);
        subscribers.put("clickPassengerFastEditItem", ClickPassengerFastEditItemSubscriber.class);

        //套餐选择
        subscribers.put("marketSkuFloatSelect", ZenvelixVacationMarketSkuFloatSelectSubscriber.class);

        subscribers.put("insuranceAddTimelineSelect", ZenvelixInsuranceTimelineSubscriber.class);
        subscribers.put("bannerAddInsuranceClick", ZenvelixVacationBannerAddInsuranceSubscriber.class);

        // The predicates are tried in this order and only the first match applies. For example, a
        // type that satisfies both isBus and isTripOrRentCar gets only the bus entries.
        if (BizTypeUtils.isBus(bizType)) {
            // submitSuccess is put only here and in registerVacationSubscribers. Because the
            // branches exclude each other, a bus type keeps BusOrderSuccessSubscriber and never
            // gets the vacation class.
            subscribers.put("submitSuccess", BusOrderSuccessSubscriber.class);
            subscribers.put("contactAlertCloseClick", BusPhoneCellAlertCloseSubscriber.class);
        } else if (BizTypeUtils.isTripOrRentCar(bizType)) {
            registerVacationSubscribers();
        } else if (BizTypeUtils.isFlight(bizType)) {
            registerExtraSubscribers();
        } else if (BizTypeUtils.isHotel(bizType)) {
            registerCommonSubscribers();
        } else {
            // A type that matches none of the four predicates gets all three register calls in
            // this order. They write to the same map, so any key they share ends with the last
            // writer's class.
            registerVacationSubscribers();
            registerExtraSubscribers();
            registerCommonSubscribers();
        }
        // The map is stored after all the puts, but as the live map. Puts made later through the
        // public register methods still reach callers of getSubscribers.
        subscribersByBiz.put(bizType, subscribers);
    }

    /**
     * Returns the map filed under this instance's bizType, which is the same mutable object the
     * constructor filled, so a caller who modifies it also changes the table for later calls. A
     * fresh empty HashMap is returned only when no entry exists for bizType.
     */
    public Map<String, Class<? extends ISubscriber>> getSubscribers() {
        if(subscribersByBiz.containsKey(bizType)){
            return subscribersByBiz.get(bizType);
        }
        return new HashMap<String, Class<? extends ISubscriber>>();
    }

    /**
     * Adds the trip and vacation entries, replacing any existing submitSuccess mapping with
     * VacationOrderSuccessSubscriber. The constructor calls it for trip or rent-car types and for
     * types matching no predicate; because it is public, a later call also edits the table already
     * returned by getSubscribers.
     */
    public void registerVacationSubscribers(){
        subscribers.put("submitSuccess", VacationOrderSuccessSubscriber.class);
        subscribers.put("popTakeAddress", FTakeAddressSubscriber.class);
        subscribers.put("validateFailure", ValidateFailureSubscriber.class);
        subscribers.put("visaDateSelect", VisaDateClickSubscriber.class);
    }

    public void registerExtraSubscribers(){

    }

    public void registerCommonSubscribers(){

    }
}
