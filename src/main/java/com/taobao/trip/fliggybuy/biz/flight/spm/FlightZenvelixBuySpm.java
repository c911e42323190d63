/*
 * Keeps a fixed table of tracking codes for the flight booking pages and reports booking errors as
 * a tracking event. Each constant pairs a name string with a dot-separated spm code, and getName
 * and getSpm read both back as the Spm interface requires. The two static flightTrackError
 * overloads form one path. The Context/FusionMessage version picks an error code and message out
 * of a network message and passes them to the BaseActivity version. That version gathers them,
 * along with values from the activity's argument Bundle, into a string map and sends it through
 * SpmFlightUtil under the DomesticFlight_Error constant.
 */
package com.taobao.trip.fliggybuy.biz.flight.spm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixErrorMsg;
import com.taobao.trip.fliggybuy.biz.bus.spm.Spm;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;

import mivevan.android.fusion.FusionMessage;

import java.util.HashMap;

import app.util.BundleMapper;

/**
 * Each constant takes its name string first and its spm code second. The name string need not
 * match the Java constant name, so getName and name() can give different results;
 * TrafficPassenger_SelectFrequentPassenger, for example, has a name string with a Flight prefix.
 */
public enum FlightZenvelixBuySpm implements Spm {
    //机票预订
    FlightInfo_FlightDetail("FlightInfo_FlightDetail", "181.7513769.3830.iflight_detail"),
    FlightInfo_ChildInfo("FlightInfo_ChildInfo", "181.7513769.1141.1001"),//儿童说明
    FlightInfo_RefundRule("FlightInfo_RefundRule", "181.7513769.1141.1002"),//退改签说明
    /**
     * Its name string is FlightInfo_RefundRule, the same as the constant above, so only the spm
     * code tells these two apart when they are tracked.
     */
    FlightInfo_ShowRuleDetail("FlightInfo_RefundRule", "181.7513769.3830.iflight_refund_detail"),//退改签详情
    FlightInfo_BaggageRule("FlightInfo_BaggageRule", "181.7513769.1141.1003"),//行李额说明
    /**
     * Unlike the other FlightInfo entries, its code has 7513889 as the second segment, the same
     * segment the domestic entries further down use.
     */
    FlightInfo_ChildPriceSelect("FlightInfo_ChildPriceSelect", "181.7513889.3830.child_price_select_entrance"),//儿童优惠选择入口

    TrafficPassenger_ScanCard("TrafficPassenger_ScanCard", "181.7513769.trafficpassenger.d1005"),//打开证件扫描
    /**
     * The spm code ends in a dot, so its last segment is empty as stored here; the same holds for
     * the SelectPassenger and EditPassenger dialog entries below.
     */
    TrafficPassenger_SelectFrequentPassenger("FlightTrafficPassenger_SelectFrequentPassenger", "181.7513769.trafficpassenger."),//选择常用旅客
    TrafficPassenger_AddPassenger("FlightTrafficPassenger_AddPassenger", "181.7513769.trafficpassenger.d1001"),//添加新旅客
    TrafficPassengerDialog_Sure("FlightTrafficPassengerDialog_Sure", "181.7513769.trafficpassenger.d1003"),//确定选择常用旅客
    TrafficPassengerDialog_Cancel("FlightTrafficPassengerDialog_Cancel", "181.7513769.trafficpassenger.d1002"),//取消选择常用旅客
    TrafficPassengerDialog_New("FlightTrafficPassengerDialog_New", "181.7513769.trafficpassenger.d1004"),//添加新旅客
    TrafficPassengerDialog_SelectPassenger("FlightTrafficPassengerDialog_SelectPassenger", "181.7513769.trafficpassenger."),//选择旅客
    TrafficPassengerDialog_EditPassenger("FlightTrafficPassengerDialog_EditPassenger", "181.7513769.trafficpassenger."),//编辑旅客
    /**
     * Its spm code is shared with NewPassenger_Delete and NewDomtrafficpassenger_Delete, and its
     * second segment differs from the other entries in this group.
     */
    TrafficPassengerDialog_Delete("TrafficPassengerDialog_Delete", "181.12401976.input_list.dclick_delete"),//添加、编辑旅客 删除旅客

    //新增、编辑旅客
    NewPassenger_LastName("FlightNewPassenger_LastName", "181.12401976.trafficpassenger.d2002"),
    NewPassenger_FirstName("FlightNewPassenger_FirstName", "181.12401976.trafficpassenger.d2003"),
    NewPassenger_PassportRule("FlightNewPassenger_PassportRule", "181.12401976.trafficpassenger.d2004"),
    NewPassenger_Birthday("FlightNewPassenger_Birthday", "181.12401976.trafficpassenger.d2005"),
    NewPassenger_Nationality("FlightNewPassenger_Nationality", "181.12401976.trafficpassenger.d2006"),
    NewPassenger_CardNum("FlightNewPassenger_CardNum", "181.12401976.trafficpassenger.d2007"),
    NewPassenger_Validity("FlightNewPassenger_Validity", "181.12401976.trafficpassenger.d2008"),
    NewPassenger_Issueat("FlightNewPassenger_Issueat", "181.12401976.trafficpassenger.d2009"),
    NewPassenger_Phone("FlightNewPassenger_Phone", "181.12401976.trafficpassenger.d2010"),


