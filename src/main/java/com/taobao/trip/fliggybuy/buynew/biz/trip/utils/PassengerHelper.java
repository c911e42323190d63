/*
 * Builds the traveller options for a booking popup. loadPassengers reads ids, scene and business
 * codes, a field template and the already chosen travellers from the component's fields, then
 * sends them in a passenger query. The success callback merges every returned row into one array,
 * and parsePassengers turns each row into a SubPassengersBean with a title, a certificate
 * subtitle, a status tip and a selected flag. It then hands the enabled and disabled lists to
 * updateOptions. travellerList is stored by loadPassengers and read later inside the asynchronous
 * callback, so a second load replaces the selection source for any reply still pending.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.AlllPassengerBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.PassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FTripPassengersNet;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The view manager goes to BaseTripPopHelper, and the final option lists are passed to its
 * updateOptions.
 */
public class PassengerHelper extends BaseTripPopHelper {

    Activity activity ;
    UIHelper uiHelper;
    private IDMComponent component ;
    /**
     * These four codes are sent as empty strings when the component fields lack them.
     */
    private String sceneCode = "";
    private String bizCode = "";
    private String skuId = "";
    private String itemId = "";
    /**
     * Field descriptors from the order template are serialized into the query; loadPassengers
     * replaces null with an empty array before sending.
     */
    private JSONArray passengers = null;
    /**
     * Entries already chosen on the order, each with a nested passenger object, used only to set
     * the selected flag on returned rows.
     */
    private JSONArray travellerList = null ;
    private boolean passengerTangentialSwitch= false;
    /**
     * Maps template field names to Chinese display labels; buildLabelMap filters these names, and
     * parsePassengers uses the phoneNumber label for the tip line.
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

    /**
     * component and uiHelper are assigned only after the null check, so loadPassengers needs this
     * to have run with a non-null activity.
     */
    public PassengerHelper(Activity activity , IDMComponent component , BaseViewManager viewManager ) {
        super(viewManager);
        this.activity = activity ;
        if(activity==null) {
            return;
        }
        this.component = component;
        if(uiHelper == null) {
            uiHelper = new UIHelper(activity);
        }
    }

    /**
     * Call after construction; it reads component fields and starts the network query, and results
     * arrive later through the callback.
     */
    public void loadPassengers(){
        JSONObject fields = component.getFields();
        if (fields != null) {
            if (fields.containsKey("skuId")) {
                skuId = fields.getString("skuId");
            }
            if (fields.containsKey("itemId")) {
                itemId = fields.getString("itemId");
            }
            if (fields.containsKey("sceneCode")) {
                sceneCode = fields.getString("sceneCode");
            }
            if (fields.containsKey("bizCode")) {
                bizCode = fields.getString("bizCode");
            }
            // The template comes in two shapes: fields nested under travellerTemplateVO, or a
            // passenger array directly on templateJson. If travellerTemplateVO exists without
            // passenger, the direct array is not checked.
            if (fields.containsKey("templateJson")) {
                JSONObject temp = fields.getJSONObject("templateJson");
                if (temp.containsKey("travellerTemplateVO")) {
                    JSONObject travelTemp = temp.getJSONObject("travellerTemplateVO");
                    if (travelTemp.containsKey("passenger")) {
                        passengers = travelTemp.getJSONArray("passenger");
                        buildLabelMap(passengers);
                    }
                } else if (temp.containsKey("passenger")) {
                    passengers = temp.getJSONArray("passenger");
                    buildLabelMap(passengers);
                }
            }
            // A flag from the component, passed unchanged as the first query argument.
            if(fields.containsKey("upcPassengerTangentialSwitch")){
                passengerTangentialSwitch = fields.getBoolean("upcPassengerTangentialSwitch");
            }
            if (fields.containsKey("travellerList")) {
                travellerList = fields.getJSONArray("travellerList");
            }
        }
        // Guarantees the request carries a serialized empty array rather than failing on a null
        // template.
        if (passengers == null) {
            passengers = new JSONArray();
        }
        queryPassengers(passengerTangentialSwitch , sceneCode, passengers, bizCode, skuId, itemId);
    }

