/*
 * Builds a bottom sheet that lists, per shop, the installment options parsed from a "mappingData"
 * JSON object. The user picks one option per shop, and a bottom bar keeps running totals of order
 * price and service charge. showMappingData resets the totals, parses the JSON into
 * MappingDataBean and calls addStageView for each shop, which hands the options to addOptionViews.
 * Tapping an option changes the bean's selected number and redraws that shop's options. The
 * confirm button passes the changed bean to the SureListener and dismisses the dialog.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.MappingDataBean;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class HBStagesDialog extends BottomDialog {
    private LinearLayout stagesContainer;
    LayoutInflater inflater;
    private TextView allPriceView, allPriceTipView, serviceChargeTipView;
    private Button sureButton;
    String currencySymbol;
    private String logTag = "HBStagesDialog";
    /**
     * totalPrice and totalPoundage sum over all shops, while orderPrice and poundage hold only the
     * last parsed values; because every shop's option list shares these four fields,
     * showMappingData zeroes them before each fill.
     */
    float totalPrice = 0, totalPoundage = 0, orderPrice = 0, poundage = 0;

    public HBStagesDialog(Context context) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window height becomes six-sevenths of the screen height: for example, 1400 px gives
        // 1400/7*6 = 1200 px, and the changed attributes are then applied.
        layoutParams.height = (int) (UIUtils.getScreenHeight(context)/7.0f*6.0f);
        onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void initView() {
        // addStageView and addOptionViews use the inflater and the views found here, so initView
        // must run before either is called.
        inflater = LayoutInflater.from(context);
        stagesContainer = (LinearLayout) findViewById(R.id.scrollview_stages);
        allPriceView = (TextView) findViewById(R.id.bar_all_price);
        allPriceTipView = (TextView) findViewById(R.id.bar_all_price_tip);
        serviceChargeTipView = (TextView) findViewById(R.id.bar_service_charge_tip);
        sureButton = (Button) findViewById(R.id.bar_sure);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vacation_hb_stages_dialog;
    }

    /**
     * The confirm button calls this with the same bean it parsed, which by then carries each
     * shop's selectedNum as changed by option taps.
     */
    public interface SureListener{
        void onSure(MappingDataBean mappingDataBean);
    }
    private SureListener sureListener;
    public void setSureListener(SureListener sureListener){
        this.sureListener = sureListener;
    }

    /**
     * Show stage details
     */
    public void addStageView(MappingDataBean.DetailsBean detailsBean){
        if(detailsBean == null){
            return;
        }
        // Each shop gets one stage view whose icon, name and order price come from the bean;
        // addOptionViews fills in the service charge text from the selected option.
        View stageView = inflater.inflate(R.layout.vacation_hb_stages_view, null);
        ZenvelixImageView shopIcon = (ZenvelixImageView) stageView.findViewById(R.id.shop_icon);
        LinearLayout contentItem = (LinearLayout) stageView.findViewById(R.id.content_item);
        TextView shopTitle = (TextView) stageView.findViewById(R.id.shop_title);
        TextView shopFqjePrice = (TextView) stageView.findViewById(R.id.shop_fqje_price);
        TextView shopServiceChargePrice = (TextView) stageView.findViewById(R.id.shop_service_charge_price);
        shopIcon.setImageUrl(detailsBean.getShopIcon());
        shopTitle.setText(detailsBean.getShopName());
        // currencySymbol is set in showMappingData before any stage is added, so it prefixes every
        // price shown here.
        shopFqjePrice.setText(currencySymbol+detailsBean.getOrderPrice());
        addOptionViews(detailsBean, shopServiceChargePrice, contentItem);

        stagesContainer.addView(stageView);
    }

    /**
     * Draws one row per option and adds the selected option's poundage and the shop's order price
     * to the shared totals; tapping a row calls this method again on the same container, which is
     * why it clears the container first.
     */
    public void addOptionViews(final MappingDataBean.DetailsBean detailsBean, final TextView priceView, final LinearLayout optionsContainer){
        if(optionsContainer == null){
            return;
        }
        optionsContainer.removeAllViews();
        List<MappingDataBean.DetailsBean.OptionsBean> options = detailsBean.getOptions();
        if(options == null || options.size() == 0){
            return;
        }
        // Records what this shop's selected option added, with poundage at index 0 and order price
        // at index 1; each row's listener closes over it to subtract exactly those amounts, and
        // every rebuild creates a fresh array.
        final float[] selectedAmounts = new float[2];
        for (final MappingDataBean.DetailsBean.OptionsBean option : options) {
            if(option == null){
                return;
            }
            View optionView = inflater.inflate(R.layout.vacation_hb_stages_item, null);
            TextView stagesTip = (TextView) optionView.findViewById(R.id.stages_sub_tip);
            TextView stagesSubPrice = (TextView) optionView.findViewById(R.id.stages_sub_price);
            ZenvelixImageView stagesSubCheckBox = (ZenvelixImageView) optionView.findViewById(R.id.stages_sub_checkbox);

            stagesTip.setText(option.getDisplay());
            stagesSubPrice.setText(option.getSubtitle());
            // An option counts as selected when its num equals the shop's selectedNum, and
            // TextUtils.equals treats two nulls as equal.
            if(TextUtils.equals(option.getNum(), detailsBean.getSelectedNum())){
                priceView.setText(currencySymbol+option.getPoundage());
                try{
                    // For example, shops priced 100 and 200 with selected poundage 5 and 8 give
                    // totals of 300 and 13; tapping a 10-poundage option on the first shop
                    // subtracts 5 and 100, and the redraw then adds 10 and 100, giving 300 and 18.
                    poundage = Float.parseFloat(option.getPoundage());
                    totalPoundage = totalPoundage + poundage;
                    selectedAmounts[0] = poundage;
                    orderPrice = Float.parseFloat(detailsBean.getOrderPrice());
                    totalPrice = totalPrice + orderPrice;
                    selectedAmounts[1] = orderPrice;

                    allPriceView.setText(currencySymbol+totalPrice);
                    serviceChargeTipView.setText(currencySymbol+totalPoundage);
                }catch (Exception e){
                    // When a parse throws, the exception is logged and the rest of this block is
                    // skipped, so the totals keep only what was added before the failing parse.
                    LogUtils.a(logTag, e.getMessage());
                }
                stagesSubCheckBox.setImageUrl("https://images.example/tfs/TB1898.Fx9YBuNjy0FfXXXIsVXa-36-36.png");
            }else{
                // Unselected rows also refresh the bar, so the totals appear even for a shop whose
                // selectedNum matches none of its options.
                allPriceView.setText(currencySymbol+totalPrice);
                serviceChargeTipView.setText(currencySymbol+totalPoundage);
                stagesSubCheckBox.setImageUrl("https://images.example/tfs/TB1fpGRFxGYBuNjy0FnXXX5lpXa-38-38.png");
            }

            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes back the amounts this shop's current selection added, marks this option
                    // selected, then rebuilds the list, which adds the new selection's amounts.
                    totalPoundage = totalPoundage - selectedAmounts[0];
                    totalPrice = totalPrice - selectedAmounts[1];
                    detailsBean.setSelectedNum(option.getNum());
                    addOptionViews(detailsBean, priceView, optionsContainer);
                }
            });

            optionsContainer.addView(optionView);
        }
    }

    /**
     * Fills and shows the dialog from a JSON object with a "mappingData" key; a missing key, null
     * data or an empty details list leaves the dialog unshown, and any Throwable is caught here
     * instead of propagating.
     */
    public void showMappingData(JSONObject jsonObjectVO){
        try{
            // If the views are not bound yet, the dialog is only shown and no data is filled in.
            if(stagesContainer == null){
                this.show();
                return;
            }
            // Zeroing the totals and removing the old rows keeps a repeated call from adding onto
            // the previous fill.
            totalPrice = 0;
            totalPoundage = 0;
            orderPrice = 0;
            poundage = 0;
            stagesContainer.removeAllViews();
            if(jsonObjectVO == null || !jsonObjectVO.containsKey("mappingData")){
                return;
            }
            JSONObject mappingDataJson = jsonObjectVO.getJSONObject("mappingData");
            if(mappingDataJson == null) {
                return;
            }
            // Converts the nested object to a string and parses it into the bean with fastjson;
            // later option taps write their selection into this bean.
            final MappingDataBean mappingData = JSON.parseObject(mappingDataJson.toString(), MappingDataBean.class);
            if(mappingData == null){
                return;
            }

            List<MappingDataBean.DetailsBean> details = mappingData.getDetails();
            // The symbol is read before the loop because every price text built in addStageView
            // and addOptionViews starts with it.
            currencySymbol = mappingData.getCurrencySymbol();
            if(details != null && details.size() != 0){
                for(MappingDataBean.DetailsBean detailsBean : details){
                    addStageView(detailsBean);
                }
            }else{
                return;
            }

            allPriceTipView.setText(mappingData.getTotalPayTitle());
            // Binding the listener again on each successful fill captures the newly parsed bean
            // for the confirm callback.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sureListener != null){
                        sureListener.onSure(mappingData);
                    }
                    // The dialog closes on confirm even when no listener is set.
                    dismiss();
                }
            });

            this.show();
        }catch ( Throwable e){
            UniApi.c().e("show", e.getMessage());
        }
    }

}