    /**
     * NewPassenger_NotifyTipsShow and NewDomtrafficpassenger_NotifyTipsShow carry the same spm
     * code and differ only in their name strings. The Scanning, ChangeCertificates, Sure and
     * Delete entries of those two groups are paired the same way.
     */
    NewPassenger_NotifyTipsShow("FlightNewPassenger_NotifyTips", "181.12401976.notify_tips.dshow"),//提示
    NewPassenger_Scanning("FlightNewPassenger_Scanning", "181.12401976.scanning.dclick"),//点击扫描
    NewPassenger_ChangeCertificates("FlightNewPassenger_ChangeCertificates", "181.12401976.input_list.dchange_certificates"),//点击切换证件类型
    NewPassenger_Sure("FlightNewPassenger_Sure", "181.12401976.input_list.dsure"),//点击保存
    NewPassenger_Delete("FlightNewPassenger_Delete", "181.12401976.input_list.dclick_delete"),//点击删除
    NewPassenger_Changlvkekaiguan("FlightNewPassenger_Changlvkekaiguan", "181.12401976.input_list.dclick_changlvkekaiguan"),//点击常旅开关
    /**
     * The name string is FlightNewPassenger_CardType, without the Changlvke part of the constant
     * name.
     */
    NewPassenger_ChanglvkeCardType("FlightNewPassenger_CardType", "181.12401976.input_list.dchanglvke_card_type"),//点击卡类型
    NewPassenger_ChanglvkeCardNum("FlightNewPassenger_ChanglvkeCardNum", "181.12401976.input_list.dchanglvke_card_num"),//点击卡号
    NewPassenger_PhoneAreaCode("FlightNewPassenger_PhoneAreaCode", "181.12401976.input_list.dphone_area_code"),//点击手机区号
    NewPassenger_GenderM("FlightNewPassenger_GenderM", "181.12401976.input_list.dgender_m"),//点击性别m
    NewPassenger_GenderF("FlightNewPassenger_GenderF", "181.12401976.input_list.dgender_f"),//点击性别f
    NewPassenger_NameInputBox("FlightNewPassenger_NameInputBox", "181.12401976.input_list.dname_inputbox"),//点击姓名输入框


    //旅行人的检查弹窗
    NewPassenger_ScanCheckPass("FlightNewPassenger_ScanCheckPass", "181.12401976.trafficpassenger.d3000"),//扫描 校验结果 校验通过
    /**
     * From this entry on, the name strings drop the Flight prefix and equal the constant names,
     * except for NewPassenger_ShowDialog below.
     */
    NewPassenger_ScanCheckFailed_LastName("NewPassenger_ScanCheckFailed_LastName", "181.12401976.trafficpassenger.d3001"),//扫描 校验结果 lastname  校验失败
    NewPassenger_ScanCheckFailed_FirstName("NewPassenger_ScanCheckFailed_FirstName", "181.12401976.trafficpassenger.d3002"),//扫描 校验结果 firstname  校验失败
    NewPassenger_ScanCheckFailed_PinyingError("NewPassenger_ScanCheckFailed_PinyingError", "181.12401976.trafficpassenger.d3003"),//扫描 校验结果 拼音校验失败
    NewPassenger_ScanCheckFailed_PinyingAndChineseError("NewPassenger_ScanCheckFailed_PinyingAndChineseError", "181.12401976.trafficpassenger.d3004"),//扫描 校验结果 拼音和汉字校验失败

    NewPassenger_InputCheckFailed_LastName("NewPassenger_InputCheckFailed_LastName", "181.12401976.trafficpassenger.d3005"),//输入 校验结果  校验失败 lastname
    NewPassenger_InputCheckFailed_FirstName("NewPassenger_InputCheckFailed_FirstName", "181.12401976.trafficpassenger.d3006"),//输入 校验结果  校验失败 firstname
    NewPassenger_InputCheckPass("NewPassenger_InputCheckPass", "181.12401976.trafficpassenger.d3007"),//输入 校验结果  校验通过
    /**
     * The name string is NewPassenger_ShowCheckDialog, not the constant name.
     */
    NewPassenger_ShowDialog("NewPassenger_ShowCheckDialog", "181.12401976.trafficpassenger.dshow"),//出现exception 浮层
    NewPassenger_ShowDialog_Modify("NewPassenger_ShowDialog_Modify", "181.12401976.trafficpassenger.dmodify"),//点击 modify

