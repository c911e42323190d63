/*
 * Drives the bottom price bar of a bus order page and the price-detail popup that opens from it.
 * At bind time the holder reads the component fields and the PriceBarViewModel. It may then
 * redirect to a web page and stop, show a spinning loading state, or fill in the price label,
 * currency and promotion icon, and its buttons start the activity's pay action. Detail clicks
 * arrive through PriceBarDetailClick, and the rows are built either natively or through a DinamicX
 * template, then shown in a lazily built full-screen PopupWindow with enter and exit animations. A
 * comparison bubble, held in a static field shared by all instances, is shown or dismissed from
 * layout passes and from the popup opening and closing, with the view model's isDetailShow flag
 * telling the two states apart. Nearly every method first asks the surgeon flag whether its key is
 * supported and, if so, hands the call to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus.viewholder;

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
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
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
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyBusPriceBarBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailItemBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyProtocolBinding;
import com.taobao.trip.fliggybuy.internal.TextUtil;
import com.taobao.trip.fliggybuy.ui.widget.BubbleTipsWindow;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * The holder assumes its view model is a PriceBarViewModel and, on most paths, that its context is
 * a ZenvelixBuyNewActivity. Both are cast without a type check everywhere except the first block
 * of onBindData.
 */
public class BusPriceBarViewHolder extends ZenvelixAacBaseViewHolder implements PriceBarDetailClick {
    /**
     * Factory the view engine calls to build a holder. Unless key 1 is dispatched, it returns a
     * new BusPriceBarViewHolder bound to the given engine.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine engine) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (AbsViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, engine});
            }
            return new BusPriceBarViewHolder(engine);
        }
    };
    /**
     * Static, so one bubble reference is shared by every holder instance. dismissBubbleTips sets
     * it back to null, and showComparisonBubble only creates a new window while this is null or
     * not showing.
     */
    private static BubbleTipsWindow sharedBubbleWindow;
    /**
     * Read at the top of each method; when it does not support that method's key, the method runs
     * its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Bound to the main looper, so the delayed bubble posted from the layout listener runs on the
     * UI thread.
     */
    Handler handler;

    /**
     * Content of the detail popup. It is inflated once in the constructor without a parent and
     * reused for every open; its footer and description containers are cleared and refilled on
     * each showPriceDetail call.
     */
    LayoutZenvelixBuyPriceDetailBinding detailBinding;
    private View dummyPriceBar;
    /**
     * Two-tab header views used by updatePriceDetail when a second detail model is given; leftLine
     * and rightLine underline the selected tab.
     */
    private View titleContainer;
    private TextView leftTitleText;
    private TextView rightTitleText;
    View leftLine;
    View rightLine;
    private View leftDetailContainer;
    private View rightDetailContainer;

    /**
     * Created on the first show and kept afterwards. It is null again only if construction threw,
     * in which case the next open tries to build it again.
     */
    private PopupWindow detailPopup;
    /**
     * Each of these four animations is loaded on first use and reused; its listener is attached
     * once, at load time.
     */
    private Animation alphaInAnimation;
    private Animation pushInAnimation;
    private Animation alphaOutAnimation;
    private Animation pushOutAnimation;

    /**
     * Price bar views looked up in setRootView and filled in by onBindData.
     */
    private TextView tipListText;
    private TextView preLabelText;
    private TextView subTitleText;
    private TextView priceSymbolText;
    private View priceBarLayout;
    private View multiBtnLayout;
    private View multiBtnDetail;
    private View multiBtnLeftContainer;
    private View multiBtnRightContainer;
    /**
     * Anchor for the comparison bubble; it also carries the global layout listener that decides
     * when the bubble shows.
     */
    TextView rightInfoText;
    private View loadingContainer;
    private ZenvelixImageView loadingView;
    private View priceLeftIconLayout;
    private ZenvelixImageView priceLeftIcon;
    private TextView priceLeftScrollText;
    private ZenvelixImageView priceRightIcon;
    private TextView priceRightScrollText;
    View buttonContainer;
    View huabeiPayContainer;

