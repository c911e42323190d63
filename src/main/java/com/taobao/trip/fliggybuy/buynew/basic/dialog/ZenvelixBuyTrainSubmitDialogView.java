/*
 * Shows a centered, non-cancelable notice built from a JSONObject. The notice has an optional top
 * banner image, a title, a list of icon, text and description rows, and one or two buttons.
 * initView binds the view fields and getLayoutId names the layout; the constructor fills those
 * views from the data and skips any view that is still null. Each button whose data has an
 * "action" key dismisses the dialog and passes its JSON to the nested callback class, which logs
 * the click and, for "back", finishes the presenter's activity. show() displays the dialog and
 * then logs an exposure with the data flattened to a string map. Most methods first offer their
 * call to an ISurgeon hook and skip their own body when the hook takes it.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyTrainSubmitDialogView extends CenterDialog {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Context kept for inflating content rows and creating spacer views.
     */
    private Context context5;
    /**
     * Receives each button's JSON after the dialog has dismissed itself; it is package-private so
     * the static nested listeners can reach it through the dialog.
     */
    ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips callback;
    private ZenvelixImageView topBannerImage;
    private TextView mainTitle;
    private LinearLayout contentLayout;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Kept after the constructor so show() can send it with the exposure event.
     */
    private JSONObject dialogData;


    public ZenvelixBuyTrainSubmitDialogView(Context context, JSONObject data, ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips callback) {
        super(context);
        this.context5 = context;
        this.callback = callback;
        this.dialogData = data;
        // With both flags off, touching outside or pressing back leaves the dialog up; it closes
        // only through a button that has an action, or through a dismiss call.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // The hook check comes after the fields and cancel flags are set, so a hook taking id "2"
        // replaces only the data binding below.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (this.dialogData != null){

            // Each view reference is null-checked because only initView assigns them; a key whose
            // view is still null is skipped without error.
            if (this.dialogData.containsKey("topBanner")){
               String topBanner = dialogData.getString("topBanner");
               if (!TextUtils.isEmpty(topBanner)){
                   if (topBannerImage != null){
                       topBannerImage.setImageUrl(topBanner);
                   }
               }
            }

            if (dialogData.containsKey("title")){
                String title = dialogData.getString("title");
                if (!TextUtils.isEmpty(title)){
                    if (mainTitle != null){
                        mainTitle.setText(title);
                    }
                }
            }

            // Rows are rebuilt from scratch: existing children are removed, then each JSONObject
            // entry adds one row, and entries of any other type are skipped.
            if (dialogData.containsKey("contentList")){
                JSONArray contentArray = dialogData.getJSONArray("contentList");
                if (contentArray != null && contentArray.size() > 0){
                    if (contentLayout != null){
                        if (contentLayout.getChildCount() > 0){
                            contentLayout.removeAllViews();
                        }
                        for (int i = 0; i < contentArray.size(); i++) {
                            Object itemObj = contentArray.get(i);
                            if (itemObj instanceof JSONObject){
                                JSONObject data1 = (JSONObject) itemObj;
                                // A missing or empty text, desc or icon leaves that part of the
                                // row as the layout inflated it.
                                String title = "";
                                if (data1.containsKey("text")){
                                    title = data1.getString("text");
                                }
                                String desc = "";
                                if (data1.containsKey("desc")){
                                    desc = data1.getString("desc");
                                }

                                String icon = "";
                                if (data1.containsKey("icon")){
                                    icon = data1.getString("icon");
                                }


                                // Inflated with a null parent, so root layout attributes in the
                                // row's XML are not applied and contentLayout gives the row
                                // default params on addView.
                                View contentItemView = LayoutInflater.from(context5).inflate(R.layout.zenvelix_buy_train_submit_dialog_content_item, null, false);
                                if (contentItemView != null){

                                    if (!TextUtils.isEmpty(title)){
                                        TextView titleTxt = (TextView)contentItemView.findViewById(R.id.fliggybuy_train_submit_dialog_content_item_title);
                                        titleTxt.setText(title);
                                    }

                                    if (!TextUtils.isEmpty(desc)){
                                        TextView descTxt = (TextView)contentItemView.findViewById(R.id.fliggybuy_train_submit_dialog_content_item_desc);
                                        descTxt.setText(desc);
                                    }

                                    if (!TextUtils.isEmpty(icon)){
                                        ZenvelixImageView iconImg = (ZenvelixImageView)contentItemView.findViewById(R.id.fliggybuy_train_submit_dialog_content_item_icon);
                                        iconImg.setImageUrl(icon);
                                    }

                                    contentLayout.addView(contentItemView);

                                    // spacer between items, not after the last one
                                    if (i < contentArray.size() - 1){
                                        // Example: three rows give row, 18dp spacer, row, 18dp
                                        // spacer, row, which makes five children in all.
                                        View split = new View(context5);
                                        LinearLayout.LayoutParams splitLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(18.0F));
                                        split.setLayoutParams(splitLayoutParam);
                                        contentLayout.addView(split);
                                    }



                                }



                            }
                        }

                        // Shown only when at least one row or spacer was added; nothing here hides
                        // it, so otherwise it keeps its layout visibility.
                        if (contentLayout.getChildCount() > 0){
                            contentLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }


            // One entry fills the left button alone and hides the right. Two or more entries fill
            // the left from index 0 and the right from index 1, and any later entries are ignored.
            if (dialogData.containsKey("buttonList")){
                JSONArray buttonArrays = dialogData.getJSONArray("buttonList");
                if (buttonArrays != null && buttonArrays.size() > 0){
                    if (buttonArrays.size() == 1){
                        JSONObject buttonData = buttonArrays.getJSONObject(0);
                        if (buttonData != null){

                            if (leftButton != null){

                                if (buttonData.containsKey("text")){
                                    String btnText = buttonData.getString("text");
                                    leftButton.setText(btnText);
                                }

                                // A color string that Color.parseColor rejects, or a background
                                // that is not a GradientDrawable, throws inside the try and is
                                // caught, leaving the layout's color.
                                if (buttonData.containsKey("color")){
                                    String btnColor = buttonData.getString("color");
                                    if (!TextUtils.isEmpty(btnColor)){
                                        try {
                                            GradientDrawable gd = (GradientDrawable) leftButton.getBackground();
                                            gd.setColor(Color.parseColor(btnColor));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (buttonData.containsKey("action")){
                                    // The listener is set only when "action" is present, so a
                                    // button without it does nothing on tap; in the single-button
                                    // case the click reports through onLeftButtonClick.
                                    leftButton.setOnClickListener(new SingleButtonClickListener(this, buttonData));
                                }

                            }

                        }

                        // The right button is hidden in the single-button case; the left keeps
                        // whatever visibility the layout gave it, while the two-button branch sets
                        // both visible.
                        if (rightButton != null){
                            rightButton.setVisibility(View.GONE);
                        }

                    }else {

                        JSONObject buttonLeftData = buttonArrays.getJSONObject(0);
                        if (buttonLeftData != null){

                            if (leftButton != null){

                                if (buttonLeftData.containsKey("text")){
                                    String btnText = buttonLeftData.getString("text");
                                    leftButton.setText(btnText);
                                }

                                if (buttonLeftData.containsKey("color")){
                                    String btnColor = buttonLeftData.getString("color");
                                    if (!TextUtils.isEmpty(btnColor)){
                                        try {
                                            GradientDrawable gd = (GradientDrawable) leftButton.getBackground();
                                            gd.setColor(Color.parseColor(btnColor));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (buttonLeftData.containsKey("action")){
                                    leftButton.setOnClickListener(new LeftButtonClickListener(this, buttonLeftData));
                                }

                                // Made visible whenever its entry is a non-null object, even with
                                // no text or action.
                                leftButton.setVisibility(View.VISIBLE);
                            }

                        }

                        // Index 1 exists here because this branch runs only for two or more
                        // entries.
                        JSONObject buttonRightData = buttonArrays.getJSONObject(1);
                        if (buttonRightData != null){

                            if (rightButton != null){

                                if (buttonRightData.containsKey("text")){
                                    String btnText = buttonRightData.getString("text");
                                    rightButton.setText(btnText);
                                }

                                if (buttonRightData.containsKey("color")){
                                    String btnColor = buttonRightData.getString("color");
                                    if (!TextUtils.isEmpty(btnColor)){
                                        try {
                                            GradientDrawable gd = (GradientDrawable) rightButton.getBackground();
                                            gd.setColor(Color.parseColor(btnColor));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (buttonRightData.containsKey("action")){
                                    rightButton.setOnClickListener(new RightButtonClickListener(this, buttonRightData));
                                }

                                rightButton.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the five views the constructor fills; a field stays null if its id is not found, and
     * the constructor then skips that part of the data.
     */
    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        topBannerImage = findViewById(R.id.fliggybuy_train_submit_dialog_top_image);
        mainTitle = findViewById(R.id.fliggybuy_train_submit_dialog_main_title);
        contentLayout = findViewById(R.id.fliggybuy_train_submit_dialog_content_layout);
        leftButton = findViewById(R.id.fliggybuy_train_submit_dialog_bottom_left_btn);
        rightButton = findViewById(R.id.fliggybuy_train_submit_dialog_bottom_right_btn);
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // The hook's result is unboxed to int, so a hook taking id "4" must return a non-null
            // Integer.
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return R.layout.zenvelix_buy_train_submit_dialog;
    }


    /**
     * Turns a button's JSON into behaviour; both click methods go through handleAction, so the
     * left and right paths differ only in their hook ids.
     */
    public static class ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips{
        private static transient ISurgeon $surgeonFlag;
        private ZenvelixBuyPresenter presenter;
        private IDMComponent component;

        public ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips(ZenvelixBuyPresenter presenter , IDMComponent component) {
            this.presenter = presenter;
            this.component = component;
        }

        private void handleAction(JSONObject jsonObject){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, jsonObject});
                return;
            }
            // Reads the "action" string: "close" only logs a close click, and "back" logs a back
            // click and then finishes the activity. Any other value, or a null presenter, does
            // nothing.
            if (jsonObject != null){
                if (jsonObject.containsKey("action")){
                    String action = jsonObject.getString("action");
                    if (!TextUtils.isEmpty(action)){
                        if (action.equals("close")){
                            if (presenter != null){
                                // Tracking failures are caught so that, for "back", finishActivity
                                // still runs afterwards.
                                try {
                                    presenter.trackClickWithSpm(null,"offLineTip",null,"offline","close");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if (action.equals("back")){
                            if (presenter != null){
                                try {
                                    presenter.trackClickWithSpm(null,"offLineTip",null,"offline","back");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                presenter.finishActivity();
                            }
                        }
                    }
                }
            }
        }

        public void onLeftButtonClick(JSONObject jsonObject){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, jsonObject});
                return;
            }
            handleAction(jsonObject);
        }

        public void onRightButtonClick(JSONObject jsonObject){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, jsonObject});
                return;
            }
            handleAction(jsonObject);
        }

    }

    @Override
    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The dialog is shown before tracking, so a failure in logging never keeps it from
        // appearing.
        super.show();
        try {
            // Requires the dialog's context to be a ZenvelixBuyNewActivity. Otherwise the
            // ClassCastException is caught and no exposure is logged.
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) this.context;

            Map<String,String> dataMap = new HashMap<>();
            try {
                // dialogData is round-tripped through a JSON string to get a Map<String,String>;
                // if that conversion throws, the empty map created above is sent instead.
                dataMap = JSON.parseObject(JSON.toJSONString(dialogData),new TypeReference<Map<String,String>>(){});
            }catch (Exception e){
            }

            // The view, event names and control name are fixed; only the data map depends on the
            // dialog's content.
            activity.trackExp(findViewById(R.id.fliggybuy_train_submit_dialog), "trainOfflineOfflineNoticeDialog", "trainOfflineOfflineNoticeDialog",
                    dataMap, "dialog", "trainOfflineOfflineNoticeDialog");
        } catch (Exception e) {
        }
    }

    /**
     * Used for the single-button layout; it dismisses first and then reports through
     * onLeftButtonClick, the same as LeftButtonClickListener.
     */
    private static class SingleButtonClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixBuyTrainSubmitDialogView dialog;
        final JSONObject data;

        SingleButtonClickListener(ZenvelixBuyTrainSubmitDialogView dialog, JSONObject jSONObject) {
            this.dialog = dialog;
            this.data = jSONObject;
        }

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            // Dismissing before the callback means the dialog is already closed when a "back"
            // action finishes the activity.
            this.dialog.dismiss();
            this.dialog.callback.onLeftButtonClick(this.data);
        }
    }

    /**
     * Static nested listener that holds the dialog and its button JSON in fields, since it has no
     * outer instance.
     */
    private static class LeftButtonClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixBuyTrainSubmitDialogView dialog;
        final JSONObject data;

        LeftButtonClickListener(ZenvelixBuyTrainSubmitDialogView dialog, JSONObject jSONObject) {
            this.dialog = dialog;
            this.data = jSONObject;
        }

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            this.dialog.dismiss();
            this.dialog.callback.onLeftButtonClick(this.data);
        }
    }

    private static class RightButtonClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixBuyTrainSubmitDialogView dialog;
        final JSONObject data;

        RightButtonClickListener(ZenvelixBuyTrainSubmitDialogView dialog, JSONObject jSONObject) {
            this.dialog = dialog;
            this.data = jSONObject;
        }

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            this.dialog.dismiss();
            // The right button reports through onRightButtonClick, which ends in the same
            // handleAction as the left.
            this.dialog.callback.onRightButtonClick(this.data);
        }
    }
}