    NewPassenger_ShowCheckFailedDialog_Modify("NewPassenger_ShowCheckFailedDialog_Modify", "181.12401976.trafficpassenger.d4001"),// 校验失败的 modify
    NewPassenger_ShowCheckFailedDialog_Sure("NewPassenger_ShowCheckFailedDialog_Sure", "181.12401976.trafficpassenger.d4002"),// 校验失败的 sure

    NewPassenger_ShowDialog_Sure("NewPassenger_ShowDialog_Sure", "181.12401976.trafficpassenger.dsure"),//点击 sure
    /**
     * All three errordialog entries share the tesetingture segment; the confirm and modify entries
     * add a suffix after a hyphen.
     */
    NewPassenger_ShowErrModuleDialog_Show("NewPassenger_ShowErrModuleDialog_Show", "181.12401976.errordialog.tesetingture"),//点击 收到的暂留错误弹窗
    NewPassenger_ShowErrModuleDialog_Sure("NewPassenger_ShowErrModuleDialog_Sure", "181.12401976.errordialog.tesetingture-confirm"),//点击 收到的暂留错误弹窗， 性别认证选择
    NewPassenger_ShowErrModuleDialog_Dis("NewPassenger_ShowErrModuleDialog_Dis", "181.12401976.errordialog.tesetingture-modify"),//点击 收到的暂留错误弹窗， 护照选择


    //常用联系人
    NewContact_Float_Show("NewContact_Float_Show", "181.12401976.contact_float.dshow"),//常用联系人 出现 浮层
    NewContact_Float_PhoneBook("NewContact_Float_PhoneBook", "181.12401976.contact_float.dphone_book"),// 点击 读取通讯录
    NewContact_Float_GetPhone_Success("NewContact_Float_GetPhone_Success", "181.12401976.contact_float.dphone_book_sces"),// 读取通讯录成功
    NewContact_Float_GetPhone_Failed("NewContact_Float_GetPhone_Failed", "181.12401976.contact_float.dphone_book_fail"),// 读取通讯录失败

    /**
     * The code ends in a bare d, so its last segment holds only that letter as stored here.
     */
    NewContact_Float_ItemClick("NewContact_Float_ItemClick", "181.12401976.contact_float.d"),// 点击phone item

    //动态表单浮层
    NewDomtrafficpassenger_FullName("NewDomtrafficpassenger_FullName", "181.12401976.domtrafficpassenger.d2001"),//旅客时动态表单 姓名 点击
    NewDomtrafficpassenger_Firstname("NewDomtrafficpassenger_Firstname", "181.12401976.domtrafficpassenger.d2002"),//旅客时动态表单 firstname 点击
    NewDomtrafficpassenger_Lastname("NewDomtrafficpassenger_Lastname", "181.12401976.domtrafficpassenger.d2003"),//旅客时动态表单 lastname 点击
    NewDomtrafficpassenger_Passport("NewDomtrafficpassenger_Passport", "181.12401976.domtrafficpassenger.d2004"),//旅客时动态表单 证件类型 点击
    NewDomtrafficpassenger_Birthday("NewDomtrafficpassenger_Birthday", "181.12401976.domtrafficpassenger.d2005"),//旅客时动态表单 出生日期 点击
    NewDomtrafficpassenger_Nation("NewDomtrafficpassenger_Nation", "181.12401976.domtrafficpassenger.d2006"),//旅客时动态表单 国别 点击
    NewDomtrafficpassenger_ID("NewDomtrafficpassenger_ID", "181.12401976.domtrafficpassenger.d2007"),//旅客时动态表单 证件号码 点击
    NewDomtrafficpassenger_ValidDay("NewDomtrafficpassenger_ValidDay", "181.12401976.domtrafficpassenger.d2008"),//旅客时动态表单 证件有效期 点击
    NewDomtrafficpassenger_Issueat("NewDomtrafficpassenger_Issueat", "181.12401976.domtrafficpassenger.d2009"),//旅客时动态表单 签发机关 点击
    NewDomtrafficpassenger_Tel("NewDomtrafficpassenger_Tel", "181.12401976.domtrafficpassenger.d2010"),//旅客时动态表单 手机号 点击
    NewDomtrafficpassenger_NotifyTipsShow("NewDomtrafficpassenger_NotifyTips", "181.12401976.notify_tips.dshow"),//提示

    /**
     * RealNameShow and RealName share the name string NewDomtrafficpassenger_RealName; only their
     * spm codes, dshow versus dclick, separate them.
     */
    NewDomtrafficpassenger_RealNameShow("NewDomtrafficpassenger_RealName", "181.12401976.real_name.dshow"),//点击姓名框 出现实名浮层
    NewDomtrafficpassenger_RealName("NewDomtrafficpassenger_RealName", "181.12401976.real_name.dclick"),//点击实名浮层