    public BusPriceBarViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
        this.handler = new Handler(Looper.getMainLooper());
        // Inflated against the holder's context with no parent, so the popup later takes this root
        // as its content view.
        this.detailBinding = (LayoutZenvelixBuyPriceDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_zenvelix_buy_price_detail, null, false);
        ((ZenvelixBuyNewActivity) context).getPriceBarExtHandler();

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // Caches the tab header views inside the detail layout; updatePriceDetail relies on
            // these being set before a two-tab detail opens.
            View root = this.detailBinding.getRoot();
            this.dummyPriceBar = root.findViewById(R.id.zenvelix_buy_dummy_price_bar);
            titleContainer = root.findViewById(R.id.ll_zenvelix_buy_price_detail_title_container);
            leftTitleText = (TextView) root.findViewById(R.id.tv_zenvelix_buy_price_detail_left_title);
            rightTitleText = (TextView) root.findViewById(R.id.tv_zenvelix_buy_price_detail_right_title);
            leftLine = root.findViewById(R.id.view_zenvelix_buy_price_detail_left_line);
            rightLine = root.findViewById(R.id.view_zenvelix_buy_price_detail_right_line);
            leftDetailContainer = root.findViewById(R.id.ll_zenvelix_buy_price_detail_left);
            rightDetailContainer = root.findViewById(R.id.ll_zenvelix_buy_price_detail_right);
        }
        BroadcastCenterManager.getCenter(this.context).addReceiver(new Receiver("Type_UpdatePriceBarHolderHeight:") {
            private static transient ISurgeon $surgeonFlag;
        });
    }

    /**
     * The base holder builds its view model from this class, and every PriceBarViewModel cast in
     * the holder depends on it.
     */
    @Override
    public Class getViewModelClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Class) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return PriceBarViewModel.class;
    }

    /**
     * Single-model entry point: forwards with no second tab and no selected model, so the popup
     * shows one plain title and this model's rows.
     */
    @Override
    public void onDetailClick(View view, PriceBarDetailModel detailModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, view, detailModel});
        } else {
            onDetailExtraClick(view, detailModel, null, null);
        }
    }

    /**
     * Toggles the detail popup. A null first model does nothing; a second model adds a second tab,
     * and the third names the tab to select. The first open builds the popup, an open popup is
     * closed, and a closed one is refilled and shown again, with opening and closing tracked as
     * hotel clicks.
     */
    @Override
    public void onDetailExtraClick(View view, PriceBarDetailModel priceBarDetailModel, PriceBarDetailModel priceBarDetailModel2, PriceBarDetailModel priceBarDetailModel3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, view, priceBarDetailModel, priceBarDetailModel2, priceBarDetailModel3});
        } else if (priceBarDetailModel != null) {
            // The binding always gets the first model, even when the third one is the model whose
            // rows are shown.
            this.detailBinding.setPriceBarDetailModel(priceBarDetailModel);
            if (this.detailPopup == null) {
                updatePriceDetail(view, priceBarDetailModel, priceBarDetailModel2, priceBarDetailModel3);
            } else if (this.detailPopup.isShowing()) {
                this.detailPopup.dismiss();
                hidePriceDetail();
                this.detailBinding.getRoot().clearAnimation();
                this.detailBinding.priceDetailFooterContainer.clearAnimation();
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailCloseClick(view);
            } else {
                updatePriceDetail(view, priceBarDetailModel, priceBarDetailModel2, priceBarDetailModel3);
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailOpenClick(view);
            }
        }
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return R.layout.layout_zenvelix_buy_bus_price_bar;
    }

    /**
     * After the base class attaches the root, caches the price bar's child views. Then, unless key
     * 6 is dispatched, it hooks the comparison bubble to layout changes of rightInfoText.
     */
    @Override
    protected void setRootView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, view});
            return;
        }
        super.setRootView(view);
        // The original price title is drawn struck through.
        TextView oriTitleTextView = (TextView) view.findViewById(R.id.tv_zenvelix_buy_price_bar_ori_title);
        oriTitleTextView.getPaint().setAntiAlias(true);
        oriTitleTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tipListText = (TextView) view.findViewById(R.id.tv_zenvelix_buy_price_bar_tip_list);
        preLabelText = (TextView) view.findViewById(R.id.tv_zenvelix_buy_price_bar_pre_label);
        subTitleText = (TextView) view.findViewById(R.id.tv_zenvelix_buy_price_bar_sub_title);
        priceSymbolText = (TextView) view.findViewById(R.id.tv_zenvelix_buy_price_bar_price_symbol);
        priceBarLayout = view.findViewById(R.id.ll_zenvelix_buy_price_bar);
        multiBtnLayout = view.findViewById(R.id.ll_price_bar_multi_btn_layout);
        loadingContainer = view.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding);
        loadingView = (ZenvelixImageView) view.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding_view);
        // Image that spins while nativeLoadingMode is on in onBindData.
        loadingView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01iPuluj1kAXcTlHqbh_!!6000000004643-2-tps-60-60.png");
        multiBtnDetail = view.findViewById(R.id.ll_price_bar_multi_btn_detail);
        multiBtnLeftContainer = view.findViewById(R.id.ll_price_bar_multi_btn_left_container);
        multiBtnRightContainer = view.findViewById(R.id.ll_price_bar_multi_btn_right_container);
        TextView leftPriceText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_left_price);
        TextView leftInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_left_info);
        TextView leftBottomInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_left_bottom_info);
        TextView rightPriceText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_right_price);
        rightInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_right_info);
        TextView rightBottomInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_right_bottom_info);
        TextView leftPriceInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_left_price_info);
        TextView rightPriceInfoText = (TextView) view.findViewById(R.id.tv_price_bar_multi_btn_right_price_info);
        priceLeftIconLayout = view.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon_layout);
        priceLeftIcon = (ZenvelixImageView) view.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon);
        priceLeftScrollText = (TextView) view.findViewById(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text);
        priceRightIcon = (ZenvelixImageView) view.findViewById(R.id.zenvelix_buy_price_bar_price_right_icon);
        priceRightScrollText = (TextView) view.findViewById(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text);
        buttonContainer = view.findViewById(R.id.ll_zenvelix_buy_price_bar_button);
        this.huabeiPayContainer = view.findViewById(R.id.huabei_pay_btn_container);
        SuperTextView buyHuabei = (SuperTextView) view.findViewById(R.id.buy_huabei);
        SuperTextView buyNormal = (SuperTextView) view.findViewById(R.id.buy_normal);
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "6")) {
            surgeon2.surgeon$dispatch("6", new Object[]{this});
        } else if (rightInfoText != null) {
            // Runs on every layout pass of the window, so both the soft keyboard appearing and the
            // detail popup opening re-evaluate the bubble. Each pass that clears the checks posts
            // another delayed show. showComparisonBubble returns early while the bubble is already
            // showing, so repeated posts do not stack bubbles.
            rightInfoText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onGlobalLayout() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    } else if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null && ((PriceBarViewModel) viewModelComponent).getPriceBarBean().enableDoubleBarComparison) {
                        Rect rect = new Rect();
                        rightInfoText.getWindowVisibleDisplayFrame(rect);
                        // rootHeight is the root view's height, or 0 without a root view. With a
                        // root of 2000 px and a visible frame bottom of 1200 px, 800 > 666, so a
                        // keyboard is assumed and the bubble is dismissed.
                        int rootHeight = rightInfoText.getRootView() != null ? rightInfoText.getRootView().getHeight() : 0;
                        // hide the bubble while the soft keyboard or the price detail is shown
                        if ((rootHeight - rect.bottom > rootHeight / 3 ? 1 : 0) != 0 || (((PriceBarViewModel) viewModelComponent).isDetailShow != null && ((PriceBarViewModel) viewModelComponent).isDetailShow.get().booleanValue())) {
                            dismissBubbleTips();
                        } else {
                            // Because of the 500 ms delay, showComparisonBubble checks visibility,
                            // keyboard and popup state at that later moment rather than during
                            // this layout pass.
                            handler.postDelayed(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "1")) {
                                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    showComparisonBubble();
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
     * Binds one component in a fixed order: base binding, pay handler, web redirect check,
     * protocol binders, loading mode, service registration, extension handler, price text,
     * promotion icon and insurance tracking. The redirect and loading-mode branches return early,
     * so nothing after them runs for that bind.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent iDMComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, iDMComponent});
            return;
        }
        super.onBindData(iDMComponent);
        // Only under a ZenvelixBuyNewActivity does the biz-specific pay handler get bound; a view
        // model of another type is passed to it as null.
        if (this.context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity topActivity = (ZenvelixBuyNewActivity) this.context;
            BuyNewPayActionHandler actionHandler = topActivity.getBizPayActionHandler(topActivity.biz);
            BaseViewModelBuyNewComponent baseVmComponent = this.viewModelComponent;
            PriceBarViewModel priceBarViewModel = baseVmComponent instanceof PriceBarViewModel ? (PriceBarViewModel) baseVmComponent : null;
            if (actionHandler != null) {
                actionHandler.bind(priceBarViewModel, iDMComponent);
            }
        }
        // the server may ask to replace the native page with a web page
        ISurgeon surgeonDegrade = $surgeonFlag;
        // Ends true only when the page was actually redirected; when key 15 is dispatched, the
        // dispatch result supplies it instead.
        boolean degraded;
        if (InstrumentAPI.support(surgeonDegrade, "15")) {
            degraded = (Boolean) surgeonDegrade.surgeon$dispatch("15", new Object[]{this, iDMComponent});
        } else {
            degraded = false;
            try {
                // extraMaps is stored as a JSON string inside fields, so it is parsed before being
                // read. The redirect needs degrateNative2H5 to be true and degrateNative2H5Url to
                // be present and non-empty. For example, {"degrateNative2H5":true} alone keeps the
                // native page.
                JSONObject fields = iDMComponent.getFields();
                if (fields != null && fields.containsKey("extraMaps")) {
                    JSONObject extraMaps = JSON.parseObject(fields.getString("extraMaps"));
                    if (extraMaps != null && extraMaps.containsKey("degrateNative2H5")
                            && extraMaps.getBoolean("degrateNative2H5") && extraMaps.containsKey("degrateNative2H5Url")) {
                        String url = extraMaps.getString("degrateNative2H5Url");
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            // Opens the web view page with the URL, then pops the current page off
                            // the stack.
                            NavHelper.openPage(this.context, "page://act_webview", bundle);
                            NavHelper.popToBack(this.context);
                            degraded = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or navigation error keeps the native page, and binding continues
                // below.
                degraded = false;
            }
        }
        if (degraded) {
            return;
        }
        // Protocol binders and validators are attached to the presenter on every bind that was not
        // redirected, before the loading check.
        ZenvelixBuyNewProtocolViewHolder.bindProtocols(getPresenter());
        ZenvelixHotelProtocolViewHolder.bindProtocolValidators(getPresenter());
        // nativeLoadingMode hides both price layouts and spins the loading image: a 0 to 360
        // degree rotation every 700 ms, repeated without end (repeat count -1) and restarting from
        // 0 each cycle. The method returns here, so for this bind the view model is not registered
        // and no price text is set.
        if (iDMComponent.getFields() != null && iDMComponent.getFields().getBooleanValue("nativeLoadingMode")) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "rotation", new float[]{0.0f, 360.0f});
            animator.setDuration(700);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.start();
            return;
        }
        loadingContainer.setVisibility(View.GONE);
        PriceBarViewModel vm = (PriceBarViewModel) this.viewModelComponent;
        // Makes the view model available from the engine under PriceBarViewModel.class.
        this.mEngine.registerService(PriceBarViewModel.class, vm);
        // This cast needs the context to be a ZenvelixBuyNewActivity; any other context throws here.
        BuyNewPriceBarExtHandler priceBarExtHandler = ((ZenvelixBuyNewActivity) this.context).getPriceBarExtHandler();
        // The extension handler, when the activity supplies one, gets the root view, the component
        // and the view model after registration.
        if (priceBarExtHandler != null) {
            priceBarExtHandler.onComponentBind(getRootView(), iDMComponent, vm);
        }
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "11")) {
            surgeon2.surgeon$dispatch("11", new Object[]{this, iDMComponent});
        } else {
            // Unless key 11 is dispatched, the single-price layout is shown and the multi-button
            // layout stays hidden.
            priceBarLayout.setVisibility(View.VISIBLE);
            multiBtnLayout.setVisibility(View.GONE);
        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "13")) {
            surgeon3.surgeon$dispatch("13", new Object[]{this});
        } else {
            try {
                // A missing price bar bean or price message throws here; the catch logs it and
                // leaves these texts as they were.
                PriceMsgBean priceMsg = ((PriceBarViewModel) this.viewModelComponent).getPriceBarBean().getPriceMsg();
                SpannableString tipListSpan = priceMsg.getSpannableStringTipsList();
                TextUtil.setText(this.tipListText, tipListSpan, true);
                String preLabel = priceMsg.getPreLabel();
                TextUtil.setText(this.preLabelText, preLabel, true);
                String priceSymbol = priceMsg.getPriceUnit();
                TextUtil.setTextOrHide(this.priceSymbolText, priceSymbol, false, "¥");
                if (subTitleText != null) {
                    // The subtitle switches between bold and normal according to the price
                    // message's isSubTitleBold flag.
                    subTitleText.setTypeface(null, priceMsg.isSubTitleBold() ? Typeface.BOLD : Typeface.NORMAL);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("PriceBarViewHolder", e);
            }
        }
        ISurgeon surgeon4 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon4, "14")) {
            surgeon4.surgeon$dispatch("14", new Object[]{this});
        } else {
            try {
                // Every promotion view is hidden first, so a rebind with a different side or no
                // icon does not keep the previous state.
                this.priceLeftIconLayout.setVisibility(View.GONE);
                this.priceLeftIcon.setVisibility(View.GONE);
                this.priceLeftScrollText.setVisibility(View.GONE);
                this.priceRightIcon.setVisibility(View.GONE);
                this.priceRightScrollText.setVisibility(View.GONE);
                PriceMsgBean priceMsg2 = ((PriceBarViewModel) this.viewModelComponent).getPriceBarBean().getPriceMsg();
                String scoreBuyStr = priceMsg2.getScoreBuy();
                String promotionIconUrl = priceMsg2.getPromotionIcon();
                // The icon width is derived from the icon URL at a 14 dp height. A width of 0 or
                // less keeps the icon hidden, while its text is still set.
                int promotionIconWidth = ZenvelixBuyNewUtils.getIconWidth(promotionIconUrl, UIUtils.dip2px(14.0f), 0);
                // Value 0 uses the right-hand icon and text, and value 1 uses the left-hand
                // layout, icon and text. Any other value leaves all five views hidden.
                switch (priceMsg2.getPromotionIconInLeft()) {
                    case 0:
                        if (promotionIconWidth > 0) {
                            priceRightIcon.setVisibility(View.VISIBLE);
                            priceRightIcon.getLayoutParams().width = promotionIconWidth;
                            priceRightIcon.setImageUrlSkipAutoSize(promotionIconUrl);
                        }
                        // A scoreBuyFontSize that parses to a positive value becomes the text size
                        // in dip; an empty string, or a result of zero or less, falls back to 11
                        // dip. For example, a parsed 13 gives 13 dip.
                        if (!TextUtils.isEmpty(priceMsg2.scoreBuyFontSize)) {
                            float fontSizePx = ZenvelixBuyUtils.parseFontSize(priceMsg2.scoreBuyFontSize);
                            if (fontSizePx > 0) {
                                priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizePx * 1.0f);
                            } else {
                                priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                            }
                        } else {
                            priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                        }
                        TextUtil.setText(priceRightScrollText, scoreBuyStr, true);
                        break;
                    case 1:
                        priceLeftIconLayout.setVisibility(View.VISIBLE);
                        if (promotionIconWidth > 0) {
                            priceLeftIcon.setVisibility(View.VISIBLE);
                            priceLeftIcon.getLayoutParams().width = promotionIconWidth;
                            priceLeftIcon.setImageUrlSkipAutoSize(promotionIconUrl);
                        }
                        // Same size rule as the right side, applied to the left text.
                        if (!TextUtils.isEmpty(priceMsg2.scoreBuyFontSize)) {
                            float fontSizePx2 = ZenvelixBuyUtils.parseFontSize(priceMsg2.scoreBuyFontSize);
                            if (fontSizePx2 > 0) {
                                priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizePx2 * 1.0f);
                            } else {
                                priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                            }
                        } else {
                            priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                        }
                        TextUtil.setText(priceLeftScrollText, scoreBuyStr, true);
                        break;
                }
            } catch (Exception e2) {
                UniApi.getLogger().e("PriceBarViewHolder", e2);
            }
        }
        ISurgeon surgeon5 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon5, "27")) {
            surgeon5.surgeon$dispatch("27", new Object[]{this, iDMComponent});
        } else {
            // Passes the component fields to the insurance tracking config; under the buy activity
            // it also passes that page's spm value as the activity id.
            InsuranceLogicUtils.setTrackConfig(iDMComponent.getFields());
            if (this.context instanceof ZenvelixBuyNewActivity) {
                InsuranceLogicUtils.setActivityId(((ZenvelixBuyNewActivity) this.context).getPageSpmCnt());
            }
        }
    }

    /**
     * Shows the member-price comparison bubble anchored to rightInfoText when every check passes;
     * otherwise it dismisses the bubble or does nothing. It returns at once while the shared
     * bubble is already showing.
     */
    final void showComparisonBubble() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else if (sharedBubbleWindow == null || !sharedBubbleWindow.isShowing()) {
            // A missing or non-visible rightInfoText dismisses the bubble instead of showing it.
            if (rightInfoText != null && rightInfoText.getVisibility() == View.VISIBLE) {
                // An open price detail takes priority: the bubble is dismissed while isDetailShow
                // is true.
                if (((PriceBarViewModel) viewModelComponent).isDetailShow != null && ((PriceBarViewModel) viewModelComponent).isDetailShow.get().booleanValue()) {
                    dismissBubbleTips();
                    return;
                }
                Rect rect = new Rect();
                rightInfoText.getWindowVisibleDisplayFrame(rect);
                int rootHeight = rightInfoText.getRootView() != null ? rightInfoText.getRootView().getHeight() : 0;
                // the soft keyboard takes more than a third of the window
                if (rootHeight - rect.bottom > rootHeight / 3) {
                    dismissBubbleTips();
                    return;
                }
                if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null) {
                    PriceBarBean priceBarBean = ((PriceBarViewModel) viewModelComponent).getPriceBarBean();
                    if (priceBarBean.enableDoubleBarComparison) {
                        List<PricerBarButtonItemModel> pricerBarButtonItemModels = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getButtonList();
                        // Needs at least two buttons, both with a total price, and a member card
                        // fee. If any of these is missing or empty, the bubble is left as it is.
                        if (pricerBarButtonItemModels.size() > 1 && !TextUtils.isEmpty(pricerBarButtonItemModels.get(0).totalPrice) && !TextUtils.isEmpty(pricerBarButtonItemModels.get(1).totalPrice) && !TextUtils.isEmpty(priceBarBean.memberCardFee)) {
                            try {
                                // Shows the bubble only when the first button's total is at least
                                // the second button's total plus the card fee. With 120, 100 and
                                // 15, 120 >= 115 shows it, while 110 would not. A non-numeric
                                // value throws NumberFormatException, which is caught and printed.
                                if (Double.parseDouble(pricerBarButtonItemModels.get(0).totalPrice) >= Double.parseDouble(pricerBarButtonItemModels.get(1).totalPrice) + Double.parseDouble(priceBarBean.memberCardFee)) {
                                    int[] loc = new int[2];
                                    rightInfoText.getLocationOnScreen(loc);
                                    // A screen location of (0, 0) returns without showing
                                    // anything.
                                    if (loc[0] == 0 && loc[1] == 0) {
                                        return;
                                    }
                                    // A new window replaces the static reference on each show. It
                                    // points at the horizontal center of rightInfoText, 10 px
                                    // below its top edge, with doublePriceBarPopDesc as its text.
                                    sharedBubbleWindow = new BubbleTipsWindow(context);
                                    sharedBubbleWindow.setTouchMode(1);
                                    sharedBubbleWindow.show(rightInfoText, loc[0] + (rightInfoText.getMeasuredWidth() / 2), loc[1] + 10, 2, 0, priceBarBean.doublePriceBarPopDesc, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                dismissBubbleTips();
            }
        }
    }

    /**
     * Dismisses the shared bubble and drops the reference only while it is showing. A window that
     * is not showing stays referenced and is replaced on the next show.
     */
    final void dismissBubbleTips() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else if (sharedBubbleWindow != null && sharedBubbleWindow.isShowing()) {
            sharedBubbleWindow.dismiss();
            sharedBubbleWindow = null;
        }
    }

    /**
     * Starts closing the detail popup: clears isDetailShow, re-checks the bubble, then fades the
     * whole popup content while the footer pushes out. The popup itself is dismissed only when the
     * fade ends.
     */
    final void hidePriceDetail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        ((PriceBarViewModel) this.viewModelComponent).isDetailShow.set(Boolean.valueOf(false));
        // isDetailShow must already be false here, because showComparisonBubble dismisses the
        // bubble while the detail is marked as shown.
        showComparisonBubble();
        // The exit animations and their listeners are created on the first close and reused
        // afterwards.
        if (this.alphaOutAnimation == null) {
            this.alphaOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_out);
            this.alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    // Removing the click listener as the fade starts keeps taps during the fade
                    // from calling hidePriceDetail again.
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                        return;
                    }
                    // When the fade ends, the content is hidden and the popup is dismissed, which
                    // completes the close.
                    detailBinding.getRoot().setVisibility(View.GONE);
                    if (detailPopup != null) {
                        detailPopup.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }
            });
        }
        if (this.pushOutAnimation == null) {
            this.pushOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_zenvelix_buy_push_out);
            this.pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                    } else {
                        // The push-out only hides the footer; dismissing the popup is left to the
                        // fade listener.
                        detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    }
                }
            });
        }
        // Both exit animations start together, one on the content root and one on the footer.
        this.detailBinding.getRoot().startAnimation(this.alphaOutAnimation);
        this.detailBinding.priceDetailFooterContainer.startAnimation(this.pushOutAnimation);
    }

    /**
     * Sets up the popup header for one or two tabs, then shows the selected model, or the first
     * model when none is selected. The first model must be non-null, because its title is read in
     * both branches.
     */
    private void updatePriceDetail(View view, PriceBarDetailModel priceBarDetailModel, PriceBarDetailModel priceBarDetailModel2, PriceBarDetailModel priceBarDetailModel3) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, view, priceBarDetailModel, priceBarDetailModel2, priceBarDetailModel3});
            return;
        }
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "19")) {
            iSurgeon2.surgeon$dispatch("19", new Object[]{this, priceBarDetailModel, priceBarDetailModel2, priceBarDetailModel3});
        } else if (priceBarDetailModel2 == null) {
            // With a single model, the plain title replaces the tab header.
            detailBinding.priceDetailTitle.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
            detailBinding.priceDetailTitle.setText(priceBarDetailModel.title.get());
        } else {
            // two tabs: the normal price and the member price
            detailBinding.priceDetailTitle.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            leftTitleText.setText(priceBarDetailModel.title.get());
            rightTitleText.setText(priceBarDetailModel2.title.get());
            // An underline sits under the tab whose model is the same instance as the selected one
            // (0 is VISIBLE, 4 INVISIBLE). A selected model that matches neither tab shows no
            // underline.
            leftLine.setVisibility(priceBarDetailModel == priceBarDetailModel3 ? 0 : 4);
            rightLine.setVisibility(priceBarDetailModel2 == priceBarDetailModel3 ? 0 : 4);
            // A tab click moves the underline, refills the popup from that tab's model and tracks
            // the tab. The popup is already showing at that point, so showPriceDetail only
            // refreshes its content.
            leftDetailContainer.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    leftLine.setVisibility(View.VISIBLE);
                    rightLine.setVisibility(View.INVISIBLE);
                    showPriceDetail(view, priceBarDetailModel);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalTabClick(view);
                }
            });
            rightDetailContainer.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    leftLine.setVisibility(View.INVISIBLE);
                    rightLine.setVisibility(View.VISIBLE);
                    showPriceDetail(view, priceBarDetailModel2);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberTabClick(view);
                }
            });
        }
        // Shows the selected model when one was given, otherwise the first model.
        showPriceDetail(view, priceBarDetailModel3 != null ? priceBarDetailModel3 : priceBarDetailModel);
    }

    /**
     * Fills the popup for one model, and shows it if it is not already on screen. The footer comes
     * from the footer JSON when it parses to a non-empty array, rendered through a DinamicX
     * template; otherwise it is built natively from priceList. The description area comes next,
     * then the popup is created on first use, opened and animated in. While the popup is already
     * showing, only the content is replaced.
     */
    final void showPriceDetail(View anchor, PriceBarDetailModel priceBarDetailModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, anchor, priceBarDetailModel});
            return;
        }
        this.detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        // Old rows are removed first, so each call rebuilds the footer from scratch.
        this.detailBinding.priceDetailFooterContainer.removeAllViews();
        JSONArray parseArray = null;
        String priceListJson = priceBarDetailModel.footer.get();
        if (!TextUtils.isEmpty(priceListJson)) {
            try {
                // Malformed footer JSON is logged and treated like an empty footer, so the native
                // priceList path is taken.
                parseArray = JSON.parseArray(priceListJson);
            } catch (Exception e) {
                UniApi.getLogger().e("BusPriceBarViewHolder", "refactorPriceList " + priceListJson, e);
            }
        }
        if (parseArray == null || parseArray.size() <= 0) {
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "21")) {
                iSurgeon2.surgeon$dispatch("21", new Object[]{this, priceBarDetailModel});
            } else if (priceBarDetailModel.priceList == null || priceBarDetailModel.priceList.size() <= 0) {
                this.detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
            } else {
                // Rows are built in three levels: each priceList group adds a name-and-total row,
                // each of its sub-modules a smaller primary-and-secondary row, and each sub-module
                // item a value-only row. One group with two sub-modules of three items each gives
                // 1 + 2 + 6 = 9 rows.
                for (int i2 = 0; i2 < priceBarDetailModel.priceList.size(); i2++) {
                    LayoutZenvelixBuyPriceDetailItemBinding itemBinding = (LayoutZenvelixBuyPriceDetailItemBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                    TextUtil.bindPriceBarText(itemBinding.title, priceBarDetailModel.priceList.get(i2).name.get(), true, "");
                    // Group totals are bound with #ff5000 as the color argument, while titles and
                    // the smaller rows pass an empty one.
                    TextUtil.bindPriceBarText(itemBinding.value, priceBarDetailModel.priceList.get(i2).total.get(), true, "#ff5000");
                    this.detailBinding.priceDetailFooterContainer.addView(itemBinding.getRoot());
                    if (!(priceBarDetailModel.priceList.get(i2).subModuleList == null || priceBarDetailModel.priceList.get(i2).subModuleList.size() <= 0)) {
                        for (int j = 0; j < priceBarDetailModel.priceList.get(i2).subModuleList.size(); j++) {
                            LayoutZenvelixBuyPriceDetailItemBinding subItemBinding = (LayoutZenvelixBuyPriceDetailItemBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                            TextUtil.bindPriceBarSmallText(subItemBinding.title, priceBarDetailModel.priceList.get(i2).subModuleList.get(j).primaryItem.get(), true, "");
                            TextUtil.bindPriceBarSmallText(subItemBinding.value, priceBarDetailModel.priceList.get(i2).subModuleList.get(j).secondaryItem.get(), true, "");
                            this.detailBinding.priceDetailFooterContainer.addView(subItemBinding.getRoot());
                            if (!(priceBarDetailModel.priceList.get(i2).subModuleList.get(j).items == null || priceBarDetailModel.priceList.get(i2).subModuleList.get(j).items.size() <= 0)) {
                                for (int k = 0; k < priceBarDetailModel.priceList.get(i2).subModuleList.get(j).items.size(); k++) {
                                    LayoutZenvelixBuyPriceDetailItemBinding listItemBinding = (LayoutZenvelixBuyPriceDetailItemBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                                    TextUtil.bindPriceBarSmallText(listItemBinding.value, priceBarDetailModel.priceList.get(i2).subModuleList.get(j).items.get(k), true, "");
                                    this.detailBinding.priceDetailFooterContainer.addView(listItemBinding.getRoot());
                                }
                            }
                        }
                    }
                    // separator between price groups, not after the last one
                    if (!(priceBarDetailModel.priceList.get(i2).name.get() == null && priceBarDetailModel.priceList.get(i2).total == null && priceBarDetailModel.priceList.get(i2).subModuleList == null) && i2 < priceBarDetailModel.priceList.size() - 1) {
                        View lineView = new View(this.context);
                        // Each separator is a 1 px high line spanning the width (-1), with 12 dp
                        // side margins.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
                        lp.leftMargin = UIUtils.dip2px(12.0f);
                        lp.rightMargin = UIUtils.dip2px(12.0f);
                        lineView.setLayoutParams(lp);
                        lineView.setBackgroundColor(this.context.getResources().getColor(R.color.order_price_detail_separate_line));
                        this.detailBinding.priceDetailFooterContainer.addView(lineView, lp);
                    }
                }
                this.detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ISurgeon iSurgeon3 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon3, "20")) {
                iSurgeon3.surgeon$dispatch("20", new Object[]{this, parseArray});
            } else {
                // The template comes from the page component tagged PriceDetailPop and is filled
                // with a model shaped as {fields: {priceList: [...]}} that holds the parsed array.
                // If there is no such component, or any error occurs, the view stays null and the
                // footer is hidden.
                DXRootView view = null;
                try {
                    JSONObject data = new JSONObject();
                    data.put("priceList", parseArray);
                    JSONObject model = new JSONObject();
                    model.put("fields", data);
                    IDMComponent farDateComponent = ComponentHelper.findComponentByTag(this.context, "PriceDetailPop");
                    if (farDateComponent != null) {
                        view = DinamicUtils.createDinamicView(this.context, getPresenter().getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine(), farDateComponent.getContainerInfo(), model);
                    }
                } catch (Exception e2) {
                    UniApi.getLogger().e("BusPriceBarViewHolder", e2);
                }
                if (view != null) {
                    this.detailBinding.priceDetailFooterContainer.addView(view);
                    this.detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
                } else {
                    this.detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                }
            }
        }
        // Description entries are rebuilt on each call. An entry with no icon, no title items and
        // no desc items is skipped.
        this.detailBinding.priceDetailContainer.removeAllViews();
        boolean hasDesc = false;
        if (priceBarDetailModel.descList != null && priceBarDetailModel.descList.size() > 0) {
            for (DescListItemModel descListItem : priceBarDetailModel.descList) {
                if (TextUtils.isEmpty(descListItem.icon.get()) && ((descListItem.titleItems == null || descListItem.titleItems.isEmpty()) && (descListItem.descItems == null || descListItem.descItems.isEmpty()))) {
                    continue;
                }
                SpannableString title = buildPriceSpannable(descListItem.titleItems, "#666666");
                SpannableString desc = buildPriceSpannable(descListItem.descItems, "#8A8A8A");
                // An entry is rendered only when its built title or description text is non-empty.
                // Each rendered entry is preceded by a 1 px line with 12 dp side margins and 7 dp
                // of space below it.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
                    View lineView2 = new View(this.context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, 1);
                    lp2.leftMargin = UIUtils.dip2px(12.0f);
                    lp2.rightMargin = UIUtils.dip2px(12.0f);
                    lp2.bottomMargin = UIUtils.dip2px(7.0f);
                    lineView2.setLayoutParams(lp2);
                    lineView2.setBackgroundColor(this.context.getResources().getColor(R.color.order_price_detail_separate_line));
                    this.detailBinding.priceDetailContainer.addView(lineView2);
                    LayoutZenvelixBuyProtocolBinding protocolBinding = (LayoutZenvelixBuyProtocolBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_zenvelix_buy_protocol, null, false);
                    // The icon is shown only when the entry has an icon URL.
                    if (TextUtils.isEmpty(descListItem.icon.get())) {
                        protocolBinding.icon.setVisibility(View.GONE);
                    } else {
                        protocolBinding.icon.setVisibility(View.VISIBLE);
                        protocolBinding.icon.setImageUrl(descListItem.icon.get());
                    }
                    if (protocolBinding.title != null) {
                        protocolBinding.title.setText(title);
                    }
                    if (protocolBinding.content != null) {
                        protocolBinding.content.setText(desc);
                    }
                    this.detailBinding.priceDetailContainer.addView(protocolBinding.getRoot());
                    hasDesc = true;
                }
            }
        }
        // The description container is shown only if at least one entry was rendered.
        this.detailBinding.priceDetailContainer.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        // The steps below run only while the popup is not on screen, so a tab switch on an open
        // popup stops here.
        if (this.detailPopup == null || !this.detailPopup.isShowing()) {
            if (this.detailPopup == null) {
                View contentView = this.detailBinding.getRoot();
                ISurgeon iSurgeon4 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon4, "23")) {
                    this.detailPopup = (PopupWindow) iSurgeon4.surgeon$dispatch("23", new Object[]{this, contentView});
                } else {
                    try {
                        // The popup is focusable, so it takes key events and the back-key listener
                        // can close it; it has a transparent background, full height (-1) and the
                        // screen's width. If construction throws, the field stays null and the
                        // show below is skipped, though isDetailShow is still set.
                        this.detailPopup = new PopupWindow();
                        ColorDrawable colorDrawable = new ColorDrawable(0);
                        this.detailPopup.setFocusable(true);
                        this.detailPopup.setClippingEnabled(true);
                        this.detailPopup.setBackgroundDrawable(colorDrawable);
                        this.detailPopup.setContentView(contentView);
                        this.detailPopup.setHeight(-1);
                        this.detailPopup.setWidth((int) UIUtils.getScreenWidth(this.context));
                    } catch (Throwable e3) {
                        UniApi.getLogger().w("BusPriceBarViewHolder", e3);
                        this.detailPopup = null;
                    }
                }
            }
            // back key closes the popup
            this.detailBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    ISurgeon iSurgeon5 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon5, "1")) {
                        return ((Boolean) iSurgeon5.surgeon$dispatch("1", new Object[]{this, view, Integer.valueOf(i), keyEvent})).booleanValue();
                    } else if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK || detailPopup == null || !detailPopup.isShowing()) {
                        return false;
                    } else {
                        detailPopup.dismiss();
                        return true;
                    }
                }
            });
            ISurgeon iSurgeon5 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon5, "25")) {
                iSurgeon5.surgeon$dispatch("25", new Object[]{this, anchor});
                return;
            }
            ((PriceBarViewModel) this.viewModelComponent).isDetailShow.set(Boolean.valueOf(true));
            // The detail is marked as shown before the bubble is dismissed, so pending delayed
            // shows and later layout passes dismiss the bubble instead of showing it while the
            // popup is open.
            dismissBubbleTips();
            if (this.detailPopup != null) {
                // On API 24 (N) the popup is placed at the top-left corner, offset down by the
                // status bar height; on other versions it is placed with gravity 80, which is
                // bottom.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    this.detailPopup.showAtLocation(anchor, 0, 0, StatusBarUtils.getStatusBarHeight(this.context));
                } else {
                    this.detailPopup.showAtLocation(anchor, 80, 0, 0);
                }
                this.detailPopup.update();
                // The enter animations are loaded once. The fade makes the content visible as it
                // starts, and the push-in reveals the items container. When either ends, it
                // installs a click on the content root that calls hidePriceDetail, so a tap on
                // that root closes the popup.
                if (this.alphaInAnimation == null) {
                    this.alphaInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.alpha_in);
                    this.alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                return;
                            }
                            detailBinding.getRoot().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                                return;
                            }
                            detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSingleClick(View view) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    hidePriceDetail();
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                            }
                        }
                    });
                }
                if (this.pushInAnimation == null) {
                    this.pushInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_zenvelix_buy_push_in);
                    this.pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                return;
                            }
                            detailBinding.priceDetailItemsContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                                return;
                            }
                            detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSingleClick(View view) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    hidePriceDetail();
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                            }
                        }
                    });
                }
                // The root fades in while the items container pushes in.
                this.detailBinding.getRoot().startAnimation(this.alphaInAnimation);
                this.detailBinding.priceDetailItemsContainer.startAnimation(this.pushInAnimation);
            }
        }
    }

    /**
     * Joins the item titles into one SpannableString and styles each title's range: size from
     * hintText (default 14, in dip), color from value or else the given default, and bold when
     * disabled is true. A null list returns null, and any error returns null after being logged.
     */
    private SpannableString buildPriceSpannable(ObservableArrayList<PriceBarListItemModel> observableArrayList, String color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            return (SpannableString) iSurgeon.surgeon$dispatch("24", new Object[]{this, observableArrayList, color});
        } else if (observableArrayList == null) {
            return null;
        } else {
            try {
                StringBuilder priceBuilder = new StringBuilder();
                for (PriceBarListItemModel priceBarListItemModel : observableArrayList) {
                    if (priceBarListItemModel != null) {
                        String title = priceBarListItemModel.title.get();
                        if (!TextUtils.isEmpty(title)) {
                            priceBuilder.append(title);
                        }
                    }
                }
                // The text is built from the non-empty titles, and the second pass recomputes each
                // item's start and end offsets. With the titles ¥ and 120, the ranges are [0,1)
                // and [1,4).
                SpannableString priceSpannableString = new SpannableString(priceBuilder);
                StringBuilder priceBuilder2 = new StringBuilder();
                for (PriceBarListItemModel priceBarListItemModel2 : observableArrayList) {
                    if (priceBarListItemModel2 != null) {
                        int start = priceBuilder2.length();
                        priceBuilder2.append(priceBarListItemModel2.title.get());
                        int end = priceBuilder2.length();
                        int fontSize = 14;
                        if (!TextUtils.isEmpty(priceBarListItemModel2.hintText.get())) {
                            fontSize = (int) TextUtil.parseFontSize(priceBarListItemModel2.hintText.get());
                        }
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                        // a range is not styled.
                        priceSpannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, 33);
                        String textColor;
                        if (TextUtils.isEmpty(priceBarListItemModel2.value.get())) {
                            textColor = color;
                        } else {
                            textColor = priceBarListItemModel2.value.get();
                        }
                        if (!TextUtils.isEmpty(textColor)) {
                            try {
                                priceSpannableString.setSpan(new ForegroundColorSpan(ColorUtils.c(textColor, -1)), start, end, 33);
                            } catch (Exception e) {
                                // an unparsable color leaves the default text color
                            }
                        }
                        if (priceBarListItemModel2.disabled.get()) {
                            priceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, 33);
                        }
                    }
                }
                return priceSpannableString;
            } catch (Throwable th) {
                UniApi.getLogger().e("PriceBarViewHolder", th);
                return null;
            }
        }
    }

    /**
     * Connects the binding to the view model and registers this holder as the view model's detail
     * click handler. It then observes the button font size and wires the three submit areas.
     */
    @Override
    public void bindView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        final LayoutZenvelixBuyBusPriceBarBinding layoutZenvelixBuyBusPriceBarBinding = (LayoutZenvelixBuyBusPriceBarBinding) this.binding;
        layoutZenvelixBuyBusPriceBarBinding.setViewModel((PriceBarViewModel) this.viewModelComponent);
        ((PriceBarViewModel) this.viewModelComponent).setPriceBarDetailClick(this);
        ((PriceBarViewModel) this.viewModelComponent).liveDataButtonFontSize.observe(this.viewModelComponent.getLifecycle(), new Observer<Integer>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged(@Nullable Integer num) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, num});
                    return;
                }
                // Observed for the view model's lifecycle; each new value is applied to
                // fakeBoldTextLeft in dip.
                layoutZenvelixBuyBusPriceBarBinding.fakeBoldTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, num.intValue());
            }
        });
        ((LayoutZenvelixBuyBusPriceBarBinding) this.binding).relativeFirst.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // This area also reports a hotel submit click before the createOrder tracking that
                // the other areas share.
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackSubmitClick(view);
                ZenvelixBuyNewActivity topActivity = (ZenvelixBuyNewActivity) mEngine.getContext();
                try {
                    topActivity.trackClick(view, "createOrder", null, "priceCell", "submitBtn");
                } catch (Exception e) {
                    // tracking failures must not block the order
                }
                topActivity.handlePayAction((PriceBarViewModel) viewModelComponent);
            }
        });
        ((LayoutZenvelixBuyBusPriceBarBinding) this.binding).linearSecond.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Same flow as relativeFirst, without the hotel submit tracking.
                ZenvelixBuyNewActivity topActivity = (ZenvelixBuyNewActivity) mEngine.getContext();
                try {
                    topActivity.trackClick(view, "createOrder", null, "priceCell", "submitBtn");
                } catch (Exception e) {
                    // tracking failures must not block the order
                }
                topActivity.handlePayAction((PriceBarViewModel) viewModelComponent);
            }
        });
        ((LayoutZenvelixBuyBusPriceBarBinding) this.binding).linearFirst.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Here the tracking shares a try block with the pay action, so a tracking
                // exception stops the submit, unlike in the other two areas.
                try {
                    if (getPresenter() != null) {
                        getPresenter().trackClickWithSpm(null, "GrabProbabilityPriceBarRight", null, "jiage", "jiagerightclick");
                    }
                    ZenvelixBuyNewActivity topActivity = (ZenvelixBuyNewActivity) mEngine.getContext();
                    topActivity.trackClick(view, "createOrder", null, "priceCell", "submitBtn");
                    // Writes submitType "1" into busExtra.extMap in the JSONObject returned by
                    // getFields, then starts the pay action. Without busExtra, or when busExtra
                    // lacks extMap or holds a null one, no pay action starts. For busExtra
                    // {extMap:{}}, extMap becomes {submitType:"1"} before handlePayAction runs.
                    JSONObject fields = viewModelComponent.component.getFields();
                    if (fields != null && fields.containsKey("busExtra")) {
                        JSONObject bussExtra = fields.getJSONObject("busExtra");
                        if (bussExtra == null || !bussExtra.containsKey("extMap")) {
                            return;
                        }
                        JSONObject extMap = bussExtra.getJSONObject("extMap");
                        if (extMap != null) {
                            extMap.put("submitType", "1");
                            bussExtra.put("extMap", extMap);
                            fields.put("busExtra", bussExtra);
                            topActivity.handlePayAction((PriceBarViewModel) viewModelComponent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
