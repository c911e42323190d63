/*
 * Renders the bottom price bar of the trip order page and its price-detail popup from a
 * PriceBarViewModel bound to an Ultron component. setRootView caches the views and bindView wires
 * the view model and the tap handlers. onBindData then does one of three things: it redirects to a
 * web page, shows a spinning loading state, or refreshes the single or two-button layout, price
 * text and promotion icon. Detail taps arrive through the PriceBarDetailClick callbacks and flow
 * through onDetailExtraClick and updateDetailTitle into showPriceDetail, which fills the reused
 * detailBinding and shows one lazily created PopupWindow; hideDetailPopup animates it away. The
 * view model's isDetailShow flag is shared between the popup and the comparison bubble: opening
 * sets it and removes the bubble, and closing clears it and tries to show the bubble again.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.DinamicUtils;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.basic.Utils.InsuranceLogicUtils;
import com.taobao.trip.fliggybuy.broadcast.BroadcastCenterManager;
import com.taobao.trip.fliggybuy.broadcast.Receiver;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.aac.BaseViewModelBuyNewComponent;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.PriceBarDetailClick;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.DescListItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarListItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceMsgBean;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PricerBarButtonItemModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyNewProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.ZenvelixHotelProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailItemBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyProtocolBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyTripPriceBarBinding;
import com.taobao.trip.fliggybuy.internal.TextUtil;
import com.taobao.trip.fliggybuy.ui.widget.BubbleTipsWindow;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Price bar holder for trip orders. The view engine builds it through CREATOR, and bindView
 * registers it on the view model as the PriceBarDetailClick target, so detail taps from the price
 * bar reach onDetailClick and onDetailExtraClick here.
 */
public class TripPriceBarViewHolder extends ZenvelixAacBaseViewHolder implements PriceBarDetailClick {

    /**
     * Factory handed to the view engine. Each create call returns a fresh holder bound to that
     * engine, so holders share no view state except the static bubble window.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new TripPriceBarViewHolder(viewEngine);
        }
    };
    /**
     * Main-thread handler whose only use here is the 500 ms delayed showBubbleTips posted from the
     * layout listener in setRootView.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Second-button info text. Besides showing the right button's text, it is the anchor and
     * screen-position source for the comparison bubble, and its layout listener decides when that
     * bubble appears.
     */
    TextView rightInfo;
    View buttonContainer;
    View huabeiPayContainer;
    private TextView tipListText;
    private TextView preLabel;
    private TextView subTitle;
    private ZenvelixPriceView priceView;
    private View priceBarLayout;
    private View multiBtnLayout;
    private View loadingLayout;
    private ZenvelixImageView loadingIcon;
    private View multiBtnDetail;
    private View leftBtnContainer;
    private View rightBtnContainer;

    private TextView leftPrice;
    private TextView leftInfo;
    private TextView leftBottomInfo;
    private TextView leftPriceInfo;
    private TextView rightPrice;
    private TextView rightBottomInfo;
    private TextView rightPriceInfo;
    private View priceLeftIconLayout;
    private ZenvelixImageView priceLeftIcon;
    private TextView priceLeftScrollText;
    private ZenvelixImageView priceRightIcon;
    private TextView priceRightScrollText;

    private View dummyPriceBar;
    private View detailTitleContainer;
    private TextView detailLeftTitle;
    private TextView detailRightTitle;
    View detailLeftLine;
    View detailRightLine;
    private View detailLeftLayout;
    private View detailRightLayout;

    /**
     * Created lazily by showPriceDetail on first use and then reused. Its content view is always
     * the root of detailBinding, so reopening shows the same inflated views with rebuilt children.
     */
    private PopupWindow detailPopup;