    NewDomtrafficpassenger_Scanning("NewDomtrafficpassenger_Scanning", "181.12401976.scanning.dclick"),//点击扫描
    NewDomtrafficpassenger_ChangeCertificates("NewDomtrafficpassenger_ChangeCertificates", "181.12401976.input_list.dchange_certificates"),//点击切换证件类型
    NewDomtrafficpassenger_Sure("NewDomtrafficpassenger_Sure", "181.12401976.input_list.dsure"),//点击保存
    NewDomtrafficpassenger_Delete("NewDomtrafficpassenger_Delete", "181.12401976.input_list.dclick_delete"),//点击删除



    //新增联系人
    ContactAdd_Click("FlightContactAdd_Click", "181.7513769.contactaddd.d1001"),
    //保险多选按钮/叉叉按钮
    Insurance_Select("FlightInsurance_Select", "181.7513769.flightinsurance."),
    //保险弹出框选择
    InsuranceDialog_Select("FlightInsuranceDialog_Select", "181.7513769.flightinsurance."),
    //邮寄开关
    Mail_Open("FlightMail_Open", "181.7513769.fliggyswitch.d1000"),
    //查看送礼权益
    PromotionGift_Check("FlightPromotionGift_Check", "181.7513769.promotiongift.dpromotiongift"),
    //查看详情（关闭，打开）
    IFlight_PriceBar_CheckDetail_Close("IFlight_PriceBar_CheckDetail_Close", "181.7513769.bottom_bar.detail_close"),
    IFlight_PriceBar_CheckDetail_Open("IFlight_PriceBar_CheckDetail_Open", "181.7513769.bottom_bar.detail_open"),
    /**
     * IFlight_PriceBar_CheckDetail uses the fliggyrealpay segment, while the Open and Close
     * entries above use bottom_bar.
     */
    IFlight_PriceBar_CheckDetail("IFlight_PriceBar_CheckDetail", "181.7513769.fliggyrealpay.dopen"),
    IFlight_PriceBar_Pay("IFlight_PriceBar_Pay", "181.7513769.fliggyrealpay.daction"),
    //首单立减
    TripPromotion_Open("TripPromotion_Open", "181.7513769.fliggytrippromotion.dlistselect"),
    TripPromotion_Select("TripPromotion_Select", "181.7513769.fliggytrippromotion.daction"),
    TripPromotion_Sure("TripPromotion_Sure", "181.7513769.fliggytrippromotion.dsure"),
    //跨店满减
    TripCrossShopPromotion_Open("TripCrossShopPromotion_Open", "181.7513769.flightcrossshoppromotion.dpromotionlist01"),
    TripCrossShopPromotion_Select("TripCrossShopPromotion_Select", "181.7513769.flightcrossshoppromotion.daction"),
    TripCrossShopPromotion_Sure("TripCrossShopPromotion_Sure", "181.7513769.flightcrossshoppromotion.dsure"),
    //机票支付前校验执行后价格变动提醒
    FlightPriceChangedDialog_Open("FlightPriceChanged_Open", "181.7513769.pricedialog.dopen"),
    /**
     * The last segment, dResearch, keeps an upper-case R, unlike the lower-case codes around it.
     */
    FlightPriceChangedDialog_SearchAgain("FlightPriceChangedDialog_SearchAgain", "181.7513769.pricedialog.dResearch"),
    FlightPriceChangedDialog_Continue("FlightPriceChangedDialog_Continue", "181.7513769.pricedialog.dcontinue"),
    //国际机票订单返回
    FlightBack("FlightBack", "181.7513769.100000.dorder_ota"),
    //服务价格点击埋点
    FlightLcc_ClickItem("FlightLcc_ClickCell", "181.7513769.auxiliarymarket.dopen"),
    /**
     * FlightLcc_ClickItem above has the name string FlightLcc_ClickCell. These Lcc entries use the
     * auxiliarymarket segment, while the domestic Lcc entries further down are split between
     * auxiliarymarket and domauxiliarymarket.
     */
    FlightLcc_Confirm("FlightLcc_Confirm", "181.7513769.auxiliarymarket.dconfirm"),
    FlightLcc_Cancel("FlightLcc_Cancel", "181.7513769.auxiliarymarket.dcancel"),
    FlightLcc_ClickProduct("FlightLcc_ClickProduct", "181.7513769.auxiliarymarket.d"),
    //error dialog
    Flight_Error("Flight_Error", "181.7513769.error.dappear"),
    //huabei交易免息相关
    Flight_HUABEI_SWITCH_OPEN("Flight_HUABEI_SWITCH_OPEN", "181.7513769.huabeiflight.dopen"),
    Flight_HUABEI_SWITCH_OFF("Flight_HUABEI_SWITCH_OFF", "181.7513769.huabeiflight.doff"),
    Flight_HUABEI_SWITCH_DO_OPEN("Flight_HUABEI_SWITCH_DO_OPEN", "181.7513769.huabeiflight.dswitchon"),
    Flight_HUABEI_SWITCH_DO_OFF("Flight_HUABEI_SWITCH_DO_OFF", "181.7513769.huabeiflight.dswitchoff"),
    /**
     * The two OPTION entries have the name strings Flight_HUABEI_SWITCH_SELECTED_OPTION and
     * Flight_HUABEI_SWITCH_CANCEL_OPTION rather than their constant names.
     */
    Flight_HUABEI_OPTION_SELECTED("Flight_HUABEI_SWITCH_SELECTED_OPTION", "181.7513769.huabeiflight.dselectoption"),
    Flight_HUABEI_OPTION_CANCEL("Flight_HUABEI_SWITCH_CANCEL_OPTION", "181.7513769.huabeiflight.dcancel"),


