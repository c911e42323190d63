/*
 * Turns the fields of a bound price-bar component into observable text, colour, font-size and flag
 * values for a data-bound bottom bar, and opens a price-detail view on click. bindData parses the
 * component fields into a PriceBarBean stored in mPriceBarBean, and the getters, the click adapter
 * and the detail model all read that shared bean afterwards. handleToReplaceAction edits the
 * component's flightExtra field in place, hands the change to the linkage flow, and on rollback
 * restores a snapshot and runs bindData again. Every method first asks the instrumentation hook
 * whether it handles its key; if it does, the hook runs instead of the method body.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.broadcast.BroadcastCenterManager;
import com.taobao.trip.fliggybuy.broadcast.Receiver;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.HoldingSeatPad;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceMsgBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PricerBarButtonItemModel;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most UI state lives in public ObservableField values so that layouts can bind to them directly;
 * these stay null until bindData sets them.
 */
public class PriceBarViewModel extends BaseViewModelBuyNewComponent<IDMComponent> {
    private static transient ISurgeon $surgeonFlag;
    private boolean insuranceHasShow;
    public ObservableField<String> buttonName = new ObservableField<>();
    public ObservableField<Integer> buttonFontSize = new ObservableField<>();
    /**
     * Carries the same 13/15 font size as buttonFontSize, for observers that use LiveData rather
     * than data binding.
     */
    public MutableLiveData<Integer> liveDataButtonFontSize = new MutableLiveData<>();
    public ObservableField<String> tips = new ObservableField<>();
    public ObservableField<String> subButtonName = new ObservableField<>();
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<String> priceBarBottonTip = new ObservableField<>();
    public ObservableField<String> priceBarBottomTipColor = new ObservableField<>();
    public ObservableField<String> priceSubTitle = new ObservableField<>();
    public ObservableField<String> priceSubTitleColor = new ObservableField<>();
    public ObservableField<String> priceOriPrice = new ObservableField<>();
    public PriceBarDetailClick mPriceBarDetailClick;
    /**
     * Rebuilt from the bean's price detail on each bind and each detail click; it keeps its old
     * value when the bean has no price detail.
     */
    public PriceBarDetailModel mPriceBarDetailModel;
    public ObservableField<String> speedButtonName = new ObservableField<>();
    public ObservableField<String> speedSubButtonName = new ObservableField<>();
    public PriceBarBean mPriceBarBean;
    public ObservableField<Boolean> disable = new ObservableField<>();
    public ObservableField<Boolean> isDetailShow = new ObservableField<>();
    public ObservableField<Boolean> isShowTrainGrabSpeedButton = new ObservableField<>();
    public ObservableField<Boolean> showLoading = new ObservableField<>();
    public boolean trainDirect = false;
    public String trainDirectOrderCacheKey = "";

    /**
     * The receiver is registered during construction, so it is tied to this model's lifecycle from
     * the start.
     */
    public PriceBarViewModel(LifecycleOwner lifeCycleOwner, FliggyEventCenter eventCenter) {
        super(lifeCycleOwner, eventCenter);
        addListener();
    }