    /**
     * Inflated once per holder in a field initializer. Java runs field initializers after the
     * superclass constructor returns and before the constructor body, so the constructor can
     * already look up the title tab views inside it.
     */
    LayoutZenvelixBuyPriceDetailBinding detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_zenvelix_buy_price_detail, null, false);
    /**
     * The four animations are loaded on the first show or hide and then reused, so their listeners
     * are attached only once.
     */
    private Animation alphaInAnimation;
    private Animation pushInAnimation;
    private Animation alphaOutAnimation;
    private Animation pushOutAnimation;
    /**
     * This field is read once at construction and requires context to be a ZenvelixBuyNewActivity,
     * otherwise the cast throws. onBindData reads the handler from the activity again on each
     * bind.
     */
    BuyNewPriceBarExtHandler priceBarExtHandler = ((ZenvelixBuyNewActivity) context).getPriceBarExtHandler();
    /**
     * Static, so one reference is shared by every instance of this holder. showBubbleTips returns
     * while it is showing, and dismissBubbleTips nulls it after closing.
     */
    private static BubbleTipsWindow bubbleTipsWindow;

    /**
     * Builds the holder for the engine and caches the tab-title views of the detail popup, which
     * are not part of the bound layout. It also registers an anonymous Receiver under the given
     * type key with the context's broadcast center.
     */
    public TripPriceBarViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
        View root = detailBinding.getRoot();
        dummyPriceBar = root.findViewById(R.id.zenvelix_buy_dummy_price_bar);
        detailTitleContainer = root.findViewById(R.id.ll_zenvelix_buy_price_detail_title_container);
        detailLeftTitle = (TextView) root.findViewById(R.id.tv_zenvelix_buy_price_detail_left_title);
        detailRightTitle = (TextView) root.findViewById(R.id.tv_zenvelix_buy_price_detail_right_title);
        detailLeftLine = root.findViewById(R.id.view_zenvelix_buy_price_detail_left_line);
        detailRightLine = root.findViewById(R.id.view_zenvelix_buy_price_detail_right_line);
        detailLeftLayout = root.findViewById(R.id.ll_zenvelix_buy_price_detail_left);
        detailRightLayout = root.findViewById(R.id.ll_zenvelix_buy_price_detail_right);

        Receiver receiver = new Receiver("Type_UpdatePriceBarHolderHeight:") {

        };
        BroadcastCenterManager.getCenter(context).addReceiver(receiver);
    }

    /**
     * Tells the base holder which view model to create. Every method here casts viewModelComponent
     * to PriceBarViewModel and relies on this class.
     */
    @Override
    public Class getViewModelClass() {
        return PriceBarViewModel.class;
    }

    /**
     * Connects the inflated layout to the view model and installs the three tap handlers. The left
     * and right layouts both record the submit click and pass the view model to the activity's
     * handlePayAction. The bottom layout instead marks the grab-speed option and lets component
     * linkage carry it.
     */
    @Override
    public void bindView() {
        LayoutZenvelixBuyTripPriceBarBinding layoutZenvelixBuyPriceBarNewBinding = (LayoutZenvelixBuyTripPriceBarBinding) binding;
        layoutZenvelixBuyPriceBarNewBinding.setViewModel((PriceBarViewModel) viewModelComponent);
        ((PriceBarViewModel) viewModelComponent).setPriceBarDetailClick(this);

        ((PriceBarViewModel) viewModelComponent).liveDataButtonFontSize.observe(viewModelComponent.getLifecycle(), new Observer<Integer>() {
            // Font size updates from the view model are applied in dip to the subtitle while the
            // view model's lifecycle is at least started, as LiveData delivers only then.
            @Override
            public void onChanged(@Nullable Integer integer) {
                layoutZenvelixBuyPriceBarNewBinding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, integer);
            }
        });
        ((LayoutZenvelixBuyTripPriceBarBinding) binding).leftLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackSubmitClick(v);

                // The engine's context is cast without a check, so this tap requires the holder to
                // run inside ZenvelixBuyNewActivity.
                ZenvelixBuyNewActivity context = (ZenvelixBuyNewActivity) mEngine.getContext();

                // Tracking failures are swallowed so that the pay action below still runs.
                try {
                    context.trackClick(v, "createOrder", null, "priceCell", "submitBtn");
                } catch (Exception e) {
                }
                context.handlePayAction((PriceBarViewModel) viewModelComponent);
            }
        });
        ((LayoutZenvelixBuyTripPriceBarBinding) binding).rightLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same path as the left layout, but without the hotel submit tracking.
                ZenvelixBuyNewActivity context = (ZenvelixBuyNewActivity) mEngine.getContext();
                try {
                    context.trackClick(v, "createOrder", null, "priceCell", "submitBtn");
                } catch (Exception e) {
                }
                context.handlePayAction((PriceBarViewModel) viewModelComponent);
            }
        });
        ((LayoutZenvelixBuyTripPriceBarBinding) binding).bottomLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The whole sequence sits in one try block. A failure in tracking or in the
                // write-back prints the stack trace and skips the remaining steps.
                try {
                    if (getPresenter() != null) {
                        getPresenter().trackClickWithSpm(null, "GrabProbabilityPriceBarRight", null, "jiage", "jiagerightclick");
                    }
                    ZenvelixBuyNewActivity context = (ZenvelixBuyNewActivity) mEngine.getContext();
                    context.trackClick(v, "createOrder", null, "priceCell", "submitBtn");
                    JSONObject jsonObject = viewModelComponent.component.getFields();
                    if (jsonObject != null) {
                        // Acts only when the component's fields carry a grabSpeedButton object;
                        // otherwise the tap only records tracking.
                        if (jsonObject.containsKey("grabSpeedButton")) {
                            JSONObject grabSpeedButton = jsonObject.getJSONObject("grabSpeedButton");
                            if (grabSpeedButton != null) {
                                // Both values are stored as strings, not booleans.
                                grabSpeedButton.put("checked", "true");
                                grabSpeedButton.put("submitType", "submit");
                                Map<String, Object> mapData = new HashMap<>();
                                mapData.put("grabSpeedButton", grabSpeedButton);
                                // Writes the updated grabSpeedButton back to the component and
                                // then asks for linkage. The write must come first so that linkage
                                // sees the new checked and submitType values.
                                viewModelComponent.writeDataBackToComponent(viewModelComponent.component, mapData);
                                viewModelComponent.respondToLinkage(viewModelComponent.component);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_buy_trip_price_bar;
    }

    /**
     * Looks up and caches every view that onBindData, the refresh methods and the bubble logic
     * read. Those methods use the fields directly, so they depend on this having run first.
     */
    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        // Marks the original-price text with a strike-through line.
        TextView floatPriceTv = (TextView) rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_ori_title);
        floatPriceTv.getPaint().setAntiAlias(true);
        floatPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tipListText = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_tip_list);
        preLabel = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_pre_label);
        subTitle = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_sub_title);
        priceView = (ZenvelixPriceView) rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_price);

        priceBarLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar);
        multiBtnLayout = rootView.findViewById(R.id.ll_price_bar_multi_btn_layout);
        loadingLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding);
        loadingIcon = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding_view);
        // The spinner image is loaded once here; onBindData only rotates it when the component
        // asks for loading mode.
        loadingIcon.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01iPuluj1kAXcTlHqbh_!!6000000004643-2-tps-60-60.png");
        multiBtnDetail = rootView.findViewById(R.id.ll_price_bar_multi_btn_detail);
        leftBtnContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_left_container);

        rightBtnContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_right_container);

        leftPrice = rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price);
        leftInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_left_info);
        leftBottomInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_left_bottom_info);
        rightPrice = rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price);
        rightInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_right_info);
        rightBottomInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_right_bottom_info);
        leftPriceInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price_info);
        rightPriceInfo = rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price_info);
        priceLeftIconLayout = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon_layout);
        priceLeftIcon = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon);
        priceLeftScrollText = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text);
        priceRightIcon = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_icon);
        priceRightScrollText = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text);

        buttonContainer = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_button);
        huabeiPayContainer = rootView.findViewById(R.id.huabei_pay_btn_container);

        SuperTextView buyButton = (SuperTextView) rootView.findViewById(R.id.buy_huabei);
        SuperTextView buyNormal = (SuperTextView) rootView.findViewById(R.id.buy_normal);

        // 布局变化时，根据键盘与明细弹层的状态显示或隐藏比价气泡
        if (rightInfo != null) {
            // Runs on every layout pass of the window's view tree, including the resize when a
            // soft keyboard opens or closes. This lets the bubble react to keyboard changes
            // without a separate listener.
            rightInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null && ((PriceBarViewModel) viewModelComponent).getPriceBarBean().enableDoubleBarComparison) {
                        Rect r = new Rect();
                        rightInfo.getWindowVisibleDisplayFrame(r);
                        int screenHeight = (rightInfo.getRootView() != null) ? rightInfo.getRootView().getHeight() : 0;
                        // The keyboard counts as shown when the part of the root view below the
                        // visible frame exceeds one third of its height. For example, a 2400 px
                        // root with a visible bottom of 1400 leaves 1000 px hidden, which is more
                        // than 800, so the bubble is dismissed.
                        boolean isKeyboardShown = screenHeight - r.bottom > screenHeight / 3;
                        boolean isDetailShown = (((PriceBarViewModel) viewModelComponent).isDetailShow != null)
                                && ((PriceBarViewModel) viewModelComponent).isDetailShow.get();
                        if (isKeyboardShown || isDetailShown) {
                            dismissBubbleTips();
                        } else {
                            // The show is delayed 500 ms. When it runs, showBubbleTips re-checks
                            // keyboard, detail and visibility state, and it returns early while a
                            // bubble is already showing.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showBubbleTips();
                                }
                            }, 500);
                        }
                    } else {
                        dismissBubbleTips();
                    }
                }
            });
        }
    }

    /**
     * Binding runs in a fixed order with two early exits. The biz pay handler is bound first, then
     * a web-page redirect check may end binding, then protocol binders are attached, then loading
     * mode may end binding with only a spinner visible. Only a normal bind registers the view
     * model as an engine service, notifies the extension handler, refreshes buttons, price text
     * and promotion icon, and sets insurance tracking.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        super.onBindData(component);

        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
            // The pay handler is chosen by the activity's biz value. The view model is passed as
            // null when it is not a PriceBarViewModel, and nothing is bound when no handler exists
            // for that biz.
            BuyNewPayActionHandler bizPayActionHandler = activity.getBizPayActionHandler(activity.biz);
            BaseViewModelBuyNewComponent baseViewModelBuyNewComponent = viewModelComponent;
            PriceBarViewModel priceBarViewModel = (baseViewModelBuyNewComponent instanceof PriceBarViewModel ? (PriceBarViewModel) baseViewModelBuyNewComponent : null);
            if (bizPayActionHandler != null) {
                bizPayActionHandler.bind(priceBarViewModel, component);
            }
        }

        boolean isOpenH5Mode = false;
        // Any exception from the check counts as no redirect, so binding continues natively.
        try {
            isOpenH5Mode = forceDegrateNativePriceBar2H5(component);
        } catch (Exception e) {
        }
        // A redirect has opened a web page and popped this page, so nothing else is bound.
        if (isOpenH5Mode) {
            return;
        }

        ZenvelixBuyNewProtocolViewHolder.bindProtocols(getPresenter());
        ZenvelixHotelProtocolViewHolder.bindProtocolValidators(getPresenter());

        // Loading mode hides both the single-bar and multi-button layouts and spins the icon one
        // turn, from 0 to 360 degrees, every 700 ms without end. A new animator starts on each
        // bind in this mode.
        if (component.getFields() != null && component.getFields().getBooleanValue("nativeLoadingMode")) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
            animator.setDuration(700);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.start();
            return;
        }
        // Leaving loading mode only hides the loading layout. Which price layout becomes visible
        // is decided by refreshMultiButtonPrice below.
        loadingLayout.setVisibility(View.GONE);
        PriceBarViewModel priceBarViewModel = (PriceBarViewModel) viewModelComponent;
        // Registers this view model with the engine under its class on every normal bind, so other
        // parts of the page can look up the current price bar view model.
        mEngine.registerService(PriceBarViewModel.class, priceBarViewModel);
        // Read from the activity on each bind, unlike the priceBarExtHandler field captured at
        // construction. The cast assumes the activity type.
        BuyNewPriceBarExtHandler extHandler = ((ZenvelixBuyNewActivity) context).getPriceBarExtHandler();
        if (extHandler != null) {
            extHandler.onComponentBind(getRootView(), component, priceBarViewModel);
        }

        refreshMultiButtonPrice(component);
        refreshPriceTipAndPriceBarModel();
        refreshPromotionIcon();
        // The insurance tracking config comes from this component's fields. The activity id is set
        // only when the context is the activity.
        InsuranceLogicUtils.setTrackConfig(component.getFields());
        if(context instanceof ZenvelixBuyNewActivity) {
            InsuranceLogicUtils.setActivityId(((ZenvelixBuyNewActivity) context).getPageSpmCnt());
        }
    }

    /**
     * Chooses the layout from the bean's button list. Two or more buttons show the multi-button
     * layout fed by the first two entries, while fewer buttons or a missing bean show the single
     * price bar. With three buttons, index 0 goes left, index 1 goes right and index 2 is not
     * shown.
     */
    private void refreshMultiButtonPrice(@NonNull IDMComponent component) {
        List<PricerBarButtonItemModel> buttonList = null;

        if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null) {
            buttonList = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getButtonList();
        }
        if (buttonList != null && buttonList.size() > 1) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.VISIBLE);

            // Listeners are replaced on every refresh, so each one captures the button models of
            // the latest bind.
            multiBtnDetail.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Uses the handler field read at construction, not the one read in onBindData.
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.bindDetailClick(v, (PriceBarViewModel) viewModelComponent, TripPriceBarViewHolder.this);
                    }
                }
            });

            // The size guards always pass inside this branch, because the list has more than one
            // entry.
            final PricerBarButtonItemModel leftButton = buttonList.size() > 0 ? buttonList.get(0) : null;
            bindButtonPrice(leftButton, leftPrice, leftInfo, leftBottomInfo, leftPriceInfo);
            leftBtnContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZenvelixBuyNewHotelTrackUtil.Common.trackLeftPriceButtonClick(v);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalPayClick(v);
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.onPriceBarButtonClick(v, (PriceBarViewModel) viewModelComponent, leftButton);
                    }
                }
            });

            final PricerBarButtonItemModel rightButton = buttonList.size() > 1 ? buttonList.get(1) : null;
            bindButtonPrice(rightButton, rightPrice, rightInfo, rightBottomInfo, rightPriceInfo);
            // The right container records the member-pay tracking and then hands the second button
            // model to the extension handler.
            rightBtnContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZenvelixBuyNewHotelTrackUtil.Common.trackRightPriceClick(v);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberPayClick(v);
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.onPriceBarButtonShow(v, (PriceBarViewModel) viewModelComponent, rightButton);
                    }
                }
            });
        } else {
            priceBarLayout.setVisibility(View.VISIBLE);
            multiBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the single price bar from the bean's PriceMsgBean: tip list, pre-label, price text and
     * subtitle weight. A missing bean or message throws inside the try, is logged, and leaves
     * these views as they were.
     */
    private void refreshPriceTipAndPriceBarModel() {
        try {
            PriceMsgBean priceMsg = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getPriceMsg();
            SpannableString tipsList = priceMsg.getSpannableStringTipsList();
            TextUtil.setText(tipListText, tipsList, true);

            String preLabelText = priceMsg.getPreLabel();
            TextUtil.setText(preLabel, preLabelText, true);

            String priceUnit = priceMsg.getPriceUnit();
            // A missing unit falls back to ¥, so a price of 128 is shown as ¥128.
            if (TextUtils.isEmpty(priceMsg.getPriceUnit())) {
                priceUnit = "¥";
            }
            String price = priceUnit + ((PriceBarViewModel) viewModelComponent).price.get();
            if (!TextUtils.isEmpty(price)) {
                priceView.setVisibility(View.VISIBLE);
                priceView.setSinglePrice(price, false);
            } else {
                priceView.setVisibility(View.GONE);
            }

            // The subtitle weight follows the message's bold flag on every bind, so an earlier
            // bold setting is reset when the flag is off.
            if (subTitle != null) {
                subTitle.setTypeface(null, priceMsg.isSubTitleBold() ? Typeface.BOLD : Typeface.NORMAL);
            }
        } catch (Exception e) {
            UniApi.getLog().e("TripPriceBarViewHolder", e);
        }

    }

    /**
     * Shows the promotion icon and score-buy text on one side of the price. All five views are
     * hidden first, so a previous bind leaves nothing behind. Location 0 uses the right side and 1
     * the left side; any other value leaves everything hidden.
     */
    private void refreshPromotionIcon() {
        try {
            priceLeftIconLayout.setVisibility(View.GONE);
            priceLeftIcon.setVisibility(View.GONE);
            priceLeftScrollText.setVisibility(View.GONE);
            priceRightIcon.setVisibility(View.GONE);
            priceRightScrollText.setVisibility(View.GONE);
            PriceMsgBean priceMsg = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getPriceMsg();
            String text = priceMsg.getScoreBuy();
            String iconUrl = priceMsg.getPromotionIcon();
            // The icon width is derived from its URL at a 14 dp height. A result of 0 or less
            // means no icon is shown, but the text on that side still is.
            int w = ZenvelixBuyNewUtils.getIconWidth(iconUrl, UIUtils.dip2px(14), 0);
            int iconLocation = priceMsg.getPromotionIconInLeft();
            if (iconLocation == 0) {
                if (w > 0) {
                    priceRightIcon.setVisibility(View.VISIBLE);
                    priceRightIcon.getLayoutParams().width = w;
                    priceRightIcon.setImageUrlSkipAutoSize(iconUrl);
                }
                // A positive parsed font size is used in dip; an empty or non-positive value falls
                // back to 11 dip.
                if (!TextUtils.isEmpty(priceMsg.scoreBuyFontSize)) {
                    float scoreBuyFontSize = ZenvelixBuyUtils.parseFontSize(priceMsg.scoreBuyFontSize);
                    if (scoreBuyFontSize > 0) {
                        priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1f * scoreBuyFontSize);
                    } else {
                        priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    }
                } else {
                    priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                }
                TextUtil.setText(priceRightScrollText, text, true);
            } else if (iconLocation == 1) {
                // On the left side the wrapping layout is shown even when there is no icon, so the
                // text can still appear.
                priceLeftIconLayout.setVisibility(View.VISIBLE);
                if (w > 0) {
                    priceLeftIcon.setVisibility(View.VISIBLE);
                    priceLeftIcon.getLayoutParams().width = w;
                    priceLeftIcon.setImageUrlSkipAutoSize(iconUrl);
                }
                if (!TextUtils.isEmpty(priceMsg.scoreBuyFontSize)) {
                    float scoreBuyFontSize = ZenvelixBuyUtils.parseFontSize(priceMsg.scoreBuyFontSize);
                    if (scoreBuyFontSize > 0) {
                        priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1f * scoreBuyFontSize);
                    } else {
                        priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    }
                } else {
                    priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                }
                TextUtil.setText(priceLeftScrollText, text, true);
            }
        } catch (Exception e) {
            UniApi.getLog().e("TripPriceBarViewHolder", e);
        }
    }

    /**
     * Fills one button's price, info, bottom info and price description. A null button returns
     * without touching the views, so they keep text from an earlier bind. The unit is drawn at 10
     * dip, and the whole price shrinks to 13 dip once unit plus amount exceed five characters: ¥
     * plus 1280 is five characters and stays at 16 dip, while ¥ plus 12800 is six and drops to 13
     * dip.
     */
    private void bindButtonPrice(PricerBarButtonItemModel button, @NonNull final TextView price, TextView info, TextView bottomInfo, TextView subInfo) {
        if (button == null) {
            return;
        }
        String priceUnit = button.priceUnit;
        String priceText = button.totalPrice;
        String infoText = button.text;
        String subText = button.subText;
        SpannableStringBuilder priceStr = new SpannableStringBuilder();
        // Null parts become empty strings so the span range below stays valid. With no unit, the
        // 10 dip span covers zero characters.
        if (priceUnit == null) {
            priceUnit = "";
        }
        if (priceText == null) {
            priceText = "";
        }
        priceStr.append(priceUnit);
        priceStr.append(priceText);
        priceStr.setSpan(new AbsoluteSizeSpan(10, true), 0, priceUnit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (priceStr.length() > 5) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        TextUtil.setText(price, priceStr, true);

        TextUtil.setText(info, infoText, true);
        TextUtil.setText(bottomInfo, subText, true);
        TextUtil.setText(subInfo, button.totalPriceDesc, true);
    }

    /**
     * Single-model entry point. Passing null for the second and default models makes the popup
     * show one plain title and model1's content.
     */
    @Override
    public void onDetailClick(View v, PriceBarDetailModel model) {
        onDetailExtraClick(v, model, null, null);
    }

    /**
     * A null model1 does nothing. Otherwise this toggles the popup: an open popup is closed (its exit
     * animations cannot run on the detached views and are cleared) and
     * tracked, a closed one is rebuilt and shown. The model is set on the binding even when
     * closing.
     */
    @Override
    public void onDetailExtraClick(View v, PriceBarDetailModel model1, PriceBarDetailModel model2, PriceBarDetailModel defaultModel) {
        if (model1 != null) {
            detailBinding.setPriceBarDetailModel(model1);
            if (detailPopup != null) {
                if (detailPopup.isShowing()) {
                    detailPopup.dismiss();
                    // Still called after the immediate dismiss, because it is what sets
                    // isDetailShow back to false and lets the comparison bubble return.
                    hideDetailPopup();
                    detailBinding.getRoot().clearAnimation();
                    detailBinding.priceDetailFooterContainer.clearAnimation();
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailCloseClick(v);
                } else {
                    updateDetailTitle(v, model1, model2, defaultModel);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailOpenClick(v);
                }
            } else {
                // First open: no popup exists yet, so this path reaches showPriceDetail, which
                // creates it.
                updateDetailTitle(v, model1, model2, defaultModel);
            }
        }
    }

    /**
     * Prepares the popup header and then renders one model. Without model2 a single title is
     * shown; in tn style it is bold, has 17 dp vertical margins and no close area. With model2 two
     * tab titles appear, and tapping one moves its underline and re-renders its own model. The
     * model rendered first is defaultModel, or model1 when no default is given.
     */
    private void updateDetailTitle(View v, final PriceBarDetailModel model1, final PriceBarDetailModel model2, final PriceBarDetailModel defaultModel) {
        if (model2 == null) {
            detailBinding.priceDetailTitle.setVisibility(View.VISIBLE);
            detailTitleContainer.setVisibility(View.GONE);
            detailBinding.priceDetailTitle.setText(model1.title.get());
            if (isTnStyle()) {
                detailBinding.priceDetailTitle.setTypeface(null, Typeface.BOLD);
                ViewGroup.LayoutParams layoutParams = detailBinding.priceDetailTitle.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = UIUtils.dip2px(17);
                    marginLayoutParams.bottomMargin = UIUtils.dip2px(17);
                    detailBinding.priceDetailTitle.setLayoutParams(layoutParams);
                }
                detailBinding.priceDetailCloseArea.setVisibility(View.GONE);
            }
        } else {
            detailBinding.priceDetailTitle.setVisibility(View.GONE);
            detailTitleContainer.setVisibility(View.VISIBLE);
            detailLeftTitle.setText(model1.title.get());
            detailRightTitle.setText(model2.title.get());

            // Underlines are matched by reference, not by content. When defaultModel is null
            // neither underline is visible, although model1 is the one rendered.
            detailLeftLine.setVisibility(model1 == defaultModel ? View.VISIBLE : View.INVISIBLE);
            detailRightLine.setVisibility(model2 == defaultModel ? View.VISIBLE : View.INVISIBLE);

            detailLeftLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    detailLeftLine.setVisibility(View.VISIBLE);
                    detailRightLine.setVisibility(View.INVISIBLE);
                    // While the popup is open, showPriceDetail rebuilds the content and returns
                    // before any show call. Switching tabs therefore swaps the lists in place
                    // without replaying animations.
                    showPriceDetail(v, model1);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalTabClick(v);
                }
            });

            detailRightLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    detailLeftLine.setVisibility(View.INVISIBLE);
                    detailRightLine.setVisibility(View.VISIBLE);
                    showPriceDetail(v, model2);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberTabClick(v);
                }
            });
        }

        showPriceDetail(v, defaultModel != null ? defaultModel : model1);
    }

    /**
     * Rebuilds the popup body for one model and shows the popup if it is not already open. The
     * footer holds either a DinamicX view built from the footer JSON or native rows from
     * priceList, and the description container holds protocol rows from descList. Opening sets
     * isDetailShow, removes the bubble, places the popup and starts the fade and push-in
     * animations.
     */
    final void showPriceDetail(View anchor, PriceBarDetailModel viewModel) {
        detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        detailBinding.priceDetailFooterContainer.removeAllViews();
        JSONArray priceBeanList = null;
        // The footer is a JSON array string. A parse failure is logged and the native price list
        // is used instead.
        if (!TextUtils.isEmpty(viewModel.footer.get())) {
            try {
                priceBeanList = JSON.parseArray(viewModel.footer.get());
            } catch (Exception e) {
                UniApi.getLog().e("TripPriceBarViewHolder", "refactorPriceList " + viewModel.footer.get(), e);
            }
        }

        if (priceBeanList != null && priceBeanList.size() > 0) {
            createDxFooter(priceBeanList);
        } else {
            //如果有Footer，采用动态化模板进行处理，否则将PriceList转换为List进行展示
            boolean isTnStyle = isTnStyle();
            if (viewModel.priceList != null && viewModel.priceList.size() > 0) {
                // Each price item gets a row with its name and a total in #ff5000, followed by its
                // sub-modules and, in the old style, a separator.
                for (int i = 0; i < viewModel.priceList.size(); i++) {
                    LayoutZenvelixBuyPriceDetailItemBinding priceListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                    TextUtil.bindPriceBarText(priceListItemBinding.title, viewModel.priceList.get(i).name.get(), true, "");
                    TextUtil.bindPriceBarText(priceListItemBinding.value, viewModel.priceList.get(i).total.get(), true, "#ff5000");
                    detailBinding.priceDetailFooterContainer.addView(priceListItemBinding.getRoot());

                    // Tn style spacing: the first row gets 15 dp above it and later rows 18 dp.
                    // The last row gets 18 dp below only when it has no sub-modules, because
                    // otherwise its sub-module box carries that bottom margin.
                    if (isTnStyle) {
                        priceListItemBinding.title.setTypeface(null, Typeface.BOLD);
                        View root = priceListItemBinding.getRoot();
                        ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
                        if (rootLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayoutParams;
                            marginLayoutParams.rightMargin = UIUtils.dip2px(12);
                            root.setPadding(0, 0, 0, 0);
                            if (i == 0) {
                                marginLayoutParams.topMargin = UIUtils.dip2px(15);
                            } else {
                                marginLayoutParams.topMargin = UIUtils.dip2px(18);
                            }
                            if (i == viewModel.priceList.size() - 1) {
                                if (viewModel.priceList.get(i).subModuleList == null || viewModel.priceList.get(i).subModuleList.size() == 0) {
                                    marginLayoutParams.bottomMargin = UIUtils.dip2px(18);
                                }
                            }
                            root.setLayoutParams(marginLayoutParams);
                        }
                    }

                    // The old style adds sub-module rows straight into the footer. Tn style wraps
                    // them in a new vertical box with 12 dp side margins, a 15 dp top margin and,
                    // for the last item, an 18 dp bottom margin.
                    if (viewModel.priceList.get(i).subModuleList != null && viewModel.priceList.get(i).subModuleList.size() > 0) {
                        LinearLayout subContainer = detailBinding.priceDetailFooterContainer;
                        if (isTnStyle) {
                            subContainer = new LinearLayout(this.context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = UIUtils.dip2px(12);
                            layoutParams.rightMargin = UIUtils.dip2px(12);
                            layoutParams.topMargin = UIUtils.dip2px(15);
                            if (i == viewModel.priceList.size() - 1) {
                                layoutParams.bottomMargin = UIUtils.dip2px(18);
                            }
                            subContainer.setLayoutParams(layoutParams);
                            subContainer.setOrientation(LinearLayout.VERTICAL);
                            subContainer.setBackgroundResource(R.drawable.bg_zenvelix_buy_price_coupon_detail);
                            detailBinding.priceDetailFooterContainer.addView(subContainer, layoutParams);
                        }
                        // Each sub-module adds a row pairing its primary and secondary text, then
                        // one value-only row for each entry in items.
                        for (int j = 0; j < viewModel.priceList.get(i).subModuleList.size(); j++) {
                            LayoutZenvelixBuyPriceDetailItemBinding subItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                    R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                            TextUtil.bindPriceBarSmallText(subItemBinding.title, viewModel.priceList.get(i).subModuleList.get(j).primaryItem.get(), true, isTnStyle ? "#292C33" : "");
                            TextUtil.bindPriceBarSmallText(subItemBinding.value, viewModel.priceList.get(i).subModuleList.get(j).secondaryItem.get(), true, isTnStyle ? "#292C33" : "");
                            subContainer.addView(subItemBinding.getRoot());
                            if (isTnStyle) {
                                View root = subItemBinding.getRoot();
                                ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
                                if (rootLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayoutParams;
                                    root.setPadding(0, 0, 0, 0);
                                    if (j == 0) {
                                        marginLayoutParams.topMargin = UIUtils.dip2px(15);
                                    } else {
                                        marginLayoutParams.topMargin = UIUtils.dip2px(18);
                                    }
                                    // Inside the box, the first sub-row sits 15 dp down and later
                                    // ones 18 dp, and the last one keeps 15 dp below it.
                                    if (j == viewModel.priceList.get(i).subModuleList.size() - 1) {
                                        marginLayoutParams.bottomMargin = UIUtils.dip2px(15);
                                    }
                                    root.setLayoutParams(marginLayoutParams);
                                }
                            }

                            if (viewModel.priceList.get(i).subModuleList.get(j).items != null && viewModel.priceList.get(i).subModuleList.get(j).items.size() > 0) {
                                for (int k = 0; k < viewModel.priceList.get(i).subModuleList.get(j).items.size(); k++) {
                                    LayoutZenvelixBuyPriceDetailItemBinding detailItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                                    TextUtil.bindPriceBarSmallText(detailItemBinding.value, viewModel.priceList.get(i).subModuleList.get(j).items.get(k), true, "");
                                    subContainer.addView(detailItemBinding.getRoot());
                                }
                            }
                        }
                    }

                    //旧版样式下，在各项之间添加分割线
                    if ((viewModel.priceList.get(i).name.get() != null || viewModel.priceList.get(i).total != null || viewModel.priceList.get(i).subModuleList != null)) {
                        // No line follows the last item, so three items get two separators, after
                        // items 0 and 1.
                        if (i < viewModel.priceList.size() - 1 && !isTnStyle) {
                            View ll_zenvelix_buy_price_detail_item_line = new View(this.context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            layoutParams.leftMargin = UIUtils.dip2px(12);
                            layoutParams.rightMargin = UIUtils.dip2px(12);
                            ll_zenvelix_buy_price_detail_item_line.setLayoutParams(layoutParams);
                            ll_zenvelix_buy_price_detail_item_line.setBackgroundColor(this.context.getResources().getColor(R.color.order_price_detail_separate_line));
                            detailBinding.priceDetailFooterContainer.addView(ll_zenvelix_buy_price_detail_item_line, layoutParams);
                        }
                    }
                }
                detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
            } else {
                detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
            }
        }

        // Description rows are rebuilt from scratch each time. The container is shown only when at
        // least one row was added.
        detailBinding.priceDetailContainer.removeAllViews();
        boolean showDesc = false;
        if (viewModel.descList != null && viewModel.descList.size() > 0) {
            for (DescListItemModel descModel : viewModel.descList) {
                // An item is kept only if it has an icon or any title or desc items, and then only
                // if the built title or description text is non-empty. An item with just an icon
                // and no text is therefore skipped, and a null result from buildDescText counts as
                // empty.
                boolean enableDescView = !(TextUtils.isEmpty(descModel.icon.get())
                        && (descModel.titleItems == null || descModel.titleItems.isEmpty())
                        && (descModel.descItems == null || descModel.descItems.isEmpty()));
                // Title runs default to #666666 and description runs to #8A8A8A when an item
                // carries no color of its own.
                SpannableString protocolTitle = buildDescText(descModel.titleItems, "#666666");
                SpannableString protocolDesc = buildDescText(descModel.descItems, "#8A8A8A");
                enableDescView = enableDescView && !(TextUtils.isEmpty(protocolTitle) && TextUtils.isEmpty(protocolDesc));
                if (enableDescView) {
                    // Every kept row is preceded by a full-width separator with 12 dp side margins
                    // and 7 dp below it, including the first row.
                    View ll_zenvelix_buy_price_detail_item_line = new View(this.context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.leftMargin = UIUtils.dip2px(12);
                    layoutParams.rightMargin = UIUtils.dip2px(12);
                    layoutParams.bottomMargin = UIUtils.dip2px(7);
                    ll_zenvelix_buy_price_detail_item_line.setLayoutParams(layoutParams);
                    ll_zenvelix_buy_price_detail_item_line.setBackgroundColor(this.context.getResources().getColor(R.color.order_price_detail_separate_line));
                    detailBinding.priceDetailContainer.addView(ll_zenvelix_buy_price_detail_item_line);

                    LayoutZenvelixBuyProtocolBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.layout_zenvelix_buy_protocol, null, false);
                    if (TextUtils.isEmpty(descModel.icon.get())) {
                        itemBinding.icon.setVisibility(View.GONE);
                    } else {
                        itemBinding.icon.setVisibility(View.VISIBLE);
                        itemBinding.icon.setImageUrl(descModel.icon.get());
                    }
                    if (itemBinding.title != null) {
                        itemBinding.title.setText(protocolTitle);
                    }
                    if (itemBinding.content != null) {
                        itemBinding.content.setText(protocolDesc);
                    }
                    detailBinding.priceDetailContainer.addView(itemBinding.getRoot());
                    showDesc = true;
                }
            }
        }
        detailBinding.priceDetailContainer.setVisibility(showDesc ? View.VISIBLE : View.GONE);

        // An open popup keeps its position; only its content was refreshed above. If creation
        // fails the field stays null, nothing is shown, and the next call tries again.
        if (detailPopup != null) {
            if (detailPopup.isShowing()) {
                return;
            }
        } else {
            View root = detailBinding.getRoot();
            detailPopup = createPricePopWindow(root);
        }

        // 处理返回键
        detailBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup directly, without the exit animation and without the
                // isDetailShow reset that hideDetailPopup performs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (detailPopup != null && detailPopup.isShowing()) {
                        detailPopup.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });


        ((PriceBarViewModel) viewModelComponent).isDetailShow.set(true);
        // isDetailShow is set before the popup appears, so the layout pass triggered by showing it
        // dismisses the bubble rather than reshowing it.
        dismissBubbleTips();

        if (detailPopup != null) {
            // On API level 24 the popup is placed at the top-left, offset by the status bar
            // height; on other levels it is placed with bottom gravity.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                detailPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, StatusBarUtils.getStatusBarHeight(context));
            } else {
                detailPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
            detailPopup.update();
            // Enter animations: the root fades in and the items container pushes in. The root's
            // tap-to-close listener is set only when an animation ends, so taps during the
            // entrance do nothing; both listeners install the same handler.
            if (alphaInAnimation == null) {
                alphaInAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
                alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        detailBinding.getRoot().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                hideDetailPopup();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (pushInAnimation == null) {
                pushInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zenvelix_buy_push_in);
                pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        detailBinding.priceDetailItemsContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                hideDetailPopup();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            detailBinding.getRoot().startAnimation(alphaInAnimation);
            detailBinding.priceDetailItemsContainer.startAnimation(pushInAnimation);
        }
    }

    /**
     * Renders the footer through a DinamicX template. The list is wrapped as fields.priceList
     * inside a data object and bound to the container info of the component tagged PriceDetailPop.
     * When that component is missing or anything fails, including a null presenter, the error is
     * logged and the footer is hidden.
     */
    private void createDxFooter(JSONArray priceBeanList) {
        DXRootView dxRootView = null;
        try {
            JSONObject fields = new JSONObject();
            fields.put("priceList", priceBeanList);

            JSONObject data = new JSONObject();
            data.put("fields", fields);

            IDMComponent component = ComponentHelper.findComponentByTag(context, "PriceDetailPop");
            if (component != null) {
                dxRootView = DinamicUtils.createDinamicView(context, getPresenter().getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine(),
                        component.getContainerInfo(), data);
            }
        } catch (Exception e) {
            UniApi.getLog().e("TripPriceBarViewHolder", e);
        }

        if (dxRootView != null) {
            detailBinding.priceDetailFooterContainer.addView(dxRootView);
            detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        } else {
            detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup shell: focusable so it receives key events, with a fully transparent
     * ColorDrawable background, screen width and full height. Any Throwable during setup is logged
     * and null is returned, which showPriceDetail treats as nothing to show.
     */
    private PopupWindow createPricePopWindow(View contentView) {
        PopupWindow popupWindow = null;
        try {
            popupWindow = new PopupWindow();
            final ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setFocusable(true);
            popupWindow.setClippingEnabled(true);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setContentView(contentView);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth((int) UIUtils.getScreenWidth(context));
        } catch (Throwable e) {
            UniApi.getLog().w("TripPriceBarViewHolder", e);
            popupWindow = null;
        }

        return popupWindow;
    }

    /**
     * Animated close, also used by taps on the popup root. It clears isDetailShow and tries the
     * bubble first, then fades the root out and pushes the footer out. Both animations remove the
     * root's tap listener on start, so a second tap cannot start another close.
     */
    final void hideDetailPopup() {
        ((PriceBarViewModel) viewModelComponent).isDetailShow.set(false);
        showBubbleTips();

        if (alphaOutAnimation == null) {
            alphaOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
            alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The root is left GONE; the fade-in start listener in showPriceDetail makes
                    // it visible again on the next open.
                    detailBinding.getRoot().setVisibility(View.GONE);
                    if (detailPopup != null) {
                        detailPopup.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (pushOutAnimation == null) {
            pushOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zenvelix_buy_push_out);
            pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // The popup is dismissed only when the fade-out ends, so the footer slide plays inside the
        // still-open window.
        detailBinding.getRoot().startAnimation(alphaOutAnimation);
        detailBinding.priceDetailFooterContainer.startAnimation(pushOutAnimation);
    }

    /**
     * 检查是否需要降级为H5
     */
    private boolean forceDegrateNativePriceBar2H5(IDMComponent component) {
        // Redirects to a web page when the component's extraMaps string has degrateNative2H5 set
        // to true and a non-empty degrateNative2H5Url. The URL opens in the webview page, the
        // current page is popped and true is returned. Any other case returns false, and a null
        // flag value that fails unboxing is caught and also gives false.
        boolean res = false;

        try {
            JSONObject fields = component.getFields();
            if (fields != null) {

                if (fields.containsKey("extraMaps")) {
                    JSONObject extraMaps = JSON.parseObject(fields.getString("extraMaps"));
                    if (extraMaps != null && extraMaps.containsKey("degrateNative2H5")) {
                        boolean needDegrate = extraMaps.getBoolean("degrateNative2H5");
                        if (needDegrate && extraMaps.containsKey("degrateNative2H5Url")) {
                            String degrateUrlStr = extraMaps.getString("degrateNative2H5Url");
                            if (!TextUtils.isEmpty(degrateUrlStr)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", degrateUrlStr);
                                NavHelper.openPage(context, "page://act_webview", bundle);
                                NavHelper.popToBack(context);
                                res = true;
                            }

                        }

                    }
                }
            }

        } catch (Exception e) {
            res = false;
        }

        return res;
    }

    /**
     * Tn style applies only when extraMaps.tnstyle is the string "1"; missing fields or any
     * exception mean false. It is re-evaluated on each call rather than cached.
     */
    private boolean isTnStyle() {
        try {
            JSONObject json = viewModelComponent.component.getFields();
            JSONObject extraJson = json.getJSONObject("extraMaps");
            if (extraJson == null) {
                return false;
            }
            if ("1".equals(extraJson.getString("tnstyle"))) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Shows the member-comparison bubble anchored on rightInfo. It bails out if a bubble is
     * already up, if rightInfo is hidden, if the detail popup is open or if the keyboard looks
     * open, dismissing any bubble in the last three cases. It then needs double-bar comparison
     * enabled, at least two buttons, and both totals plus the member card fee present.
     */
    final void showBubbleTips() {
        if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
            return;
        }
        if (rightInfo == null || rightInfo.getVisibility() != View.VISIBLE) {
            dismissBubbleTips();
            return;
        }
        if (((PriceBarViewModel) viewModelComponent).isDetailShow != null && ((PriceBarViewModel) viewModelComponent).isDetailShow.get()) {
            dismissBubbleTips();
            return;
        }

        Rect r = new Rect();
        rightInfo.getWindowVisibleDisplayFrame(r);
        int screenHeight = (rightInfo.getRootView() != null) ? rightInfo.getRootView().getHeight() : 0;
        boolean isKeyboardShown = screenHeight - r.bottom > screenHeight / 3;
        if (isKeyboardShown) {
            dismissBubbleTips();
            return;
        }

        if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null) {
            PriceBarBean priceBarBean = ((PriceBarViewModel) viewModelComponent).getPriceBarBean();
            if (priceBarBean.enableDoubleBarComparison) {
                List<PricerBarButtonItemModel> buttonModels = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getButtonList();
                if (buttonModels != null && buttonModels.size() > 1) {
                    if (!TextUtils.isEmpty(buttonModels.get(0).totalPrice) && !TextUtils.isEmpty(buttonModels.get(1).totalPrice)
                            && !TextUtils.isEmpty(priceBarBean.memberCardFee)) {
                        // Non-numeric totals or fee throw while parsing and are printed, so no
                        // bubble is shown.
                        try {
                            double price1 = Double.parseDouble(buttonModels.get(0).totalPrice);
                            double price2 = Double.parseDouble(buttonModels.get(1).totalPrice);
                            double fee = Double.parseDouble(priceBarBean.memberCardFee);
                            // The bubble appears only when the second price plus the card fee does
                            // not exceed the first. Totals of 500 and 450 with a fee of 40 give
                            // 490, which shows it; a fee of 60 gives 510, which does not.
                            if ((price2 + fee) <= price1) {
                                int[] location = new int[2];
                                rightInfo.getLocationOnScreen(location);
                                // A location of (0,0) is taken as not laid out yet, and the bubble
                                // is skipped. The coordinates passed are the horizontal center of
                                // rightInfo and 10 px below its top edge.
                                if (location[0] != 0 || location[1] != 0) {
                                    bubbleTipsWindow = new BubbleTipsWindow(context);
                                    bubbleTipsWindow.setTouchMode(1);
                                    int width = rightInfo.getMeasuredWidth();
                                    bubbleTipsWindow.show(rightInfo, location[0] + width / 2, location[1] + 10, 2, 0, priceBarBean.doublePriceBarPopDesc, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a showing bubble is dismissed and released; a reference to a bubble that is no longer
     * showing is kept.
     */
    final void dismissBubbleTips() {
        if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
            bubbleTipsWindow.dismiss();
            bubbleTipsWindow = null;
        }
    }

    /**
     * Joins the titles of the items into one styled string. A null list gives null, and any
     * Throwable is logged and also gives null, which callers treat as empty text.
     */
    private SpannableString buildDescText(ObservableArrayList<PriceBarListItemModel> itemList, String defaultColor) {
        SpannableString res = null;
        if (itemList == null) {
            return res;
        }

        try {
            StringBuilder itemsBld = new StringBuilder();
            for (PriceBarListItemModel model : itemList) {
                if (model != null) {
                    String txt = model.title.get();
                    if (!TextUtils.isEmpty(txt)) {
                        itemsBld.append(txt);
                    }
                }
            }

            res = new SpannableString(itemsBld);
            // Span ranges are found by replaying the concatenation, so each item's range starts
            // where the previous titles end. Titles Tax and Fee give TaxFee, with spans 0 to 3 and
            // 3 to 6.
            StringBuilder srcTxt = new StringBuilder();
            for (PriceBarListItemModel model : itemList) {
                if (model != null) {
                    int startPos = srcTxt.length();
                    srcTxt.append(model.title.get());
                    int endPos = srcTxt.length();

                    // For each item, hintText gives the size in dip with 14 as the default, value
                    // gives the color with the caller's default otherwise, and the disabled flag
                    // makes the run bold.
                    int fontSize = TextUtils.isEmpty(model.hintText.get()) ? 14 : (int) TextUtil.parseFontSize(model.hintText.get());
                    res.setSpan(new AbsoluteSizeSpan(fontSize, true), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String colorStr = TextUtils.isEmpty(model.value.get()) ? defaultColor : model.value.get();
                    if (!TextUtils.isEmpty(colorStr)) {
                        try {
                            // An exception while building the color span skips only this span;
                            // size and weight still apply.
                            res.setSpan(new ForegroundColorSpan(ColorUtils.c(colorStr, -1)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } catch (Exception e) {
                        }
                    }

                    if (model.disabled.get()) {
                        res.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        } catch (Throwable e) {
            UniApi.getLog().e("TripPriceBarViewHolder", e);
            res = null;
        }

        return res;
    }

}