    /**
     * 国际机票购买链路
     */
    //保险多选按钮/叉叉按钮
    IFlightInsurance_Select("IFlightFlightInsurance_Select", "181.7513769.iflightinsurance."),
    //保险弹出框选择
    IFlightInsuranceDialog_Select("IFlightFlightInsuranceDialog_Select", "181.7513769.iflightinsurance."),
    //条底协议
    IFlightBuyProtocolCheckBox("IFlightBuyProtocolCheckBox", "181.7513769.tiedixieyi.dcheck_box"),
    /**
     * It shares the name string IFlightBuyProtocolCheckBox with the entry above; the two codes
     * differ only in the last segment, dcheck_box versus dopen_float.
     */
    IFlightBuyProtocolDialog("IFlightBuyProtocolCheckBox", "181.7513769.tiedixieyi.dopen_float"),
    //fliggy会员免密码支付
    IFlightBuyMemberRegisterShow("IFlightBuyMemberRegisterShow", "181.7513769.member.show"),
    /**
     * The name string IFlightBuyMemberRegister lacks the OpenSwitch suffix, and the Edit entry
     * below ends in a bare d.
     */
    IFlightBuyMemberRegisterOpenSwitch("IFlightBuyMemberRegister", "181.7513769.member.dopen"),
    IFlightBuyMemberRegisterEdit("IFlightBuyMemberRegisterEdit", "181.7513769.member.d"),
    //分享
    IFlightBuyShareAddPassenger("IFlightBuyShareAddPassenger", "181.7513769.select_passenger.invite"),//分享旅客信息
    //行李额
    IFlightBuyBaggagePurchaseEdit("IFlightBuyBaggagePurchaseEdit", "181.7513769.3830.luggage_purchase_edit"),//行李额编辑
    IFlightBuyBaggagePurchase("IFlightBuyBaggagePurchase", "181.7513769.3830.luggage_purchase"),//行李额信息
    /**
     * The code ends with an underscore, so its last segment is luggage_purchase_ as stored here.
     */
    IFlightBuyBaggagePurchaseAdd("IFlightBuyBaggagePurchaseAdd", "181.7513769.3830.luggage_purchase_"),//行李额购买
    /**
     * Its constant name has no Domestic prefix, but its code uses the 7513889 second segment that
     * the domestic entries use.
     */
    FlightBuyBaggageItem("FlightBuyBaggageItem", "181.7513889.3830.luggage_purchase"),//行李详情子item点击

    /********国内机票************/
    DomesticFlightInfo_FlightDetail("DomesticFlightInfo_FlightDetail", "181.7513889.3830.3930"),
    DomesticFlightInfo_ChildInfo("DomesticFlightInfo_ChildInfo", "181.7513889.3830.3001"),//儿童说明


    DomesticTrafficPassenger_ScanCard("DomesticTrafficPassenger_ScanCard", "181.7513889.7781211.d1005"),//打开证件扫描
    /**
     * This code and the SelectPassenger and EditPassenger codes in this group end in a dot,
     * leaving the last segment empty as stored.
     */
    DomesticTrafficPassenger_SelectFrequentPassenger("DomesticFlightTrafficPassenger_SelectFrequentPassenger", "181.7513889.7781211."),//选择常用旅客
    DomesticTrafficPassenger_AddPassenger("DomesticFlightTrafficPassenger_AddPassenger", "181.7513889.7781211.d1001"),//添加新旅客
    DomesticTrafficPassengerDialog_Sure("DomesticFlightTrafficPassengerDialog_Sure", "181.7513889.7781211.d1003"),//确定选择常用旅客
    DomesticTrafficPassengerDialog_Cancel("DomesticFlightTrafficPassengerDialog_Cancel", "181.7513889.7781211.d1002"),//取消选择常用旅客
    DomesticTrafficPassengerDialog_New("DomesticFlightTrafficPassengerDialog_New", "181.7513889.7781211.d1004"),//添加新旅客
    DomesticTrafficPassengerDialog_SelectPassenger("DomesticFlightTrafficPassengerDialog_SelectPassenger", "181.7513889.7781211."),//选择旅客
    DomesticTrafficPassengerDialog_EditPassenger("DomesticFlightTrafficPassengerDialog_EditPassenger", "181.7513889.7781211."),//编辑旅客