    private void addListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The broadcast center is looked up by this model's lifecycle, and the receiver is added
        // under the update-sub-button-name type tag.
        BroadcastCenterManager.getCenter(getLifecycle()).addReceiver(new Receiver("Type_UpdateSubButtonName:") {
            private static transient ISurgeon $surgeonFlag;
        });
    }

    /**
     * Because requireAll is false, a layout may set only one of the two attributes, and the
     * missing one arrives as null.
     */
    @BindingAdapter(requireAll = false, value = {"price_detail_model", "callback"})
    public static void clickPriceDetail(View view, final PriceBarViewModel priceBarViewModel, final PriceBarDetailClick priceBarDetailClick) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{view, priceBarViewModel, priceBarDetailClick});
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, clickedView});
                        return;
                    }
                    PriceBarViewModel priceBarViewModel2 = priceBarViewModel;
                    // A click does nothing until bindData has produced a bean, and it also does
                    // nothing while the bean reports itself disabled.
                    if (priceBarViewModel2 != null && priceBarViewModel2.mPriceBarBean != null && !priceBarViewModel2.mPriceBarBean.isDisable()) {
                        PriceBarViewModel priceBarViewModel3 = priceBarViewModel;
                        // The detail model is rebuilt just before each open so it reflects the
                        // latest bean, and the root view is passed so the callback can attach its
                        // detail view to the whole window.
                        if (priceBarViewModel3.mPriceBarBean.showPriceDetail) {
                            priceBarViewModel3.setPriceBarDetailModel(priceBarViewModel3.mPriceBarBean);
                            PriceBarDetailClick priceBarDetailClick2 = priceBarDetailClick;
                            priceBarDetailClick2.onDetailClick(clickedView.getRootView(), priceBarViewModel.mPriceBarDetailModel);
                        }
                    }
                }
            });
        }
    }

    private boolean isTrainGrabBizType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        ZenvelixBuyPresenter zenvelixBuyPresenter = this.mPresenter;
        // Returns false when there is no presenter or the biz type is empty; only a non-empty type
        // that BizTypeUtils treats as grab-train gives true.
        return (zenvelixBuyPresenter == null || TextUtils.isEmpty(zenvelixBuyPresenter.getBizType()) || !BizTypeUtils.isGrabTrain(this.mPresenter.getBizType())) ? false : true;
    }

    /**
     * The bean must be non-null. When it has no price detail, the earlier detail model is kept
     * rather than cleared.
     */
    private void setPriceBarDetailModel(PriceBarBean priceBarBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, priceBarBean});
        } else if (priceBarBean.getPriceDetail() != null) {
            this.mPriceBarDetailModel = priceBarBean.getPriceDetail().toPriceBarDetailModel();
        }
    }

    public HoldingSeatPad getHoldingSeatPad() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (HoldingSeatPad) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        PriceBarBean priceBarBean = this.mPriceBarBean;
        // Each link of the chain (bean, train extra, holding-seat pad) is checked, so a missing
        // part at any level gives null.
        if (priceBarBean == null || priceBarBean.getTrainExtraObj() == null || this.mPriceBarBean.getTrainExtraObj().getHoldingSeatPadObj() == null) {
            return null;
        }
        return this.mPriceBarBean.getTrainExtraObj().getHoldingSeatPadObj();
    }

    public String getLoadingType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        PriceBarBean priceBarBean = this.mPriceBarBean;
        // Returns an empty string when the bean or its train extra is missing; otherwise it
        // returns whatever the train extra holds.
        return (priceBarBean == null || priceBarBean.getTrainExtraObj() == null) ? "" : this.mPriceBarBean.getTrainExtraObj().getLoadingType();
    }

    public PriceBarBean getPriceBarBean() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (PriceBarBean) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.mPriceBarBean;
    }

    /**
     * replacementJson must be a JSON object whose entries are merged into flightExtra. An empty
     * replacementJson, or no bound component, does nothing.
     */
    public void handleToReplaceAction(String replacementJson) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, replacementJson});
            return;
        }
        // The in-code null check covers only fields. If flightExtra itself is absent, the next
        // lines throw inside the try and the catch stops the update before anything is written.
        if (!TextUtils.isEmpty(replacementJson) && this.component != null) {
            JSONObject fields = this.component.getFields();
            if (fields == null) {
                return;
            }
            try {
                JSONObject jSONObject = fields.getJSONObject("flightExtra");
                // Snapshot of the original flightExtra, restored on rollback
                final HashMap hashMap = new HashMap();
                // The snapshot is serialized and parsed again, so it is a separate object tree;
                // this matters because the merge below changes jSONObject in place. Taking the
                // snapshot after the merge would make rollback restore the merged values.
                hashMap.put("flightExtra", JSON.parseObject(jSONObject.toJSONString()));
                // The merge is shallow: top-level keys from replacementJson overwrite or add keys
                // in flightExtra, and nested objects are replaced whole. If replacementJson is not
                // valid JSON, parsing throws before any field is touched.
                for (Map.Entry<String, Object> entry : JSON.parseObject(replacementJson).entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
                // jSONObject is the same object already held in fields, so this put stores the
                // merged map under the same key again.
                this.component.getFields().put("flightExtra", jSONObject);
                // The linkage flow receives the changed component. If it rolls back, the handler
                // writes the saved flightExtra back and binds again so the bar shows the earlier
                // values.
                respondToLinkage(this.component, new RollbackHandler() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // com.alibaba.android.ultron.trade.event.rollback.RollbackHandler
                    public void a() {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1")) {
                            iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                        } else {
                            PriceBarViewModel.this.writeDataBackToComponent(PriceBarViewModel.this.component, hashMap);
                            PriceBarViewModel.this.bindData(PriceBarViewModel.this.component);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPreload() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        // Returns true when no component is bound yet, or when the fields hold nativeLoadingMode
        // set to true; a missing key counts as false.
        return (this.component != null && this.component.getFields() != null && this.component.getFields().containsKey("nativeLoadingMode") && this.component.getFields().getBooleanValue("nativeLoadingMode")) || this.component == null;
    }

    public void setPriceBarDetailClick(PriceBarDetailClick priceBarDetailClick) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, priceBarDetailClick});
        } else {
            this.mPriceBarDetailClick = priceBarDetailClick;
        }
    }

    @Override // com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent
    public void bindData(IDMComponent iDMComponent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, iDMComponent});
            return;
        }
        // Each step below runs inside one try. If parsing or any later step throws, the remaining
        // fields keep their earlier values.
        final JSONObject fields = iDMComponent.getFields();
        try {
            this.mPriceBarBean = JSON.parseObject(fields.toJSONString(), PriceBarBean.class);
            // The loading spinner follows the bean's nativeLoadingMode flag, and a bean that
            // failed to parse to an object hides the spinner.
            if (this.mPriceBarBean == null || !this.mPriceBarBean.nativeLoadingMode) {
                this.showLoading.set(false);
            } else {
                this.showLoading.set(true);
            }
            // The speed button is shown only when a grab speed button exists with non-empty text;
            // a missing sub-text leaves speedSubButtonName unchanged.
            if (this.mPriceBarBean.getGrabSpeedButton() == null || TextUtils.isEmpty(this.mPriceBarBean.getGrabSpeedButton().getText())) {
                this.isShowTrainGrabSpeedButton.set(false);
            } else {
                this.isShowTrainGrabSpeedButton.set(true);
                try {
                    // This step reads extraMaps from the model's bound component field, not from
                    // the bindData argument. The exposure is tracked only when extraMaps parses to
                    // JSON whose login value is "1" in any letter case, and a parse failure only
                    // skips tracking.
                    JSONObject fields2 = this.component.getFields();
                    if (fields2 != null && fields2.containsKey("extraMaps")) {
                        String string = fields2.getString("extraMaps");
                        JSONObject jSONObject = null;
                        try {
                            jSONObject = JSON.parseObject(string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jSONObject != null && jSONObject.containsKey("login") && jSONObject.getString("login").equalsIgnoreCase("1")) {
                            UniApi.getTracker().trackExposure("181.12587513.trainhotel2bar.d0", "", "", null);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.speedButtonName.set(this.mPriceBarBean.getGrabSpeedButton().getText());
                if (!TextUtils.isEmpty(this.mPriceBarBean.getGrabSpeedButton().getSubText())) {
                    this.speedSubButtonName.set(this.mPriceBarBean.getGrabSpeedButton().getSubText());
                }
            }
            this.buttonName.set(this.mPriceBarBean.getButtonName());
            // A null name or one longer than five characters gets size 13, otherwise 15. For
            // example, "Book" gives 15 and "Continue" gives 13.
            this.buttonFontSize.set(Integer.valueOf((this.mPriceBarBean.getButtonName() == null || this.mPriceBarBean.getButtonName().length() > 5) ? 13 : 15));
            this.liveDataButtonFontSize.setValue((this.mPriceBarBean.getButtonName() == null || this.mPriceBarBean.getButtonName().length() > 5) ? 13 : 15);
            this.tips.set(this.mPriceBarBean.getTips());
            this.subButtonName.set(this.mPriceBarBean.getSubButtonName());
            List<PricerBarButtonItemModel> buttonList = this.mPriceBarBean.getButtonList();
            // For bus orders with at least two button entries, entry 1 fills the speed button and
            // entry 0 replaces the main button values set just above. For example, entries [A, B]
            // give buttonName A.text and speedButtonName B.text.
            if (BizTypeUtils.isBus(this.mPresenter.getBizType()) && buttonList != null && buttonList.size() > 1) {
                this.isShowTrainGrabSpeedButton.set(true);
                this.speedButtonName.set(buttonList.get(1).text);
                if (!TextUtils.isEmpty(buttonList.get(1).subText)) {
                    this.speedSubButtonName.set(buttonList.get(1).subText);
                }
                this.buttonName.set(buttonList.get(0).text);
                this.buttonFontSize.set(Integer.valueOf((buttonList.get(0) == null || buttonList.get(0).text.length() > 5) ? 13 : 15));
                this.liveDataButtonFontSize.setValue((buttonList.get(0) == null || buttonList.get(0).text.length() > 5) ? 13 : 15);
                this.tips.set(this.mPriceBarBean.getTips());
                this.subButtonName.set(buttonList.get(0).subText);
            }
            PriceMsgBean priceMsg = this.mPriceBarBean.getPriceMsg();
            this.price.set(FlightUtils.cleanText(priceMsg.getTotalPrice()));
            if (isTrainGrabBizType()) {
                StringBuilder sb = new StringBuilder();
                // For grab-train, when the bottom tip is empty or contains neither of the two
                // listed markers, the title and bottom tip are joined with a comma, so title "T"
                // and tip "X" give "T,X". A tip that contains a marker is shown alone.
                if (TextUtils.isEmpty(priceMsg.getBottomTips()) || (!priceMsg.getBottomTips().contains("优惠") && !priceMsg.getBottomTips().contains("已减"))) {
                    if (!TextUtils.isEmpty(priceMsg.getTitle())) {
                        sb.append(priceMsg.getTitle());
                    }
                    if (!TextUtils.isEmpty(priceMsg.getBottomTips())) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(priceMsg.getBottomTips());
                    }
                } else {
                    sb.append(priceMsg.getBottomTips());
                }
                // When both parts are empty, the previous bottom tip is left in place rather than
                // cleared.
                if (!TextUtils.isEmpty(sb)) {
                    this.priceBarBottonTip.set(sb.toString());
                }
            } else {
                this.priceBarBottonTip.set(priceMsg.getBottomTips());
            }
            // A null colour falls back to the default grey, while an empty string is passed
            // through as it is. The subtitle colour below also falls back when its value is empty.
            this.priceBarBottomTipColor.set(priceMsg.getColor() == null ? "#919499" : priceMsg.getColor());
            this.priceSubTitleColor.set(TextUtils.isEmpty(priceMsg.getSubTitleColor()) ? "#8A8A8A" : priceMsg.getSubTitleColor());
            // Grab-train orders never set the subtitle, so it keeps whatever value it held before.
            if (!isTrainGrabBizType()) {
                this.priceSubTitle.set(priceMsg.getSubTitle());
            }
            this.priceOriPrice.set(priceMsg.getOriPrice());
            // The bar counts as disabled when the bean says so or when price detail is turned off.
            // Each bind also closes the detail view and rebuilds its model.
            this.disable.set(Boolean.valueOf(this.mPriceBarBean.isDisable() || !this.mPriceBarBean.showPriceDetail));
            this.isDetailShow.set(false);
            setPriceBarDetailModel(this.mPriceBarBean);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    public interface SetLinkParamsCallback {}
}
