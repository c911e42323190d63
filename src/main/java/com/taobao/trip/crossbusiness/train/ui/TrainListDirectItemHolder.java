/*
 * Fills one row of a direct-train list from a TrainStation3VO: times, stations, train number,
 * duration, price, up to four labels, a grab-rate tag, start and end node icons, an ID-card icon
 * and one action view. The public view fields must be assigned before bind or bindVo is called,
 * because every method here writes to them without null checks. bindVo drives the rest. It sets
 * the texts, calls setLabels, resolves the row's action style through the actionDefines map and
 * passes it to bindAction, then calls setTimeOrNumVisibility. Most branches set both the shown and
 * the hidden state of their views, so values from an earlier bind are overwritten rather than left
 * behind.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.crossbusiness.main.utils.PriceUtils;
import com.taobao.trip.crossbusiness.train.Utils;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.ActionDefine;
import com.taobao.trip.crossbusiness.train.model.stationtostation.LabelVO;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;

import java.util.Map;

import app.util.TextColorSetter;

public class TrainListDirectItemHolder {
    /**
     * Public view references, assigned by the code that inflates the row; each must be non-null
     * before any bind call.
     */
    public TextView depTimeText;
    public TextView arrTimeText;
    public TextView departStationText;
    public TextView arriveStationText;
    public TextView costTimeText;
    public TextView trainNoText;
    public TextView priceText;
    public TextView arrDayTagText;
    public TextView emilyTagText;
    public TextView priceSuffixText;
    public TextView priceSymbolText;
    public View labelsContainer;
    public TextView firstLabelText;
    public TextView secondLabelText;
    public TextView thirdLabelText;
    public TextView fourthLabelText;
    public TextView singleLabelText;
    public View arrowIcon;
    public TextView defaultActionText;
    public TextView grayActionText;
    public TextView grabRateText;
    public ImageView idCardIcon;
    public ImageView startNodeIcon;
    public ImageView endNodeIcon;

    /**
     * Wraps the list bean in a TrainStation3VO and hands it to bindVo, so both entry points share
     * one binding path.
     */
    public void bind(Context context, TrainListItem.TrainsBean bean, Map<String, ActionDefine> actionDefines, OnSingleClickListener chooseListener){
        bindVo(context, new TrainStation3VO(bean), actionDefines, chooseListener);
    }

    /**
     * Binds all row views from vo. chooseListener goes only to the ID-card icon, and actionDefines
     * maps an action id to the style and name that bindAction shows.
     */
    public void bindVo(Context context, TrainStation3VO vo, Map<String, ActionDefine> actionDefines, OnSingleClickListener chooseListener){
        depTimeText.setText(vo.getDepTime());
        departStationText.setText(vo.getDepartStation());
        arrTimeText.setText(vo.getArrTime());
        arrDayTagText.setText(vo.getArrDayTag());
        arriveStationText.setText(vo.getArriveStation());
        trainNoText.setText(vo.getTrainNo());
        costTimeText.setText(vo.getCostTime());
        //价格为0，则置为空
        if(TextUtils.equals(PriceUtils.formatPrice(vo.getPrice()), "0")){
            priceText.setVisibility(View.GONE);
            priceSymbolText.setVisibility(View.GONE);
            priceSuffixText.setVisibility(View.GONE);
        }else{
            priceText.setVisibility(View.VISIBLE);
            priceSymbolText.setVisibility(View.VISIBLE);
            priceSuffixText.setVisibility(View.VISIBLE);
            priceText.setText(PriceUtils.formatPrice(vo.getPrice()));
        }
        setLabels(vo);
        idCardIcon.setOnClickListener(chooseListener);
        // A start or end flag of exactly 1 gives a solid node icon; any other value, 0 included,
        // gives the hollow one.
        if(vo.getStartStation() == 1){
            startNodeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_item_node_solid));
        }else{
            startNodeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_item_node_hollow));
        }
        if(vo.getEndStation() == 1){
            endNodeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_item_node_solid));
        }else{
            endNodeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_item_node_hollow));
        }
        //车次标签
        if(vo.getGrabRate() != null && !TextUtils.isEmpty(vo.getGrabRate().text)){
            grabRateText.setText(vo.getGrabRate().text);
            // A colour string that Color.parseColor rejects throws here and is swallowed, so the
            // tag stays visible with whatever colours the view already had; if the text colour
            // fails, the background is not set either.
            try {
                grabRateText.setTextColor(Color.parseColor(vo.getGrabRate().getColor()));
                grabRateText.setBackground(new ColorDrawable(Color.parseColor(vo.getGrabRate().getBgColor())));
            }catch (Throwable e){}
            grabRateText.setVisibility(View.VISIBLE);
        }else{
            // Text is cleared as well as hidden, so no tag text from an earlier bind stays in the
            // view.
            grabRateText.setText(null);
            grabRateText.setVisibility(View.GONE);
        }
        // Only a flag of 1 shows the ID-card icon; its image is chosen later in bindAction.
        idCardIcon.setVisibility(vo.getShowIdIcon() == 1 ? View.VISIBLE : View.GONE);
        //getActionDefines
        try{
            // The action's own id wins over its action-define id; with no action, the empty string
            // is used as the map key.
            String actionDefineId = "";
            if(vo.getAction() != null){
                if(vo.getAction().getId() != null){
                    actionDefineId = vo.getAction().getId();
                }else{
                    actionDefineId = vo.getAction().getActionDefineId();
                }
            }
            // A null map or a key with no entry throws here, and the catch logs it. In that case
            // bindAction runs with no style, which hides every action view and sets the normal colours.
            ActionDefine actionDefine = actionDefines.get(actionDefineId);
            String style = actionDefine.getStyle();
            String name = actionDefine.getName();
            bindAction(context, vo, style, name);
        }catch (Exception e){
            Log.w("CrosBizTrainListAdapter", e);
            bindAction(context, vo, null, null);
        }

        // Runs after the texts are set and reads the same getters; it only changes the visibility
        // of the two time views.
        setTimeOrNumVisibility(vo);

    }

    /**
     * Shows both time views only when departure and arrival times are both non-empty; if either is
     * empty both are hidden, e.g. "08:00" with "" hides both.
     */
    protected void setTimeOrNumVisibility(TrainStation3VO data){
        if (!TextUtils.isEmpty(data.getDepTime()) && !TextUtils.isEmpty(data.getArrTime())) {
            depTimeText.setVisibility(View.VISIBLE);
            arrTimeText.setVisibility(View.VISIBLE);
        } else {
            depTimeText.setVisibility(View.GONE);
            arrTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one label goes to singleLabelText with the four-slot container hidden; a null list,
     * an empty list or two or more labels use the container.
     */
    protected void setLabels(TrainStation3VO vo) {
        if(vo.getLabels() != null && vo.getLabels().size() == 1){
            // firstLabelText is cleared, but the other three slots keep their text and are only
            // hidden along with the container.
            firstLabelText.setText(null);
            labelsContainer.setVisibility(View.GONE);
            singleLabelText.setVisibility(View.VISIBLE);
            Utils.bindLabel(singleLabelText, vo.getLabels().get(0));
        }else{
            singleLabelText.setVisibility(View.GONE);
            labelsContainer.setVisibility(View.VISIBLE);
            // Each slot binds on its own: a null list or a missing index throws, and only that
            // slot is cleared. With three labels, slots one to three are bound and the fourth is
            // cleared; labels past the fourth are not shown.
            try{
                Utils.bindLabel(firstLabelText, vo.getLabels().get(0));
            }catch (Exception e){
                firstLabelText.setText(null);
            }
            try{
                Utils.bindLabel(secondLabelText, vo.getLabels().get(1));
            }catch (Exception e){
                secondLabelText.setText(null);
            }
            try{
                Utils.bindLabel(thirdLabelText, vo.getLabels().get(2));
            }catch (Exception e){
                thirdLabelText.setText(null);
            }
            try{
                Utils.bindLabel(fourthLabelText, vo.getLabels().get(3));
            }catch (Exception e){
                fourthLabelText.setText(null);
            }
        }
    }

    /**
     * Shows at most one of the default text, gray text or emily tag for style, and default_arrow
     * also shows the arrow; then recolours the row. A null or unknown style hides all four action
     * views.
     */
    public void bindAction(Context context, TrainStation3VO vo, String style, String name){
        if(TextUtils.equals("default", style)){
            defaultActionText.setVisibility(View.VISIBLE);
            defaultActionText.setText(name);
            // Setting the background to 0 removes the recommend_tag background that an earlier
            // bind may have put on the same view.
            defaultActionText.setBackgroundResource(0);
            grayActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.GONE);
        }else if(TextUtils.equals("gray_action", style)){
            grayActionText.setVisibility(View.VISIBLE);
            grayActionText.setText(name);
            defaultActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.GONE);
        }else if(TextUtils.equals("default_arrow", style)){
            arrowIcon.setVisibility(View.VISIBLE);
            defaultActionText.setVisibility(View.VISIBLE);
            defaultActionText.setText(name);
            defaultActionText.setBackgroundResource(0);
            grayActionText.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.GONE);
        }else if(TextUtils.equals("disabled", style)){
            defaultActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            // A disabled action with an empty name shows no action view at all; with a name, it
            // shows the gray text.
            if(TextUtils.isEmpty(name)){
                grayActionText.setVisibility(View.GONE);
            }else{
                grayActionText.setVisibility(View.VISIBLE);
                grayActionText.setText(name);
            }
            emilyTagText.setVisibility(View.GONE);
        }else if(TextUtils.equals("emily_tag", style)){
            defaultActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            grayActionText.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals("recommend_tag", style)){
            // recommend_tag reuses defaultActionText as a tag: padding is given in pixels and the
            // tag background is applied. An empty name hides the view.
            if(!TextUtils.isEmpty(name)){
                defaultActionText.setVisibility(View.VISIBLE);
                defaultActionText.setText(name);
                defaultActionText.setPadding(10, 3, 10, 3);
                defaultActionText.setBackgroundResource(R.drawable.bg_train_item_right_new_tips);
            }
            else{
                defaultActionText.setVisibility(View.GONE);
            }
            grayActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.GONE);
        }
        else{
            defaultActionText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            grayActionText.setVisibility(View.GONE);
            emilyTagText.setVisibility(View.GONE);
        }

        // Only "disabled" greys the row; every other style, null included, keeps the normal
        // colours. The valid branch uses the 3D3D3D resource for texts, FF5000 for price and
        // symbol, A5A5A5 for the suffix and the normal ID-card image. The disabled branch sets
        // every one of those to CCCCCC and uses the grey ID-card image.
        boolean isValid = !TextUtils.equals("disabled", style);
        if(isValid){
            depTimeText.setTextColor(context.getResources().getColor(R.color.train_color_3D3D3D));
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, departStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, departStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, trainNoText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, costTimeText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, arrTimeText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, arriveStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_3D3D3D, arrDayTagText);
            priceSymbolText.setTextColor(context.getResources().getColor(R.color.train_color_FF5000));
            TextColorSetter.setColorFromRes(context, R.color.train_color_FF5000, priceText);
            priceSuffixText.setTextColor(context.getResources().getColor(R.color.train_color_A5A5A5));
            idCardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_icon_id_card));
        }else{
            depTimeText.setTextColor(context.getResources().getColor(R.color.train_color_CCCCCC));
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, departStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, departStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, trainNoText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, costTimeText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, arrTimeText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, arriveStationText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, arrDayTagText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, priceSymbolText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, priceText);
            TextColorSetter.setColorFromRes(context, R.color.train_color_CCCCCC, priceSuffixText);
            idCardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.train_icon_id_card_grey));
        }
    }
}