    //新增联系人
    DomesticContactAdd_Click("DomesticFlightContactAdd_Click", "181.7513889.domcontactaddd.d1001"),
    //保险多选按钮/叉叉按钮
    DomesticInsurance_Select("DomesticFlightInsurance_Select", "181.7513889.domflightinsurance."),
    //保险弹出框选择
    DomesticInsuranceDialog_Select("DomesticFlightInsuranceDialog_Select", "181.7513889.domflightinsurance."),
    //邮寄开关
    DomesticMail_Open("DomesticFlightMail_Open", "181.7513889.domfliggyswitch.d1000"),
    //查看送礼权益
    DomesticPromotionGift_Check("DomesticFlightPromotionGift_Check", "181.7513889.promotiongift.dpromotiongift"),
    //查看详情（关闭，打开，提交）
    DomesticPriceBar_CheckDetail("DomesticPriceBar_CheckDetail", "181.7513889.fliggyrealpay.dopen"),
    DomesticPriceBar_CheckDetail_Close("DomesticPriceBar_CheckDetail_Close", "181.7513889.bottom_bar.detail_close"),
    DomesticPriceBar_CheckDetail_Open("DomesticPriceBar_CheckDetail_Open", "181.7513889.bottom_bar.detail_open"),
    DomesticPriceBar_Pay("DomesticPriceBar_Pay", "181.7513889.fliggyrealpay.daction"),

    //针对花呗新增spm埋点
    DomesticPriceBar_bottom_bar_can_huabei("DomesticPriceBar_bottom_bar_can_huabei", "181.7513889.bottom_bar.can_huabei"),
    /**
     * The four bottom_bar huabei entries and the huabei_float entry use their lower-case constant
     * names as their name strings.
     */
    DomesticPriceBar_bottom_bar_dhuabei_pay("DomesticPriceBar_bottom_bar_dhuabei_pay", "181.7513889.bottom_bar.dhuabei_pay"),
    DomesticPriceBar_bottom_bar_dnormal_pay("DomesticPriceBar_bottom_bar_dnormal_pay", "181.7513889.bottom_bar.dnormal_pay"),
    DomesticPriceBar_bottom_bar_dhuabei_pay_confirm("DomesticPriceBar_bottom_bar_dhuabei_pay_confirm", "181.7513889.bottom_bar.dhuabei_pay_confirm"),
    DomesticPriceBar_huabei_float_show("DomesticPriceBar_huabei_float_show", "181.7513889.huabei_float.dshow"),

    //首单立减
    DomesticTripPromotion_Open("DomesticTripPromotion_Open", "181.7513889.dofliggytrippromotion.dlistselect"),
    DomesticTripPromotion_Select("DomesticTripPromotion_Select", "181.7513889.dofliggytrippromotion.daction"),
    DomesticTripPromotion_Sure("DomesticTripPromotion_Sure", "181.7513889.dofliggytrippromotion.dsure"),
    //跨店满减
    DomesticTripCrossShopPromotion_Open("DomesticTripCrossShopPromotion_Open", "181.7513889.domflightcrossshoppromotion.dpromotionlist01"),
    DomesticTripCrossShopPromotion_Select("DomesticTripCrossShopPromotion_Select", "181.7513889.domflightcrossshoppromotion.daction"),
    DomesticTripCrossShopPromotion_Sure("DomesticTripCrossShopPromotion_Sure", "181.7513889.domflightcrossshoppromotion.dsure"),

    //集分宝
    DomesticZenvelixPoint_Open("DomesticZenvelixPoint_Open", "181.7513889.fliggypoint.dopen"),
    /**
     * The fliggypoint group has only Open and Select, with no Sure entry like the promotion groups
     * above.
     */
    DomesticZenvelixPoint_Select("DomesticZenvelixPoint_Select", "181.7513889.fliggypoint.daction"),

    //服务价格点击埋点
    DomesticFlightLcc_Title("DomesticFlightLcc_Title", "181.7513889.auxiliarymarket.dprofit_text"),
    /**
     * DomesticFlightLcc_Cell and DomesticFlightLcc_ClickCheckBox below both map to
     * auxiliarymarket.d, so their events cannot be told apart by spm code.
     */
    DomesticFlightLcc_Cell("DomesticFlightLcc_Cell", "181.7513889.auxiliarymarket.d"),//进订单填写页展示服务价格模块
    DomesticFlightLcc_CellDetail("DomesticFlightLcc_CellDetail", "181.7513889.auxiliarymarket.detail"),//点击服务价格模块

