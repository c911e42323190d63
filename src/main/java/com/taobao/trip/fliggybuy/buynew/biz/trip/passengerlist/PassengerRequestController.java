/*
 * Fetches a traveller's saved passengers and turns them into display beans for the passenger
 * picker. requestPassengers reads ids, an optional passenger template and the current traveller
 * list from its params, then queries FTripPassengersNet. On success the passengers, vacations and
 * module arrays are joined and passed to handlePassengers, which flattens each entry's first
 * certificate, builds a display bean with buildPassengerBean and splits entries into supported and
 * unsupported groups. The final list (add row, supported rows, then an optional title and
 * unsupported rows) goes to the callback with the pairs of preselected passengers.
 * buildPassengerBean reads the travellerList stored by requestPassengers to mark selection, so the
 * request must set it first.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.AlllPassengerBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.PassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FTripPassengersNet;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PassengerRequestController {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Receives the assembled list; when it is null, handlePassengers builds the list and then
     * drops it.
     */
    private PassengerRequestCallBack callBack;
    /**
     * Only overwritten when the params contain travellerList, so a call without that key keeps the
     * list from the previous call.
     */
    private JSONArray travellerList = null;
    Activity activity;
    /**
     * Created only when an activity is given; otherwise it stays null.
     */
    private UIHelper uiHelper;
    /**
     * Maps passenger field names to display labels; buildPassengerBean reads only the phoneNumber
     * entry.
     */
    private JSONObject fieldLabels = JSON.parseObject("{\n" +
            "  \"phoneNumber\":\"手机号\",\n" +
            "  \"email\":\"邮箱\",\n" +
            "  \"birthday\":\"生日\",\n" +
            "  \"sex\":\"性别\",\n" +
            "  \"height\": \"身高\",\n" +
            "  \"weight\": \"体重\",\n" +
            "  \"shoeSize\": \"鞋码\",\n" +
            "  \"certIssueCountry\": \"签发国\",\n" +
            "  \"validUntil\": \"有效期\",\n" +
            "  \"certIssuePlace\": \"签发地\",\n" +
            "  \"certIssueDate\":\"签发日期\",\n" +
            "  \"ticketAddr\":\"罚单接收地址\",\n" +
            "  \"licenceType\":\"驾照类型\",\n" +
            "  \"firstLicence\":\"初次领取驾照日期\",\n" +
            "  \"licenceStart\":\"驾照有效开始日期\"\n" +
            "}");


    public interface PassengerRequestCallBack {
        void onSuccess(List<SubPassengersBean> list, JSONArray jsonArray);
    }

    // Indexed by the numeric certType of a passenger
    private String[] certTypeNames = new String[]{"身份证", "护照", "学生证", "军人证", "回乡证", "台胞证", "港澳通行证", "国际海员", "外国人永久居留证", "其他证件", "警官证", "士兵证", "台湾通行证", "入台证", "户口簿", "出生证明", "驾照", "港澳居民居住证", "台湾居民居住证"};

    public PassengerRequestController(Activity activity, PassengerRequestCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The trailing return has no effect; the constructor only ever creates the helper when an
        // activity is present.
        if (activity != null) {
            if (this.uiHelper == null) {
                this.uiHelper = new UIHelper(activity);
            }
            return;
        }
    }

    public void requestPassengers(JSONObject params) {
        JSONArray passengerTemplate;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, params});
            return;
        }
        // The four ids start out as one shared empty string, and any key missing from params
        // leaves its id empty.
        String skuId = "";
        String itemId = skuId;
        String sceneCode = itemId;
        String bizCode = sceneCode;
        JSONArray templatePassengers = null;
        if (params != null) {
            if (params.containsKey("skuId")) {
                skuId = params.getString("skuId");
            }
            if (params.containsKey("itemId")) {
                itemId = params.getString("itemId");
            }
            if (params.containsKey("sceneCode")) {
                sceneCode = params.getString("sceneCode");
            }
            if (params.containsKey("bizCode")) {
                bizCode = params.getString("bizCode");
            }
            // The nested travellerTemplateVO.passenger array wins; the top-level passenger array
            // is read only when travellerTemplateVO is absent, not when it merely lacks a
            // passenger entry.
            if (params.containsKey("templateJson")) {
                JSONObject templateJson = params.getJSONObject("templateJson");
                if (templateJson.containsKey("travellerTemplateVO")) {
                    JSONObject travellerTemplate = templateJson.getJSONObject("travellerTemplateVO");
                    if (travellerTemplate.containsKey("passenger")) {
                        templatePassengers = travellerTemplate.getJSONArray("passenger");
                    }
                } else if (templateJson.containsKey("passenger")) {
                    templatePassengers = templateJson.getJSONArray("passenger");
                }
            }
            if (params.containsKey("travellerList")) {
                this.travellerList = params.getJSONArray("travellerList");
            }
            passengerTemplate = templatePassengers;
        } else {
            passengerTemplate = null;
        }
        // An absent template is sent as an empty array, so the query always carries a serialised
        // array ("[]").
        if (passengerTemplate == null) {
            passengerTemplate = new JSONArray();
        }
        // A second dispatch point receives the resolved values, so a replacement can take over the
        // query after parsing.
        ISurgeon querySurgeon = $surgeonFlag;
        if (InstrumentAPI.support(querySurgeon, "2")) {
            querySurgeon.surgeon$dispatch("2", new Object[]{this, sceneCode, passengerTemplate, bizCode, skuId, itemId});
            return;
        }
        FTripPassengersNet.queryPassengers(true, "vacation", sceneCode, bizCode, skuId, itemId, passengerTemplate.toJSONString(), new NetCallback() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object obj, FusionMessage message) {
                PassengersBean bean = (PassengersBean) obj;
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, bean, message});
                    return;
                }
                if (message != null) {
                    // A success is tracked only when a message is present; the error code is
                    // stringified by concatenation.
                    TrackTripUtil.trackResult(true, message.getErrorCode() + "", message.getErrorMsg(), "2001");
                }
                try {
                    JSONArray passengers = bean.passengers;
                    JSONArray vacations = bean.vacations;
                    JSONArray module = bean.module;
                    // The passengers array is extended in place, so entries come in the order
                    // passengers, vacations, module, and the indexes assigned later follow that
                    // order.
                    if (passengers == null) {
                        passengers = new JSONArray();
                    }
                    if (vacations != null && vacations.size() > 0) {
                        passengers.addAll(vacations);
                    }
                    if (module != null && module.size() > 0) {
                        passengers.addAll(module);
                    }
                    PassengerRequestController.handlePassengers(PassengerRequestController.this, passengers);
                } catch (Exception e) {
                    LogUtils.a("PassengerHelper", e.getMessage());
                }
            }

            @Override
            public void onFailure(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                if (message != null) {
                    TrackTripUtil.trackResult(false, message.getErrorCode() + "", message.getErrorMsg(), "2001");
                }
                // On failure only a toast is shown; the callback is never called, so callers get
                // no list.
                ZenvelixBuyUtils.showErrorToast(activity, message);
            }
        });
    }

    /**
     * Static, with the controller passed in explicitly, so the network callback can reach the
     * instance's callBack and travellerList.
     */
    static void handlePassengers(PassengerRequestController controller, JSONArray passengerArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{controller, passengerArray});
            return;
        }
        try {
            List supported = new ArrayList();
            List unsupported = new ArrayList();
            JSONArray toPairs = new JSONArray();
            if (passengerArray.size() > 0) {
                for (int i = 0; i < passengerArray.size(); i++) {
                    // Each entry is cast to JSONObject; a non-object entry throws and lands in the
                    // Throwable catch below, discarding the whole list.
                    JSONObject passengerObject = (JSONObject) passengerArray.get(i);
                    if (passengerObject != null) {
                        // Merging happens before parsing, so fields of the first certificate reach
                        // the parsed bean as top-level fields.
                        mergeCertInfo(passengerObject);
                        AlllPassengerBean allPassengerBean = JSON.parseObject(passengerObject.toJSONString(), AlllPassengerBean.class);
                        if (allPassengerBean == null) {
                            // A null parse ends the whole method: entries already processed are
                            // discarded and no callback fires.
                            return;
                        }
                        SubPassengersBean subPassengerBean = controller.buildPassengerBean(allPassengerBean, passengerObject);
                        // Only validCert 0 counts as unsupported; any other value is treated as
                        // supported.
                        if (allPassengerBean.validCert == 0) {
                            // Indexes count within each group separately, so the third supported
                            // passenger gets "2" while the first unsupported one gets "0".
                            subPassengerBean.index = String.valueOf(unsupported.size());
                            subPassengerBean.passengerItemType = PassengerItemType.PASSENGER_ITEM_NOT_SUPPORT;
                            unsupported.add(subPassengerBean);
                        } else {
                            subPassengerBean.index = String.valueOf(supported.size());
                            subPassengerBean.passengerItemType = PassengerItemType.PASSENGER_ITEM_SUPPORT;
                            // Pairs are built only for supported passengers, and only the selected
                            // ones are collected for the callback.
                            subPassengerBean.toPairs(subPassengerBean.allData);
                            if (subPassengerBean.selected) {
                                toPairs.add(subPassengerBean.pairs);
                            }
                            supported.add(subPassengerBean);
                        }
                    }
                }
            }
            // With two supported and one unsupported passenger the result is [add, supported 0,
            // supported 1, title, unsupported 0], five rows; with no unsupported passengers there
            // is no title row.
            ArrayList items = new ArrayList();
            SubPassengersBean addItem = new SubPassengersBean();
            addItem.passengerItemType = PassengerItemType.PASSENGER_ADD;
            items.add(addItem);
            items.addAll(supported);
            if (unsupported.size() > 0) {
                SubPassengersBean titleItem = new SubPassengersBean();
                titleItem.disOptionsTitle = "暂不支持以下证件类型";
                titleItem.passengerItemType = PassengerItemType.PASSENGER_TITLE;
                items.add(titleItem);
                items.addAll(unsupported);
            }
            if (controller.callBack != null) {
                controller.callBack.onSuccess(items, toPairs);
            }
        } catch (Throwable throwable) {
            // Any Throwable, including a NumberFormatException from a non-numeric certType in
            // buildPassengerBean, is logged and ends the method without a callback.
            UniApi.getLogger().e("PassengerHelper", throwable.getMessage());
        }
    }

    /**
     * Builds one display bean from the parsed passenger and its raw JSON. The raw object is kept
     * as allData and updated in place with the resolved id and name, so later pair building and
     * click handling see those values.
     */
    public SubPassengersBean buildPassengerBean(AlllPassengerBean allPassengerBean, JSONObject allData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (SubPassengersBean) surgeon.surgeon$dispatch("5", new Object[]{this, allPassengerBean, allData});
        }
        SubPassengersBean subPassengersBean = new SubPassengersBean();
        subPassengersBean.allData = allData;
        // Id priority is passengerId, then id, then vacationId; the first non-empty one wins.
        if (!TextUtils.isEmpty(allPassengerBean.passengerId)) {
            subPassengersBean.id = allPassengerBean.passengerId;
        } else if (!TextUtils.isEmpty(allPassengerBean.id)) {
            subPassengersBean.id = allPassengerBean.id;
        } else if (!TextUtils.isEmpty(allPassengerBean.vacationId)) {
            subPassengersBean.id = allPassengerBean.vacationId;
        }
        // The resolved id overwrites passengerId in the raw data, so a passenger known only by
        // vacationId now carries it under passengerId.
        subPassengersBean.allData.put("passengerId", subPassengersBean.id);
        ISurgeon selectSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(selectSurgeon, "9")) {
            selectSurgeon.surgeon$dispatch("9", new Object[]{this, subPassengersBean});
        } else {
            // A passenger is preselected when it appears in the traveller list
            subPassengersBean.selected = false;
            if (this.travellerList != null && this.travellerList.size() > 0) {
                int i = 0;
                while (true) {
                    if (i >= this.travellerList.size()) {
                        break;
                    }
                    // A traveller's passenger is compared by passengerId when that key exists; id
                    // is consulted only when passengerId is absent. The first match stops the
                    // loop, so a traveller passenger {"id":"7"} selects a bean whose id is "7".
                    JSONObject traveller = (JSONObject) this.travellerList.get(i);
                    if (traveller != null && traveller.containsKey("passenger")) {
                        JSONObject travellerPassenger = traveller.getJSONObject("passenger");
                        if (travellerPassenger != null) {
                            if (travellerPassenger.containsKey("passengerId")) {
                                if (TextUtils.equals(travellerPassenger.getString("passengerId"), subPassengersBean.id)) {
                                    subPassengersBean.selected = true;
                                    break;
                                }
                            } else if (travellerPassenger.containsKey("id") && TextUtils.equals(travellerPassenger.getString("id"), subPassengersBean.id)) {
                                subPassengersBean.selected = true;
                                break;
                            }
                        }
                    }
                    i++;
                }
            }
        }
        ISurgeon titleSurgeon = $surgeonFlag;
        SubPassengersBean.MoreTipBean title;
        if (InstrumentAPI.support(titleSurgeon, "6")) {
            title = (SubPassengersBean.MoreTipBean) titleSurgeon.surgeon$dispatch("6", new Object[]{this, allPassengerBean, subPassengersBean});
        } else {
            title = new SubPassengersBean.MoreTipBean();
            title.color = "#333333";
            title.fontSize = "14";
            // With chineseName "A", lastName "B" and firstName "C" the title becomes "A/BC"; the
            // later branches each try a single name field in turn.
            if (!TextUtils.isEmpty(allPassengerBean.chineseName) && !TextUtils.isEmpty(allPassengerBean.firstName) && !TextUtils.isEmpty(allPassengerBean.lastName)) {
                title.value = allPassengerBean.chineseName + "/" + allPassengerBean.lastName + allPassengerBean.firstName;
            } else if (!TextUtils.isEmpty(allPassengerBean.name)) {
                title.value = allPassengerBean.name;
            } else if (!TextUtils.isEmpty(allPassengerBean.chineseName)) {
                title.value = allPassengerBean.chineseName;
            } else if (!TextUtils.isEmpty(allPassengerBean.englishName)) {
                title.value = allPassengerBean.englishName;
            } else if (TextUtils.isEmpty(allPassengerBean.firstName) || TextUtils.isEmpty(allPassengerBean.lastName)) {
                title.value = "";
            } else {
                title.value = allPassengerBean.lastName + allPassengerBean.firstName;
            }
            // The display name is written back into the raw data only on this path, not when the
            // dispatch replacement builds the title.
            subPassengersBean.allData.put("name", title.value);
        }
        subPassengersBean.title = title;
        ISurgeon subTitleSurgeon = $surgeonFlag;
        SubPassengersBean.MoreTipBean subTitle;
        if (InstrumentAPI.support(subTitleSurgeon, "7")) {
            subTitle = (SubPassengersBean.MoreTipBean) subTitleSurgeon.surgeon$dispatch("7", new Object[]{this, allPassengerBean});
        } else {
            subTitle = new SubPassengersBean.MoreTipBean();
            // The subtitle is filled only when both certType and certNumber are present; otherwise
            // it stays empty.
            if (!TextUtils.isEmpty(allPassengerBean.certType) && !TextUtils.isEmpty(allPassengerBean.certNumber)) {
                subTitle.color = "#333333";
                subTitle.fontSize = "13";
                subTitle.labelColor = "#999999";
                // certType is parsed as a number and used as an index, so "1" selects the second
                // name; an index of 19 or more leaves label and value unset while the colours are
                // still set.
                int certTypeIndex = Integer.parseInt(allPassengerBean.certType);
                if (certTypeIndex < this.certTypeNames.length) {
                    subTitle.label = this.certTypeNames[certTypeIndex];
                    subTitle.value = allPassengerBean.certNumber;
                }
            }
        }
        subPassengersBean.subTitle = subTitle;
        ISurgeon moreTipSurgeon = $surgeonFlag;
        SubPassengersBean.MoreTipBean moreTip;
        if (InstrumentAPI.support(moreTipSurgeon, "8")) {
            moreTip = (SubPassengersBean.MoreTipBean) moreTipSurgeon.surgeon$dispatch("8", new Object[]{this, allPassengerBean, allData, subPassengersBean, subTitle});
        } else {
            moreTip = new SubPassengersBean.MoreTipBean();
            // fullInfo is checked first, so an incomplete passenger shows the fixed warning even
            // when validateInfo is also 0; both warning branches disable the row.
            if (allPassengerBean.fullInfo == 0) {
                moreTip.fontSize = "12";
                moreTip.color = "#FF5000";
                moreTip.value = "信息不全，请补充";
                subPassengersBean.disable = true;
            } else if (allPassengerBean.validateInfo != null && allPassengerBean.validateInfo.intValue() == 0) {
                moreTip.fontSize = "12";
                moreTip.color = "#FF5000";
                moreTip.value = allPassengerBean.briefMsg;
                subPassengersBean.disable = true;
            } else {
                moreTip.fontSize = "13";
                moreTip.color = "#333333";
                moreTip.labelColor = "#999999";
                String labelValue = this.fieldLabels.getString("phoneNumber");
                // subPassengersBean.allData is the same object as allData, assigned at the start
                // of this method, so both names refer to one map.
                if (subPassengersBean.allData != null && allData.containsKey("phoneNumber")) {
                    String value = allData.getString("phoneNumber");
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(labelValue)) {
                        moreTip.label = labelValue;
                        moreTip.value = value;
                    }
                }
            }
        }
        subPassengersBean.moreTip = moreTip;
        // Every built bean gets the same fixed icon address.
        subPassengersBean.leftIcon = "https://gw.alicdn.com/tfs/TB1D0bH42b2gK0jSZK9XXaEgFXa-194-200.png";
        return subPassengersBean;
    }

    // Copies the fields of the first certificate into the passenger without overwriting existing keys
    public static void mergeCertInfo(JSONObject passenger) {
        // certList is checked first; passengerCertDtos is used only when the certList key is
        // absent. Only the first certificate is merged, and existing keys keep their values, so
        // with a passenger holding "name" and a certificate holding "name" and "certType", only
        // certType is copied.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{passenger});
        } else if (passenger.containsKey("certList")) {
            JSONArray certList = passenger.getJSONArray("certList");
            if (certList != null && certList.size() > 0) {
                JSONObject certObject = (JSONObject) certList.get(0);
                if (certObject != null) {
                    for (String key : certObject.keySet()) {
                        Object value = certObject.get(key);
                        if (!passenger.containsKey(key)) {
                            passenger.put(key, value);
                        }
                    }
                }
            }
        } else if (passenger.containsKey("passengerCertDtos")) {
            JSONArray certDtos = passenger.getJSONArray("passengerCertDtos");
            if (certDtos != null && certDtos.size() > 0) {
                JSONObject certObject2 = (JSONObject) certDtos.get(0);
                if (certObject2 != null) {
                    for (String key2 : certObject2.keySet()) {
                        Object value2 = certObject2.get(key2);
                        if (!passenger.containsKey(key2)) {
                            passenger.put(key2, value2);
                        }
                    }
                }
            }
        }
    }
}
