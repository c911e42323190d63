/*
 * Holds the data behind the price bar: price details, button labels and states, left-button
 * settings, prompt and dialog data, and business-specific extras. Most members are plain accessors
 * or public fields, but several values arrive as JSON text. buttonExtra and leftButtonExtra are
 * parsed on every call to their getters, while submitDialogs and trainExtra are parsed once inside
 * their setters into dialogsList and trainExtraObj, which have no setters of their own. The class
 * and its nested ButtonExtra implement Serializable, and the parsed fields are stored alongside
 * the raw strings.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PriceBarBean implements Serializable {
    private PriceDetailBean priceDetail;
    private PriceDetailBean extPriceDetail;
    public boolean showPriceDetail;
    private PriceMsgBean priceMsg;
    private String businessType;
    private String buttonName;
    private String subButtonName;
    private PromptMsg promptMsg;
    private boolean disable;
    private String tips;
    private String saveCardExtra;

    private String secretKey;
    private String secretValue;

    /**
     * Raw JSON text for the main button; it stays a string here and becomes a ButtonExtra only
     * when getButtonExtraObj is called.
     */
    public String buttonExtra;
    public String leftButtonName;
    public String leftButtonTip;
    public String leftButtonToast;
    private List<PricerBarButtonItemModel> buttonList;
    private Map<String, LeftButtonChangedAttachInfo> leftButtonChangedAttachInfoMap;
    public String leftButtonExtra;
    public String leftButtonEnabled;
    public JSONObject buttonTrackArgs;
    public PriceBarMoreConfirmInfoModel moreConfirmInfo;
    public boolean nativeLoadingMode;
    public String leftButtonSubName;
    public String memberCardFee;
    public String relativeComponent;
    public String doublePriceBarPopDesc;
    public boolean enableDoubleBarComparison;
    /**
     * Private raw JSON array text, so dialogsList is filled only by setSubmitDialogs and stays in
     * step with it only through that setter.
     */
    private String submitDialogs;
    private String trainExtra;
    private TrainExtra trainExtraObj;
    public String flightExtra;
    private PriceBarGrabSpeedBtnBean grabSpeedButton;
    private List<FliggybuyDialogBean> dialogsList;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Target shape for both buttonExtra and leftButtonExtra; fastjson matches JSON keys to these
     * public field names, and data and buttonNameText stay loose JSON nodes that callers read by
     * key or index.
     */
    public static class ButtonExtra implements Serializable {
        public String type;
        public String trackType;
        public String adjustModifiedInfo;
        public JSONObject data;
        public JSONArray buttonNameText;
    }

    /**
     * Parses buttonExtra afresh on every call, so repeated calls return distinct objects and edits
     * to a result are not written back; any Throwable during parsing is swallowed and yields null,
     * so callers must null-check.
     */
    public ButtonExtra getButtonExtraObj() {
        ButtonExtra result = null;
        try {
            result = JSON.parseObject(buttonExtra, ButtonExtra.class);
        } catch (Throwable e) {
        }
        return result;
    }


    /**
     * Same parse-on-read pattern as getButtonExtraObj, applied to leftButtonExtra.
     */
    public ButtonExtra getLeftButtonExtraObj() {
        ButtonExtra result = null;
        try {
            result = JSON.parseObject(leftButtonExtra, ButtonExtra.class);
        } catch (Throwable e) {
        }
        return result;
    }

    public Map<String, LeftButtonChangedAttachInfo> getLeftButtonChangedAttachInfoMap() {
        return leftButtonChangedAttachInfoMap;
    }

    public void setLeftButtonChangedAttachInfoMap(Map<String, LeftButtonChangedAttachInfo> leftButtonChangedAttachInfoMap) {
        this.leftButtonChangedAttachInfoMap = leftButtonChangedAttachInfoMap;
    }

    public List<PricerBarButtonItemModel> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<PricerBarButtonItemModel> buttonList) {
        this.buttonList = buttonList;
    }

    public PriceBarMoreConfirmInfoModel getMoreConfirmInfo() {
        return moreConfirmInfo;
    }

    public void setMoreConfirmInfo(PriceBarMoreConfirmInfoModel moreConfirmInfo) {
        this.moreConfirmInfo = moreConfirmInfo;
    }

    public PriceDetailBean getExtPriceDetail() {
        return extPriceDetail;
    }

    public void setExtPriceDetail(PriceDetailBean extPriceDetail) {
        this.extPriceDetail = extPriceDetail;
    }

    public PriceDetailBean getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(PriceDetailBean priceDetail) {
        this.priceDetail = priceDetail;
    }

    public PriceMsgBean getPriceMsg() {
        return priceMsg;
    }

    public void setPriceMsg(PriceMsgBean priceMsg) {
        this.priceMsg = priceMsg;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public PromptMsg getPromptMsg() {
        return promptMsg;
    }

    public void setPromptMsg(PromptMsg promptMsg) {
        this.promptMsg = promptMsg;
    }

    public String getSubButtonName() {
        return subButtonName;
    }

    public void setSubButtonName(String subButtonName) {
        this.subButtonName = subButtonName;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretValue() {
        return secretValue;
    }

    public void setSecretValue(String secretValue) {
        this.secretValue = secretValue;
    }

    public String getSaveCardExtra() {
        return saveCardExtra;
    }

    public void setSaveCardExtra(String saveCardExtra) {
        this.saveCardExtra = saveCardExtra;
    }

    public String getSubmitDialogs() {
        return submitDialogs;
    }

    /**
     * Stores the raw text and, when it is non-empty, parses it as an array of FliggybuyDialogBean
     * into dialogsList. Null or empty text, or text that fails to parse (the exception is only
     * printed), leaves dialogsList holding whatever it held before, so a later call with empty
     * text does not clear an earlier list.
     */
    public void setSubmitDialogs(String submitDialogs) {
        this.submitDialogs = submitDialogs;
        if (!TextUtils.isEmpty(submitDialogs)) {
            try {
                dialogsList = JSON.parseArray(submitDialogs, FliggybuyDialogBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getTrainExtra() {
        return trainExtra;
    }

    /**
     * Works like setSubmitDialogs: non-empty text is parsed into trainExtraObj, while empty, null
     * or unparseable text leaves the previous trainExtraObj in place.
     */
    public void setTrainExtra(String trainExtra) {
        this.trainExtra = trainExtra;
        if (!TextUtils.isEmpty(trainExtra)) {
            try {
                trainExtraObj = JSON.parseObject(trainExtra, TrainExtra.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the object parsed in setTrainExtra, or null if no non-empty, parseable value has
     * been set yet.
     */
    public TrainExtra getTrainExtraObj() {
        return trainExtraObj;
    }

    public String getFlightExtra() {
        return flightExtra;
    }

    public void setFlightExtra(String flightExtra) {
        this.flightExtra = flightExtra;
    }

    public PriceBarGrabSpeedBtnBean getGrabSpeedButton() {
        return grabSpeedButton;
    }

    public void setGrabSpeedButton(PriceBarGrabSpeedBtnBean grabSpeedButton) {
        this.grabSpeedButton = grabSpeedButton;
    }

    /**
     * Returns the list derived in setSubmitDialogs, which is null until a non-empty, parseable
     * submitDialogs has been set; the stored instance itself is returned, not a copy.
     */
    public List<FliggybuyDialogBean> getDialogsList() {
        return dialogsList;
    }
}