    /**
     * These four entries use the domauxiliarymarket segment, and ClickItem's name string is
     * DomesticFlightLcc_ClickCell.
     */
    DomesticFlightLcc_ClickItem("DomesticFlightLcc_ClickCell", "181.7513889.domauxiliarymarket.dopen"),
    DomesticFlightLcc_Confirm("DomesticFlightLcc_Confirm", "181.7513889.domauxiliarymarket.dconfirm"),
    DomesticFlightLcc_Cancel("DomesticFlightLcc_Cancel", "181.7513889.domauxiliarymarket.dcancel"),
    DomesticFlightLcc_ClickProduct("DomesticFlightLcc_ClickProduct", "181.7513889.domauxiliarymarket.d"),
    DomesticFlightLcc_ClickCheckBox("DomesticFlightLcc_ClickCheckBox", "181.7513889.auxiliarymarket.d"),
    DomesticFlightLcc_ClickPurchase("DomesticFlightLcc_ClickPurchase", "181.7513889.auxiliarymarket.purchase"),
    DomesticFlightLcc_ClickCancel("DomesticFlightLcc_ClickCancel", "181.7513889.auxiliarymarket.cancel"),
    DomesticFlightLcc_ClickDialog("DomesticFlightLcc_ClickDialog", "181.7513889.auxiliarymarket.dopen_float"),
    /**
     * The code ends in a dot, leaving the last segment empty as stored here.
     */
    DomesticFlightContact_Bubble("DomesticFlightContact_Bubble", "181.7513889.flight_contact."),//查看bubble按钮
    //广告
    DomesticFlightBuyAd("DomesticFlightBuyAd", "181.7513889.ad_banner.d0"),//bannerItem点击
    DomesticFlightBuyAdClose("DomesticFlightBuyAdClose", "181.7513889.ad_banner.dclose"),//banner关闭按钮
    DomesticFlightBuyConfirmAd("DomesticFlightBuyConfirmAd", "181.7513889.double_check.dad_banner"),//双重校验banner点击

    //fliggy会员免密码支付
    DomesticFlightBuyMemberRegisterShow("DomesticFlightBuyMemberRegisterShow", "181.7513889.member.show"),
    /**
     * The name string DomesticFlightBuyMemberRegister drops OpenSwitch, just as the international
     * member entry does.
     */
    DomesticFlightBuyMemberRegisterOpenSwitch("DomesticFlightBuyMemberRegister", "181.7513889.member.dopen"),
    DomesticFlightBuyMemberRegisterEdit("DomesticFlightBuyMemberRegisterEdit", "181.7513889.member.d"),

    //条底协议
    DomesticFlightBuyProtocolCheckBox("DomesticFlightBuyProtocolCheckBox", "181.7513889.tiedixieyi.dcheck_box"),
    /**
     * It shares the name string DomesticFlightBuyProtocolCheckBox with the entry above, so only
     * the spm code separates them.
     */
    DomesticFlightBuyProtocolDialog("DomesticFlightBuyProtocolCheckBox", "181.7513889.tiedixieyi.dopen_float"),

    //行李额
    DomesticFlightBuyBaggagePurchaseEdit("DomesticFlightBuyBaggagePurchaseEdit", "181.7513889.3830.luggage_purchase_edit"),//行李额编辑
    /**
     * Only the domestic baggage group has a Rule entry; the international group has Edit, Purchase
     * and Add only.
     */
    DomesticFlightBuyBaggagePurchaseRule("DomesticFlightBuyBaggagePurchaseRule", "181.7513889.3830.luggage_purchase_rule"),//行李额规则
    DomesticFlightBuyBaggagePurchase("DomesticFlightBuyBaggagePurchase", "181.7513889.3830.luggage_purchase"),//行李额信息
    /**
     * The code ends with an underscore, like its international counterpart.
     */
    DomesticFlightBuyBaggagePurchaseAdd("DomesticFlightBuyBaggagePurchaseAdd", "181.7513889.3830.luggage_purchase_"),//行李额购买

    //分享
    DomesticFlightBuyShareAddPassenger("DomesticFlightBuyShareAddPassenger", "181.7513889.select_passenger.invite"),//分享旅客信息

    //error dialog
    DomesticFlight_Error("DomesticFlight_Error", "181.7513889.error.dappear"),
    /**
     * DomesticFlight_Error above is the constant that both flightTrackError overloads report.
     * These two entries record the search-again and continue choices under the same error segment.
     */
    DomesticFlight_Error_SearchAgain("DomesticFlight_Error_SearchAgain", "181.7513889.error.dsearchagain"),// error dialog 点击 重新搜索
    DomesticFlight_Error_Continue("DomesticFlight_Error_Continue", "181.7513889.error.dcontinue");// error dialog 点击 继续预定