    /**
     * Shows a loading dialog and issues the query; both callbacks dismiss it and report the
     * outcome under tracking code 2001.
     */
    private void queryPassengers(boolean passengerTangentialSwitch, String sceneCode ,  JSON passengers, String bizCode, String skuId, String itemId) {
        uiHelper.showLoadingWithMessage("");
        // The product type is fixed to vacation, and the template array is sent as its JSON
        // string.
        FTripPassengersNet.queryPassengers(passengerTangentialSwitch, "vacation" , sceneCode , bizCode , skuId , itemId, String.valueOf(passengers.toJSONString()), new NetCallback() {
            @Override
            public void onSuccess(Object o, FusionMessage mtopResponse) {
                // The cast sits outside the try block below, so only failures after it are caught
                // and logged.
                PassengersBean responseData = (PassengersBean) o;
                if (uiHelper != null) {
                    uiHelper.dismissDialog();
                }
                if (mtopResponse != null) {
                    TrackTripUtil.trackResult(true, "" + mtopResponse.getErrorCode(), mtopResponse.getErrorMsg(), "2001");
                }
                try {
                    // Rows are merged in order: passengers first, then vacations, then module.
                    // addAll appends to the response's own passengers array, so the option order
                    // follows this sequence.
                    JSONArray passengersAll = responseData.passengers;
                    JSONArray vacations = responseData.vacations;
                    JSONArray module = responseData.module;
                    if (passengersAll == null) {
                        passengersAll = new JSONArray();
                    }
                    if (vacations != null && vacations.size() > 0) {
                        passengersAll.addAll(vacations);
                    }
                    if (module != null && module.size() > 0) {
                        passengersAll.addAll(module);
                    }
                    parsePassengers(passengersAll);
                } catch (Exception e) {
                    LogUtils.a("PassengerHelper", e.getMessage());
                }
            }

            @Override
            public void onFailure(FusionMessage response) {
                if (uiHelper != null) {
                    uiHelper.dismissDialog();
                }
                if (response != null) {
                    TrackTripUtil.trackResult(false, "" + response.getErrorCode(), response.getErrorMsg(), "2001");
                }
                // On failure the user sees an error toast built from the response.
                ZenvelixBuyUtils.showErrorToast(activity, response);
            }

        });
    }


    /**
     * Keeps template order and only names known to fieldLabels. For example, a template of
     * [{name:"email"},{name:"x"}] yields {email: its label}, and blank or missing names are
     * skipped.
     */
    private LinkedHashMap<String , String> buildLabelMap(JSONArray eachFields){
        LinkedHashMap<String, String> labelsMap = new LinkedHashMap<>();
        if (eachFields != null && eachFields.size() > 0) {
            for (int i = 0; i < eachFields.size(); i++) {
                JSONObject item = (JSONObject) eachFields.get(i);
                if (item != null && item.containsKey("name")) {
                    String fieldName = item.getString("name");
                    if (!TextUtils.isEmpty(fieldName)) {
                        if (fieldLabels.containsKey(fieldName)) {
                            labelsMap.put(fieldName, fieldLabels.getString(fieldName));
                        }
                    }
                }
            }
        }
        return labelsMap;
    }

