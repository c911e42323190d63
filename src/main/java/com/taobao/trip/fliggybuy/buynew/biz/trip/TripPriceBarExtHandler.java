/*
 * Extends the buy page's price bar with two buttons tied to a related component, whose "value"
 * field is "1" for the left button and "2" for the right. A press whose value differs from the
 * stored one writes the new value, records the pending button in selectedTab and sends a linkage
 * request. When the component is next bound, onComponentBind replays that button's action. A
 * button that needs confirmation opens a full-window popup built by showMoreConfirmInfo, with
 * price texts, a member switch and an info list, which is rebuilt on each bind while it stays
 * open. Each dismissal of the popup runs rollbackMemberSwitch; a button without confirmation goes
 * straight to the activity's pay action.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.widget.custom_adjusters.SwitchAdjuster;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarMoreConfirmInfoModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PricerBarButtonItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.internal.TextUtil;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class TripPriceBarExtHandler extends BuyNewPriceBarExtHandler {

    private static final String TAG = "HotelPriceBarExtHandler";

    /**
     * Maps the two detail tabs to the strings stored in the related component's "value" field; the
     * button handlers below write the same "1" and "2" strings.
     */
    public enum PriceBarDetailTab {

        LEFT("1"), RIGHT("2");
        public String value;

        PriceBarDetailTab(String value) {
            this.value = value;
        }
    }

    // Button (1 left, 2 right) whose action waits for the linkage response; 0 when none
    private int selectedTab = 0;
    /**
     * Taken from the activity in the constructor; it supplies the data context, trade events and
     * data manager for every linkage sent here.
     */
    private ZenvelixBuyPresenter presenter;
    private Context context;
    /**
     * Root of the popup content, inflated once by showMoreConfirmInfo and then reused; it also
     * serves as the full-window backdrop whose tap closes the popup.
     */
    View memberDetailView;
    /**
     * Built lazily by the first showMoreConfirmInfo call that finds more-confirm info; while null,
     * isMemberPopupShowing reports false and handleButtonAction skips showing.
     */
    private PopupWindow memberDetailPopup;
    /**
     * Sliding panel inside memberDetailView, looked up again on every showMoreConfirmInfo call.
     */
    private LinearLayout memberDetailContainer;
    /**
     * Last component passed to onComponentBind; rollbackMemberSwitch edits this component's
     * fields, not the related component's.
     */
    private IDMComponent component;

    /**
     * The context must be a ZenvelixBuyNewActivity, or the cast below throws.
     */
    public TripPriceBarExtHandler(Context context) {
        this.context = context;
        this.presenter = ((ZenvelixBuyNewActivity) context).getPresenter();
    }

    /**
     * Resolves the component named by the bean's relativeComponent key through the presenter's
     * data context. Returns null when the model, bean or key is missing or empty, or when the
     * lookup throws (the error is logged), so every caller must cope with null.
     */
    private IDMComponent findRelativeComponent(PriceBarViewModel mPriceBarOriginModel) {
        IDMComponent returnComponent = null;
        try {
            if (null != mPriceBarOriginModel && null != mPriceBarOriginModel.getPriceBarBean()) {
                String relativeComponentKey = mPriceBarOriginModel.getPriceBarBean().relativeComponent;
                if (!TextUtils.isEmpty(relativeComponentKey)) {
                    returnComponent = this.presenter.getDataContext().getComponentByName(relativeComponentKey);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        return returnComponent;
    }

    /**
     * Left button press. With a related component whose value is not already "1", it writes "1",
     * records selectedTab 1 and sends a linkage; the button's own action then runs from
     * onComponentBind. Example: stored value "2" plus a click gives value "1", a linkage, and on
     * the next bind button 0 is handled. If the value is already "1", or there is no related
     * component, it pays at once.
     */
    @Override
    public void onPriceBarButtonClick(
                                      View v,
                                      PriceBarViewModel mOriginPricerBarModel,
                                      PricerBarButtonItemModel currentItemModel) {
        try {
            IDMComponent relativeComponent = findRelativeComponent(
                    mOriginPricerBarModel);
            TradeEvent tradeEvent = this.presenter.getTradeEventHandler().buildTradeEvent();
            // If the event is rolled back, this handler clears selectedTab before the default
            // rollback, so no button is replayed on a later bind.
            tradeEvent.setRollbackHandler(new TripMemberRollbackHandler(relativeComponent, presenter));
            // A missing stored value also counts as changed, because TextUtils.equals returns
            // false against null.
            if (isValueChanged(relativeComponent, "1")) {
                // Set before the request so onComponentBind knows which button to replay once the
                // component is rebound.
                selectedTab = 1;
                JSONObject fields = relativeComponent.getFields();
                fields.put("value", "1");
                this.presenter.getDataManager().respondToLinkage(
                        relativeComponent,
                        tradeEvent);
            } else {
                if (this.context instanceof ZenvelixBuyNewActivity) {
                    ((ZenvelixBuyNewActivity) this.context).handlePayAction(
                            mOriginPricerBarModel);
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Same flow as onPriceBarButtonClick but for the right button: value "2", selectedTab 2, and
     * button index 1 when onComponentBind replays it.
     */
    @Override
    public void onPriceBarButtonShow(
                                     View v,
                                     PriceBarViewModel mOriginPricerBarModel,
                                     PricerBarButtonItemModel currentItemModel) {
        try {
            IDMComponent relativeComponent = findRelativeComponent(
                    mOriginPricerBarModel);
            TradeEvent tradeEvent = this.presenter.getTradeEventHandler().buildTradeEvent();
            tradeEvent.setRollbackHandler(new TripMemberRollbackHandler(relativeComponent, presenter));

            if (isValueChanged(relativeComponent, "2")) {
                selectedTab = 2;
                JSONObject fields = relativeComponent.getFields();
                fields.put("value", "2");
                this.presenter.getDataManager().respondToLinkage(
                        relativeComponent,
                        tradeEvent);
            } else {
                if (this.context instanceof ZenvelixBuyNewActivity) {
                    ((ZenvelixBuyNewActivity) this.context).handlePayAction(
                            mOriginPricerBarModel);
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Only a stored value of "2" selects RIGHT; a missing component, missing fields, any other
     * value or a failed read all give LEFT.
     */
    private PriceBarDetailTab getSelectedDetailTab(PriceBarViewModel mOriginPricerBarModel) {
        PriceBarDetailTab detailTab = PriceBarDetailTab.LEFT;
        try {
            IDMComponent relativeComponent = findRelativeComponent(
                    mOriginPricerBarModel);
            if (null != relativeComponent) {
                JSONObject fields = relativeComponent.getFields();
                if (null != fields) {
                    try {
                        String value = fields.getString("value");
                        if (TextUtils.equals(PriceBarDetailTab.RIGHT.value, value)) {
                            detailTab = PriceBarDetailTab.RIGHT;
                        }
                    } catch (Throwable e) {
                        detailTab = PriceBarDetailTab.LEFT;
                    }
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        return detailTab;
    }

    /**
     * Hands the callback both detail models and the one matching the selected tab. The left model
     * comes from the view model; the right one is converted from the bean's ext price detail and
     * stays null without it, so a RIGHT selection then passes null as the selected model.
     */
    @Override
    public void bindDetailClick(
                                View v,
                                PriceBarViewModel mOriginPricerBarModel,
                                PriceBarDetailClick detailClick) {
        if (null == mOriginPricerBarModel) {
            return;
        }
        try {
            PriceBarDetailModel leftPriceBarDetailModel = mOriginPricerBarModel.mPriceBarDetailModel;
            PriceBarDetailModel rightPriceBarDetailModel = null;
            PriceBarBean bean = mOriginPricerBarModel.mPriceBarBean;
            if (null != bean && null != bean.getExtPriceDetail()) {
                rightPriceBarDetailModel = bean.getExtPriceDetail().toPriceBarDetailModel();
            }
            PriceBarDetailTab selectedDetailTab = getSelectedDetailTab(mOriginPricerBarModel);
            PriceBarDetailModel selectedDetailModel = selectedDetailTab == PriceBarDetailTab.LEFT ?
                    leftPriceBarDetailModel : rightPriceBarDetailModel;
            if (null != detailClick) {
                detailClick.onDetailExtraClick(
                        v,
                        leftPriceBarDetailModel,
                        rightPriceBarDetailModel,
                        selectedDetailModel);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * True only when the component and its fields exist and the stored value differs from the
     * given one. Example: stored "1" checked against "1" gives false; stored "2", or no value,
     * gives true, which sends a linkage instead of paying.
     */
    private boolean isValueChanged(IDMComponent relativeComponent, String value) {
        return relativeComponent != null
                && relativeComponent.getFields() != null
                && !TextUtils.equals(value, relativeComponent.getFields().getString("value"));
    }

    /**
     * For an item that needs confirmation it toggles the popup: an open popup is closed with
     * animation, otherwise it is built or refreshed and shown. A null item, or one without
     * needConfirm, goes straight to the pay action.
     */
    private void handleButtonAction(
                                    View v,
                                    PriceBarViewModel mOriginPricerBarModel,
                                    PricerBarButtonItemModel currentItemModel) {
        if (null != currentItemModel && currentItemModel.needConfirm) {
            if (isMemberPopupShowing()){
                dismissPopupAnimated();
            }else {
                // Must run before the null check below because it creates memberDetailPopup on
                // first use; when the bean has no more-confirm info it builds nothing, and a
                // never-built popup is then skipped.
                showMoreConfirmInfo(mOriginPricerBarModel.component, mOriginPricerBarModel);
                final View decorView = v.getRootView();
                if (null != memberDetailPopup) {
                    // Placed at the origin of the root view's window; with MATCH_PARENT width and
                    // height it covers the whole window.
                    memberDetailPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    Animation mAnimation = AnimationUtils.loadAnimation(
                            context, R.anim.alpha_in);
                    // The backdrop tap listener is attached only when an entry animation ends, so
                    // taps during the fade-in cannot start a dismissal mid-animation.
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            memberDetailView.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismissPopupAnimated();
                                        }
                                    });
                        }
                    });
                    Animation dialogAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.zenvelix_buy_push_in);
                    // Both entry animations install the same backdrop listener; whichever ends
                    // second simply replaces the first one's.
                    dialogAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            memberDetailView.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismissPopupAnimated();
                                        }
                                    });
                        }
                    });
                    // The animated dismissal leaves both views GONE, so visibility is restored
                    // here before the fade-in and slide-in start.
                    memberDetailView.setVisibility(View.VISIBLE);
                    memberDetailView.startAnimation(mAnimation);
                    memberDetailContainer.setVisibility(View.VISIBLE);
                    memberDetailContainer.startAnimation(dialogAnimation);
                }
            }
        } else {
            if (this.context instanceof ZenvelixBuyNewActivity) {
                ((ZenvelixBuyNewActivity) this.context).handlePayAction(
                        mOriginPricerBarModel);
            }
        }
    }

    /**
     * Fades out the backdrop and slides out the panel. The popup itself is dismissed only when the
     * fade ends, which fires its dismiss listener and so rollbackMemberSwitch. Backdrop click
     * listeners are removed as the animations start, so another tap cannot begin a second
     * dismissal.
     */
    void dismissPopupAnimated() {
        final Animation mAnimation = AnimationUtils.loadAnimation(
                context, R.anim.alpha_out);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (memberDetailView != null) {
                    memberDetailView.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden here and shown again by handleButtonAction before the next entry
                // animation.
                if (memberDetailView != null) {
                    memberDetailView.setVisibility(View.GONE);
                }
                if (null != memberDetailPopup) {
                    memberDetailPopup.dismiss();
                }
            }
        });
        Animation dialogAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.zenvelix_buy_push_out);
        dialogAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (memberDetailView != null) {
                    memberDetailView.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (memberDetailContainer != null) {
                    memberDetailContainer.setVisibility(View.GONE);
                }
            }
        });
        if (memberDetailView != null) {
            memberDetailView.startAnimation(mAnimation);
        }
        if (memberDetailContainer != null) {
            memberDetailContainer.startAnimation(dialogAnimation);
        }
    }

    /**
     * Inner class so it can clear the outer handler's pending selectedTab before running the
     * default rollback for the related component.
     */
    public class TripMemberRollbackHandler extends DefaultRollbackHandler {

        public TripMemberRollbackHandler(IDMComponent component, IPresenter presenter) {
            super(component, presenter);
        }

        @Override
        public void rollback() {
            resetSelectedTab();
            super.rollback();
        }
    }

    /**
     * Reached from TripMemberRollbackHandler; clearing the tab means onComponentBind replays no
     * button after a rolled-back request.
     */
    private void resetSelectedTab(){
        TripPriceBarExtHandler.this.selectedTab = 0;
    }

    /**
     * Stores the bound component for rollbackMemberSwitch, replays the button recorded in
     * selectedTab (1 picks button 0, 2 picks button 1), and refreshes the popup contents if it is
     * open. Any failure is logged and not rethrown.
     */
    @Override
    public void onComponentBind(
                                View v,
                                IDMComponent component,
                                PriceBarViewModel mOriginPricerBarModel) {
        try {
            this.component = component;
            if(selectedTab == 1) {
                // Cleared before handling, so the action runs only once and a throwing action
                // still leaves no pending button.
                selectedTab = 0;
                // Needs at least one entry in the button list; a missing one throws and is logged
                // by the catch below.
                handleButtonAction(v, mOriginPricerBarModel, mOriginPricerBarModel.getPriceBarBean().getButtonList().get(0));
            } else if(selectedTab == 2){
                selectedTab = 0;
                // Needs at least two entries in the button list for the right button.
                handleButtonAction(v, mOriginPricerBarModel, mOriginPricerBarModel.getPriceBarBean().getButtonList().get(1));
            }

            // An open popup is rebuilt from the newly bound model, so its texts, switch and list
            // follow the latest data.
            if (isMemberPopupShowing()){
                showMoreConfirmInfo(component, mOriginPricerBarModel);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Builds or refreshes the popup from the bean's more-confirm info, reusing the inflated view
     * and the popup across calls. Returns without change when that info is null. Otherwise it
     * binds the price texts, the pay button state, the member switch and the info list, then
     * creates the popup once with back-key and dismiss handling; callers show it themselves.
     */
    public void showMoreConfirmInfo(final IDMComponent component, final PriceBarViewModel model) {
        PriceBarMoreConfirmInfoModel moreConfirmInfoModel = model.getPriceBarBean().getMoreConfirmInfo();

        if(moreConfirmInfoModel == null){
            return;
        }
        boolean buttonDisabled = moreConfirmInfoModel.buttonDisabled;
        String buttonName = moreConfirmInfoModel.buttonName;
        String priceUnit = moreConfirmInfoModel.priceUnit;
        String price = moreConfirmInfoModel.price;
        String promotionTitle = moreConfirmInfoModel.promotionTitle;

        // Inflated without a parent only on the first call; later calls rebind the same child
        // views.
        if (null == memberDetailView) {
            memberDetailView = LayoutInflater.from(context).inflate(
                    R.layout.layout_zenvelix_buy_new_price_more_confirm_info,
                    null);
        }

        View memberInfoCloseView = memberDetailView.findViewById(
                R.id.iv_zenvelix_buy_member_detail_close);
        // The isShowing check keeps a tap on an already closed popup from starting exit
        // animations.
        memberInfoCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != memberDetailPopup && memberDetailPopup.isShowing()) {
                    dismissPopupAnimated();
                }
            }
        });

        TextView singlePriceView = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_price_bar_single_price);
        TextView memberSymbolView = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_member_symbol);
        TextView memberPriceView = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_member_price);
        TextView memberPriceInfo = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_member_price_info);

        TextUtil.setText(singlePriceView, buttonName, true);
        TextUtil.setText(memberSymbolView, priceUnit, true);
        TextUtil.setText(memberPriceView, price, true);
        TextUtil.setText(memberPriceInfo, promotionTitle, true);

        // A disabled button loses its pay listener and takes the disabled background and text
        // colour; an enabled one pays with the model captured from this call.
        if (buttonDisabled){
            singlePriceView.setOnClickListener(null);
            singlePriceView.setBackgroundResource(R.drawable.bg_zenvelix_buy_price_single_button_disable);
            singlePriceView.setTextColor(0xFFC8CACD);
        }else {
            singlePriceView.setBackgroundResource(R.drawable.bg_zenvelix_buy_price_single_button);
            singlePriceView.setTextColor(0xFFFFFFFF);
            singlePriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof ZenvelixBuyNewActivity) {
                        ((ZenvelixBuyNewActivity) context).handlePayAction(
                                model);
                    }
                }
            });
        }


        View switchLayout = memberDetailView.findViewById(R.id.rl_zenvelix_buy_price_detail_member_switch_container);
        TextView switchDesc = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_price_detail_member_switch_desc);
        SuperTextView memberSwitch = (SuperTextView) memberDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch);
        View switchContainer = memberDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch_container);
        View switchDisableCover = memberDetailView.findViewById(R.id.stv_zenvelix_buy_price_detail_member_switch_disable);

        PriceBarMoreConfirmInfoModel.MemberSwitch memberSwitchModel = moreConfirmInfoModel.memberSwitch;
        memberSwitch.addAdjuster(new SwitchAdjuster());
        // The switch row shows only when the model has a memberSwitch; needSwitch controls the
        // switch container and disabled controls the cover over it.
        if(memberSwitchModel != null){
            switchLayout.setVisibility(View.VISIBLE);
            TextUtil.setText(switchDesc, memberSwitchModel.title, true);
            if(memberSwitchModel.needSwitch){
                switchContainer.setVisibility(View.VISIBLE);
                memberSwitch.setVisibility(View.VISIBLE);
                switchDisableCover.setVisibility(View.GONE);
            } else {
                switchContainer.setVisibility(View.GONE);
            }

            // Runs after the needSwitch branch, so the disabled flag decides the cover's final
            // visibility.
            if(memberSwitchModel.disabled){
                switchDisableCover.setVisibility(View.VISIBLE);
            } else {
                switchDisableCover.setVisibility(View.GONE);
            }

            // Selection and shader follow the model's isChecked; a click does not change them
            // directly.
            if(memberSwitchModel.isChecked){
                memberSwitch.setSelected(true);
                memberSwitch.setShaderEnable(true);
            } else {
                memberSwitch.setSelected(false);
                memberSwitch.setShaderEnable(false);
            }
            // A click flips isChecked under moreConfirmInfo.memberSwitch in the component's fields
            // and sends a linkage with a default rollback. The switch's look changes only on a
            // later showMoreConfirmInfo call, such as the refresh in onComponentBind. If the JSON
            // path is missing the error is printed and the linkage is still sent with the fields
            // as they were.
            memberSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeEvent tradeEvent = TripPriceBarExtHandler.this.presenter.getTradeEventHandler().buildTradeEvent();
                    tradeEvent.setRollbackHandler(new DefaultRollbackHandler(component, presenter));
                    try {
                        JSONObject fields = component.getFields();
                        JSONObject memberSwitchJo =
                                fields.getJSONObject("moreConfirmInfo")
                                        .getJSONObject("memberSwitch");
                        boolean isSwitchChecked =
                                memberSwitchJo
                                        .getBooleanValue("isChecked");
                        memberSwitchJo.put("isChecked", !isSwitchChecked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (context instanceof ZenvelixBuyNewActivity) {
                        ((ZenvelixBuyNewActivity) context).getPresenter().getDataManager().respondToLinkage(component, tradeEvent);
                    }
                }
            });
        }else{
            switchLayout.setVisibility(View.GONE);
        }

        LinearLayout memberInfoListContainer = (LinearLayout) memberDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_member_info_container);
        // Old rows are removed first so each refresh rebuilds the list instead of appending to it.
        memberInfoListContainer.removeAllViews();

        ArrayList<PriceBarMoreConfirmInfoModel.InfoListItem> infoList = moreConfirmInfoModel.infoList;

        if(infoList != null && infoList.size() > 0){
            memberInfoListContainer.setVisibility(View.VISIBLE);
            // One row is inflated per item, binding the label, tip and content with their fixed
            // colour strings.
            for(PriceBarMoreConfirmInfoModel.InfoListItem item : infoList){
                View itemLayout = LayoutInflater.from(context).inflate(
                        R.layout.layout_zenvelix_buy_price_detail_member_item,
                        null);

                TextView detailTitle =
                        (TextView) itemLayout.findViewById(
                                R.id.tv_zenvelix_buy_price_detail_title);
                TextView detailValue =
                        (TextView) itemLayout.findViewById(
                                R.id.tv_zenvelix_buy_price_detail_value);
                TextView midValue =
                        (TextView) itemLayout.findViewById(
                                R.id.tv_zenvelix_buy_price_detail_mid_value);

                TextUtil.bindTextVO(detailTitle, item.label, true, "#333333");
                TextUtil.bindTextVO(detailValue, item.moreTip, true, "#999999");
                TextUtil.bindTextVO(midValue, item.content, true, "#999999");
                memberInfoListContainer.addView(itemLayout);
            }
        }else{
            memberInfoListContainer.setVisibility(View.GONE);
        }

        // Looked up on every call so the field points into the current view that
        // handleButtonAction and dismissPopupAnimated animate.
        memberDetailContainer = (LinearLayout) memberDetailView.findViewById(R.id.ll_zenvelix_buy_price_detail_container);
        TextView detailTitle = (TextView) memberDetailView.findViewById(R.id.tv_zenvelix_buy_price_detail_title);
        TextUtil.setText(detailTitle, moreConfirmInfoModel.title, true);
        // Created once: focusable so its content gets the back key, with a fully transparent
        // background and full-window size.
        if (null == memberDetailPopup) {
            memberDetailPopup = new PopupWindow();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            memberDetailPopup.setFocusable(true);
            memberDetailPopup.setClippingEnabled(true);
            memberDetailPopup.setBackgroundDrawable(dw);
            memberDetailPopup.setContentView(memberDetailView);
            memberDetailPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            memberDetailPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            memberDetailView.setFocusable(true);
            memberDetailView.setFocusableInTouchMode(true);
            // Back closes the popup at once, without the exit animation, and unchecks the member
            // switch. The dismiss listener then runs the same rollback, which finds the switch
            // already unchecked and sends nothing more.
            memberDetailView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (memberDetailPopup.isShowing()) {
                            memberDetailPopup.dismiss();
                            rollbackMemberSwitch(TripPriceBarExtHandler.this);
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Every dismissal, animated or by back key, unchecks a checked member switch through
            // rollbackMemberSwitch.
            memberDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UniApi.getLogger().w(TAG, "mMemberPriceDetailPopupWindow ondismiss");
                    rollbackMemberSwitch(TripPriceBarExtHandler.this);
                }
            });
        }
    }


    /**
     * Unchecks the member switch on the last bound component and sends a linkage, but only while
     * it is checked, so repeated calls send one request per check. Needs a bound component and
     * presenter; missing JSON objects throw and are logged.
     */
    private static void rollbackMemberSwitch(TripPriceBarExtHandler tripPriceBarExtHandler) {
        try {
            if (null != tripPriceBarExtHandler.component && tripPriceBarExtHandler.presenter != null) {
                TradeEvent priceEvent = tripPriceBarExtHandler.presenter.getTradeEventHandler().buildTradeEvent();
                priceEvent.setRollbackHandler(new DefaultRollbackHandler(tripPriceBarExtHandler.component, tripPriceBarExtHandler.presenter));
                JSONObject fields = tripPriceBarExtHandler.component.getFields();
                JSONObject moreConfirmInfo = fields.getJSONObject("moreConfirmInfo");
                JSONObject memberSwitchJSONObject = moreConfirmInfo.getJSONObject("memberSwitch");
                if (memberSwitchJSONObject.getBooleanValue("isChecked")){
                    memberSwitchJSONObject.put("isChecked", false);
                    tripPriceBarExtHandler.presenter.getDataManager().respondToLinkage(tripPriceBarExtHandler.component);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * False until showMoreConfirmInfo has built the popup.
     */
    public boolean isMemberPopupShowing(){
        if (null != memberDetailPopup){
            return memberDetailPopup.isShowing();
        }else{
            return false;
        }
    }
}