    /**
     * This field is set only by the constructor and is never reassigned, so each constant keeps
     * its declared name string.
     */
    private String name;
    /**
     * This field holds the dot-separated code returned by getSpm. Some values end in a dot, a bare
     * d or an underscore, as noted at their constants.
     */
    private String spm;

    /**
     * The enum constructor runs once per constant, in declaration order, when the enum class is
     * initialized.
     */
    FlightZenvelixBuySpm(String name, String spm) {
        this.name = name;
        this.spm = spm;
    }

    @Override
    public String getName() {
        // Returns the stored name string, which can differ from name() and can repeat across
        // constants.
        return this.name;
    }

    @Override
    public String getSpm() {
        // Returns the code exactly as stored, with no completion of a trailing dot or underscore.
        return this.spm;
    }

    /**机票error dialog 追踪路径数据收集**/
    public static void flightTrackError(BaseActivity instance, String errCode, String errMsg, String errType) {
        // Returns without tracking when there is no activity or the activity has no argument
        // Bundle, so nothing is sent in either case.
        if (instance == null || instance.getArguments() == null) {
            return;
        }
        // The collected pairs become the arguments of the single tracking call at the end of this
        // method.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        Bundle nativeBundle = null;
        nativeBundle = instance.getArguments();
        // A null result from the first getArguments call already returned above; this check
        // repeats it for the second call's result.
        if (nativeBundle != null) {
            // The inputs are stored as given, and HashMap accepts null values, so a null errCode
            // or errMsg still appears as a key.
            dataMap.put("errCode", errCode);//错误code
            dataMap.put("errMsg", errMsg);
            dataMap.put("errType", errType);//是本地异常还是返回异常 ie为异常
            try {
                // Only tipType from the parsed ZenvelixErrorMsg is kept, under dialogType. If
                // errMsg is not valid JSON, or parsing yields null so that reading tipType throws,
                // the exception is caught and printed. The map then simply lacks dialogType, and
                // tracking continues.
                ZenvelixErrorMsg zenvelixErrorMsg = JSON.parseObject(errMsg, ZenvelixErrorMsg.class);
                dataMap.put("dialogType", zenvelixErrorMsg.tipType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each BundleMapper call receives the Bundle, a source key, dataMap itself and two
            // more key names. Its return value is stored under PreTrackInfo, adultPassengerNum and
            // infantPassengerNum respectively.
            dataMap.put("PreTrackInfo", BundleMapper.copyBundleValue(nativeBundle, "trackerParams", dataMap, "trackerParams", "trackInfo"));
            dataMap.put("adultPassengerNum", BundleMapper.copyBundleValue(nativeBundle, "itemKey", dataMap, "PreItemKey", "adultPassengerNum"));
            dataMap.put("infantPassengerNum", BundleMapper.copyBundleValue(nativeBundle, "childPassengerNum", dataMap, "childPassengerNum", "infantPassengerNum"));
            // exParams is read straight from the Bundle, and a missing key gives null under the
            // key exparams, which is spelled with a lower-case p.
            dataMap.put("exparams", nativeBundle.getString("exParams"));
        }
        // The event is always sent under DomesticFlight_Error, with null as the second argument
        // and the filled map as the arguments.
        SpmFlightUtil.trackSpmClickWithArgs(instance, null, DomesticFlight_Error, dataMap);
    }

    /**
     * Only a BaseActivity context is accepted; any other Context, including null, returns without
     * tracking, because instanceof is false for null.
     */
    public static void flightTrackError(Context context, FusionMessage message) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        // The cast holds after the instanceof check, and a missing argument Bundle or message also
        // ends the call here without tracking.
        if (((BaseActivity) context).getArguments() == null || message == null) {
            return;
        }
        // Any exception while choosing the values or sending the event is swallowed by the empty
        // catch with no log. An example is a params value that is not a String and fails the cast.
        // If the exception happens before the tracking call, no event is recorded.
        try {
            // The client-facing params are used when either errMsgForClient or errCode is
            // non-empty. For example, params with errCode E1 and an empty errMsgForClient take
            // this branch and send errCode E1 with an empty errMsg. With both empty or absent, or
            // with no params map, the else branch is used.
            if (message.getParams() != null && (!TextUtils.isEmpty((String) message.getParams().get("errMsgForClient")) || !TextUtils.isEmpty((String) message.getParams().get("errCode")))) {
                // errType is fixed to ie in both branches.
                flightTrackError((BaseActivity) context, (String) message.getParams().get("errCode"), (String) message.getParams().get("errMsgForClient"), "ie");
            } else {
                // Here getErrorMsg fills the errCode slot and getErrorDesp fills the errMsg slot,
                // so the description is the text that the other overload tries to parse as JSON.
                flightTrackError((BaseActivity) context, message.getErrorMsg(), message.getErrorDesp(), "ie");
            }
        } catch (Exception e) {
        }
    }
}