    /**
     * Converts merged response rows into option beans, splitting them into enabled and disabled
     * lists by validCert.
     */
    private void parsePassengers(JSONArray passengers) {
        ArrayList<SubPassengersBean> enableData = new ArrayList<SubPassengersBean>();
        ArrayList<SubPassengersBean> unEnableData = new ArrayList<>();
        if (passengers != null && passengers.size() > 0) {
            for (int i = 0; i < passengers.size(); i++) {
                JSONObject itemObject = (JSONObject) passengers.get(i);
                if (itemObject == null) {
                    continue;
                }
                // Runs before bean parsing so that certType and certNumber copied from the first
                // certificate are visible to the parsed bean.
                mergeCertInfo(itemObject);
                AlllPassengerBean data = JSON.parseObject(itemObject.toJSONString(), AlllPassengerBean.class);
                if (data == null) {
                    return;
                }
                //对passengerBean 进行组装一次， 适配模板
                SubPassengersBean subPassenger = new SubPassengersBean();
                subPassenger.allData = itemObject;
                // Id priority: passengerId, then id, then vacationId. The chosen value is written
                // back into allData so later code can read passengerId uniformly.
                if (!TextUtils.isEmpty(data.passengerId)) {
                    subPassenger.id = data.passengerId;
                } else if (!TextUtils.isEmpty(data.id)) {
                    subPassenger.id = data.id;
                } else if (!TextUtils.isEmpty(data.vacationId)) {
                    subPassenger.id = data.vacationId;
                }
                subPassenger.allData.put("passengerId", subPassenger.id);
                subPassenger.selected = false;
                // Selection matches on the pre-selected passenger's passengerId when that key
                // exists; only when it is absent is its id key compared. The first match stops the
                // scan.
                if (travellerList != null && travellerList.size() > 0) {
                    for (int t = 0; t < travellerList.size(); t++) {
                        JSONObject travellerIt = (JSONObject) travellerList.get(t);
                        if (travellerIt != null
                                && travellerIt.containsKey("passenger")) {
                            JSONObject preSelect = travellerIt.getJSONObject("passenger");
                            if (preSelect != null) {
                                if (preSelect.containsKey("passengerId")) {
                                    if (TextUtils.equals(preSelect.getString("passengerId"), subPassenger.id)) {
                                        subPassenger.selected = true;
                                        break;
                                    }
                                } else if (preSelect.containsKey("id")) {
                                    if (TextUtils.equals(preSelect.getString("id"), subPassenger.id)) {
                                        subPassenger.selected = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                SubPassengersBean.MoreTipBean titleBean = new SubPassengersBean.MoreTipBean();
                titleBean.color = "#333333";
                titleBean.fontSize = "14";
                // With a Chinese name plus both English parts, the title reads
                // chineseName/lastNamefirstName. For example, C, L and F give "C/LF". Otherwise
                // the first non-empty choice is name, then chineseName, then englishName, then
                // lastName+firstName, else empty.
                if (!TextUtils.isEmpty(data.chineseName) && !TextUtils.isEmpty(data.firstName) && !TextUtils.isEmpty(data.lastName)) {
                    titleBean.value = data.chineseName + "/" + data.lastName + data.firstName;
                } else if (!TextUtils.isEmpty(data.name)) {
                    titleBean.value = data.name;
                } else if (!TextUtils.isEmpty(data.chineseName)) {
                    titleBean.value = data.chineseName;
                } else if (!TextUtils.isEmpty(data.englishName)) {
                    titleBean.value = data.englishName;
                } else if (!TextUtils.isEmpty(data.firstName) && !TextUtils.isEmpty(data.lastName)) {
                    titleBean.value = data.lastName + data.firstName;
                } else {
                    titleBean.value = "";
                }
                // The composed title replaces the row's name in allData.
                subPassenger.allData.put("name", titleBean.value);

                subPassenger.title = titleBean;
                SubPassengersBean.MoreTipBean subTitle = new SubPassengersBean.MoreTipBean();
                //取证件
                if (!TextUtils.isEmpty(data.certType) && !TextUtils.isEmpty(data.certNumber)) {
                    subTitle.color = "#333333";
                    subTitle.fontSize = "13";
                    subTitle.labelColor = "#999999";
                    // certType is a numeric index into certTypeNames. For example, "1" gives the
                    // second label. Values of 19 or more leave the label and value unset, and a
                    // non-numeric value throws and ends parsing.
                    int certTypeInt = Integer.parseInt(data.certType);
                    if (certTypeInt < certTypeNames.length) {
                        String subTitleLabel = this.certTypeNames[certTypeInt];
                        subTitle.label = subTitleLabel;
                        subTitle.value = data.certNumber;
                    }
                }
                subPassenger.subTitle = subTitle;

                SubPassengersBean.MoreTipBean moreTip = new SubPassengersBean.MoreTipBean();
                // Incomplete info (fullInfo 0) takes precedence and shows a fixed prompt. Next,
                // validateInfo 0 shows the server's briefMsg. A null validateInfo counts as valid.
                // Both of these cases mark the row disabled.
                if (data.fullInfo == 0) {
                    moreTip.fontSize = "12";
                    moreTip.color = "#FF5000";
                    moreTip.value = "信息不全，请补充";
                    subPassenger.disable = true;
                } else {
                    if (data.validateInfo != null && data.validateInfo == 0) {
                        moreTip.fontSize = "12";
                        moreTip.color = "#FF5000";
                        moreTip.value = data.briefMsg;
                        subPassenger.disable = true;
                    } else {
                        // For a valid row the tip shows the phone number with its label, and only
                        // when the number is non-empty.
                        moreTip.fontSize = "13";
                        moreTip.color = "#333333";
                        moreTip.labelColor = "#999999";
                        String labelName = fieldLabels.getString("phoneNumber");
                        if (subPassenger.allData != null) {
                            String phoneNumber = "";
                            if (itemObject.containsKey("phoneNumber")) {
                                phoneNumber = itemObject.getString("phoneNumber");
                                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(labelName)) {
                                    moreTip.label = labelName;
                                    moreTip.value = phoneNumber;
                                }
                            }
                        }
                    }
                }
                subPassenger.moreTip = moreTip;
                //设置入组
                subPassenger.leftIcon = "https://gw.alicdn.com/tfs/TB1D0bH42b2gK0jSZK9XXaEgFXa-194-200.png";
                // The list is chosen by validCert alone, not by disable, so a disabled row with
                // validCert non-zero still lands in enableData. index is the position within
                // whichever list receives the row.
                if (data.validCert == 0) {
                    subPassenger.index = String.valueOf(unEnableData.size());
                    unEnableData.add(subPassenger);
                } else {
                    subPassenger.index = String.valueOf(enableData.size());
                    enableData.add(subPassenger);
                }
            }

        }
        // Both lists are passed even when empty, for example when the response held no rows.
        updateOptions(enableData, unEnableData);
    }

    /**
     * Copies the first certificate's fields onto the passenger row so certificate data reads like
     * top-level fields. Keys already on the row are never overwritten, and only one list is used:
     * certList is preferred over passengerCertDtos, and later certificates are ignored.
     */
    public static void mergeCertInfo(JSONObject itemObject) {
        if (itemObject == null) {
            return;
        }
        if (itemObject.containsKey("certList")) {
            JSONArray certList = itemObject.getJSONArray("certList");
            if (certList != null && certList.size() > 0) {
                JSONObject firstCert = (JSONObject) certList.get(0);
                if (firstCert != null) {
                    Set<String> keys = firstCert.keySet();
                    for (String key : keys) {
                        Object value = firstCert.get(key);
                        if (!itemObject.containsKey(key)) {
                            itemObject.put(key, value);
                        }
                    }
                }
            }

        } else if (itemObject.containsKey("passengerCertDtos")) {
            JSONArray certList = itemObject.getJSONArray("passengerCertDtos");
            if (certList != null && certList.size() > 0) {
                JSONObject firstCert = (JSONObject) certList.get(0);
                if (firstCert != null) {
                    Set<String> keys = firstCert.keySet();
                    for (String key : keys) {
                        Object value = firstCert.get(key);
                        if (!itemObject.containsKey(key)) {
                            itemObject.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Display names indexed by the numeric certType; the array holds 19 entries, indices 0 to 18.
     */
    private String[] certTypeNames = {"身份证", "护照", "学生证", "军人证", "回乡证", "台胞证", "港澳通行证", "国际海员", "外国人永久居留证"
            , "其他证件", "警官证", "士兵证", "台湾通行证", "入台证", "户口簿", "出生证明", "驾照", "港澳居民居住证", "台湾居民居住证"};

}
