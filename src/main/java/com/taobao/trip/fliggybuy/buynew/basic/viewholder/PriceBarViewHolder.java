/*
 * Binds the order page's bottom price bar and the price-detail popup and comparison bubble that
 * sit above it. When the view model lists more than one button, the bar shows two price buttons
 * side by side; otherwise it is a single submit bar. The engine builds the holder through CREATOR.
 * setRootView caches the child views, bindView wires data binding and click listeners, and
 * onBindData runs on each data update, where it may redirect to a web page or show a spinner
 * instead. Detail clicks arrive through the PriceBarDetailClick callbacks, which fill the detail
 * layout from a DinamicX template or the native price list and animate the popup in and out. The
 * view model's isDetailShow flag is set by showPriceDetail and hidePriceDetail, and it keeps the
 * bubble tips hidden while the popup is open.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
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
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.ZenvelixHotelProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceBarNewBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailItemBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyProtocolBinding;
import com.taobao.trip.fliggybuy.internal.TextUtil;
import com.taobao.trip.fliggybuy.ui.widget.BubbleTipsWindow;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getViewModelClass names PriceBarViewModel, and almost every method here casts viewModelComponent
 * to that type without a check; only the first block of onBindData tests it with instanceof first.
 */
public class PriceBarViewHolder extends ZenvelixAacBaseViewHolder implements PriceBarDetailClick {

    /**
     * Factory the view engine calls to build a holder; each holder receives the engine it belongs
     * to.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine engine) {

            return new PriceBarViewHolder(engine);
        }
    };

    /**
     * The single-button bar and the two-button layout; after handlerMultiButtonShow exactly one of
     * them is visible, and in native loading mode both are hidden in favour of the spinner.
     */
    private View priceBarLayout;
    private View multiBtnLayout;
    private View multiBtnDetail;

    /**
     * Left button views, filled by bindButtonPrice from the first entry of the button list when
     * the two-button layout is used.
     */
    private View leftContainer;
    private TextView leftPrice;
    private TextView leftInfo;
    private TextView leftBottomInfo;
    private TextView leftPriceInfo;

    /**
     * Promotion icon and score-buy text slots; onBindData hides all of them first and then shows
     * the left or the right pair depending on the promotion placement flag.
     */
    private View priceLeftIconLayout;
    private ZenvelixImageView priceLeftIcon;
    private TextView priceLeftScrollText;
    private ZenvelixImageView priceRightIcon;
    private TextView priceRightScrollText;

    /**
     * Right button views, filled from the second entry of the button list; rightInfo also anchors
     * the comparison bubble and carries the global layout listener that schedules it.
     */
    private View rightContainer;
    private TextView rightPrice;
    TextView rightInfo;

    private TextView rightBottomInfo;
    private TextView rightPriceInfo;
    /**
     * Main-looper handler used only to delay showBubbleTips by 500 ms from the layout callback, so
     * the bubble is placed after layout settles.
     */
    Handler handler;
    View buttonContainer;

    View huabeiPayContainer;

    private TextView tipListView;
    private TextView preLabelView;
    private TextView subTitleView;
    private TextView priceSymbolView;

    /**
     * Created lazily on the first showPriceDetail and reused afterwards; it stays null if
     * construction threw, in which case the show step is skipped.
     */
    private PopupWindow popupWindow;
    /**
     * Each animation is loaded once, with its listener, on first use and reused for every later
     * open or close of the popup.
     */
    private Animation alphaInAnimation;
    private Animation pushInAnimation;
    private Animation alphaOutAnimation;
    private Animation pushOutAnimation;

    /**
     * Spinner container and image, shown only when the component's fields set nativeLoadingMode.
     */
    private View loadingLayout;
    private ZenvelixImageView loadingView;

    /**
     * The handler is bound to the main looper, so the delayed bubble runnables always run on the
     * UI thread whatever thread posts them.
     */
    public PriceBarViewHolder(ViewEngine engine) {
        super(engine);
        handler = new Handler(Looper.getMainLooper());
        BroadcastCenterManager.getCenter(context).addReceiver(new Receiver("Type_UpdatePriceBarHolderHeight:") {
        });
    }

    /**
     * This runs as a field initializer after the superclass constructor has set context. The
     * holder therefore can only be created inside a ZenvelixBuyNewActivity; any other host fails
     * here with a ClassCastException.
     */
    BuyNewPriceBarExtHandler priceBarExtHandler = ((ZenvelixBuyNewActivity) context).getPriceBarExtHandler();
    /**
     * Tab header views of the detail popup; they are looked up once in the initializer block below
     * and are used by refreshDetail only when a second, extra model is supplied.
     */
    private View dummyPriceBar;
    private View detailTitleContainer;
    private TextView detailLeftTitle;
    private TextView detailRightTitle;
    View detailLeftLine;
    View detailRightLine;
    private View detailLeftContainer;
    private View detailRightContainer;

    /**
     * Inflated once per holder with no parent; its root becomes the popup's content view and is
     * refilled on every showPriceDetail. Instance initializers run in textual order after context
     * is set, so this binding exists before the block below reads from it.
     */
    LayoutZenvelixBuyPriceDetailBinding detailBinding = (LayoutZenvelixBuyPriceDetailBinding)
            DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.layout_zenvelix_buy_price_detail, null, false);

    {

        // The root of the detail binding contains a dummy price bar and the tab header; they are
        // looked up here instead of through the binding.
        View detailDummePriceBar = detailBinding.getRoot();
        dummyPriceBar = detailDummePriceBar.findViewById(R.id.zenvelix_buy_dummy_price_bar);
        detailTitleContainer = detailDummePriceBar.findViewById(R.id.ll_zenvelix_buy_price_detail_title_container);
        detailLeftTitle = detailDummePriceBar.findViewById(R.id.tv_zenvelix_buy_price_detail_left_title);
        detailRightTitle = detailDummePriceBar.findViewById(R.id.tv_zenvelix_buy_price_detail_right_title);
        detailLeftLine = detailDummePriceBar.findViewById(R.id.view_zenvelix_buy_price_detail_left_line);
        detailRightLine = detailDummePriceBar.findViewById(R.id.view_zenvelix_buy_price_detail_right_line);
        detailLeftContainer = detailDummePriceBar.findViewById(R.id.ll_zenvelix_buy_price_detail_left);
        detailRightContainer = detailDummePriceBar.findViewById(R.id.ll_zenvelix_buy_price_detail_right);

    }

    /**
     * Fills the popup from model d and shows it unless it is already showing. The footer is built
     * from a DinamicX template when d.footer parses to a non-empty JSON array, otherwise from
     * d.priceList. The description blocks come from d.descList. When the popup is already open
     * only the content changes, which is how tab clicks in refreshDetail swap models in place
     * without animating again.
     */
    final void showPriceDetail(View anchor, PriceBarDetailModel d) {
        boolean bindDataBySelf = true;
        // The footer is made visible and emptied first so each call rebuilds it from scratch; the
        // branches below may hide it again.
        detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        detailBinding.priceDetailFooterContainer.removeAllViews();
        String footerJson = d.footer.get();
        JSONArray detailArr = null;
        // Empty footer JSON, or JSON that fails to parse (logged), leaves detailArr null and falls
        // through to the native price list.
        if (!TextUtils.isEmpty(footerJson)) {
            try {
                detailArr = JSON.parseArray(footerJson);
            } catch (Exception e) {
                UniApi.c().e("PriceBarViewHolder",
                        "refactorPriceList " + footerJson, e);
            }
        }
        // A parsed but empty array also falls through, because only a size above 0 switches to the
        // template path.
        if (detailArr != null && detailArr.size() > 0) {
            bindDataBySelf = false;
            dynamicDetailShow(detailArr);
        }
        if (bindDataBySelf) {
            // Builds three row levels: each price item (name plus total in #ff5000), each of its
            // sub-modules (primary and secondary text in the small style), and each plain string
            // under a sub-module (value column only). For example, an item with one sub-module
            // holding three strings yields 1 + 1 + 3 rows.
            if (d.priceList != null && d.priceList.size() > 0) {
                for (int i = 0; i < d.priceList.size(); i++) {
                    LayoutZenvelixBuyPriceDetailItemBinding mainItemBinding = (LayoutZenvelixBuyPriceDetailItemBinding)
                            DataBindingUtil.inflate(LayoutInflater.from(context),
                                    R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                    TextUtil.bindPriceBarText(mainItemBinding.title, d.priceList.get(i).name.get(), true, "");
                    TextUtil.bindPriceBarText(mainItemBinding.value, d.priceList.get(i).total.get(), true, "#ff5000");
                    detailBinding.priceDetailFooterContainer.addView(mainItemBinding.getRoot());

                    if (d.priceList.get(i).subModuleList != null && d.priceList.get(i).subModuleList.size() > 0) {
                        for (int j = 0; j < d.priceList.get(i).subModuleList.size(); j++) {
                            LayoutZenvelixBuyPriceDetailItemBinding subItemBinding = (LayoutZenvelixBuyPriceDetailItemBinding)
                                    DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                            TextUtil.bindPriceBarSmallText(subItemBinding.title, d.priceList.get(i).subModuleList.get(j).primaryItem.get(), true, "");
                            TextUtil.bindPriceBarSmallText(subItemBinding.value, d.priceList.get(i).subModuleList.get(j).secondaryItem.get(), true, "");
                            detailBinding.priceDetailFooterContainer.addView(subItemBinding.getRoot());

                            if (d.priceList.get(i).subModuleList.get(j).items != null
                                    && d.priceList.get(i).subModuleList.get(j).items.size() > 0) {
                                for (int k = 0; k < d.priceList.get(i).subModuleList.get(j).items.size(); k++) {
                                    LayoutZenvelixBuyPriceDetailItemBinding detailItemBinding = (LayoutZenvelixBuyPriceDetailItemBinding)
                                            DataBindingUtil.inflate(LayoutInflater.from(context),
                                                    R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                                    TextUtil.bindPriceBarSmallText(detailItemBinding.value, d.priceList.get(i).subModuleList.get(j).items.get(k), true, "");
                                    detailBinding.priceDetailFooterContainer.addView(detailItemBinding.getRoot());
                                }
                            }
                        }
                    }

                    // A 1px divider with 12dp side margins goes between items, never after the
                    // last: with three items, dividers follow items 0 and 1 only.
                    if ((d.priceList.get(i).name.get() != null || d.priceList.get(i).total != null
                            || d.priceList.get(i).subModuleList != null)
                            && i < d.priceList.size() - 1) {//不是最后一个
                        View separLine = new View(context);
                        LinearLayout.LayoutParams separLineParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        separLineParam.leftMargin = UIUtils.dip2px(12);
                        separLineParam.rightMargin = UIUtils.dip2px(12);
                        separLine.setLayoutParams(separLineParam);
                        separLine.setBackgroundColor(context.getResources()
                                .getColor(R.color.order_price_detail_separate_line));
                        detailBinding.priceDetailFooterContainer.addView(separLine, separLineParam);
                    }
                }
                detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);

            } else {
                // No native price list and no template means the footer stays hidden.
                detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
            }
        }

        // Description blocks are rebuilt in full on each call; hasData records whether any block
        // survived the filters below.
        detailBinding.priceDetailContainer.removeAllViews();
        ArrayList<DescListItemModel> descListItemModels = d.descList;
        boolean hasData = false;

        if (descListItemModels != null && descListItemModels.size() > 0) {
            for (DescListItemModel model : descListItemModels) {
                // A model with no icon and no title or description items is skipped without
                // building spans.
                if (TextUtils.isEmpty(model.icon.get())
                        && (model.titleItems == null || model.titleItems.isEmpty())
                        && (model.descItems == null || model.descItems.isEmpty())) {
                    continue;
                }
                // buildPriceSpan returns null for a null list, and TextUtils.isEmpty treats null
                // as empty, so a model whose items give no text is skipped here even when it has
                // an icon.
                SpannableString title = buildPriceSpan(model.titleItems, "#666666");
                SpannableString desc = buildPriceSpan(model.descItems, "#8A8A8A");
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
                    continue;
                }
                // Each shown block is preceded by a 1px divider with 12dp side margins and 7dp
                // below it.
                View v = new View(context);
                LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                vl.leftMargin = UIUtils.dip2px(12);
                vl.rightMargin = UIUtils.dip2px(12);
                vl.bottomMargin = UIUtils.dip2px(7);
                v.setLayoutParams(vl);
                v.setBackgroundColor(context.getResources().getColor(R.color.order_price_detail_separate_line));
                detailBinding.priceDetailContainer.addView(v);

                LayoutZenvelixBuyProtocolBinding protocolBinding =
                        (LayoutZenvelixBuyProtocolBinding) DataBindingUtil.inflate(
                                LayoutInflater.from(context), R.layout.layout_zenvelix_buy_protocol, null, false);
                // The icon view is hidden when the model has no icon URL, so the title and content
                // lines take its space.
                if (TextUtils.isEmpty(model.icon.get())) {
                    protocolBinding.icon.setVisibility(View.GONE);
                } else {
                    protocolBinding.icon.setVisibility(View.VISIBLE);
                    protocolBinding.icon.setImageUrl(model.icon.get());
                }

                if (protocolBinding.title != null) {
                    protocolBinding.title.setText(title);
                }

                if (protocolBinding.content != null) {
                    protocolBinding.content.setText(desc);
                }
                hasData = true;
                detailBinding.priceDetailContainer.addView(protocolBinding.getRoot());
            }
        }
        // The description area is hidden when every model was skipped or the list was null or
        // empty.
        detailBinding.priceDetailContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);

        // An already visible popup has just been refreshed above; returning here avoids a second
        // show and restarting the entrance animation.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        if (popupWindow == null) {

            View view = detailBinding.getRoot();
            try {
                // Focusable so the content receives key events, transparent background, height -1
                // (MATCH_PARENT) and width equal to the screen width. Any failure is logged and
                // leaves popupWindow null.
                popupWindow = new PopupWindow();
                ColorDrawable colorDrawable = new ColorDrawable(0);
                popupWindow.setFocusable(true);
                popupWindow.setClippingEnabled(true);
                popupWindow.setBackgroundDrawable(colorDrawable);
                popupWindow.setContentView(view);
                popupWindow.setHeight(-1);
                popupWindow.setWidth((int) UIUtils.getScreenWidth(context));
            } catch (Throwable e) {
                UniApi.c().w("PriceBarViewHolder", e);
                popupWindow = null;
            }
        }
        // Replaced on every call. A back-key press while the popup shows dismisses it directly,
        // without running hidePriceDetail or its exit animation.
        detailBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int i, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        ((PriceBarViewModel) viewModelComponent).isDetailShow.set(Boolean.TRUE);
        // The detail flag is set just before this line, so the layout listener and showBubbleTips,
        // which both read it, keep the bubble hidden while the popup is up.
        dismissBubbleTips();

        if (popupWindow != null) {
            // Only on API level 24 exactly, the popup is placed at the top-left offset down by the
            // status bar height; every other level anchors it with Gravity.BOTTOM and no offset.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int statusHeight = StatusBarUtils.d(context);
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, statusHeight);
            } else {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
            popupWindow.update();

            // Fade-in for the whole content: it makes the root visible at start, because
            // hidePriceDetail leaves it GONE. The tap-to-close listener is installed only at the
            // end, so taps during the animation do not close the popup.
            if (alphaInAnimation == null) {
                alphaInAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.alpha_in);
                alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        detailBinding.getRoot().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                hidePriceDetail();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // Slide-in for the items container: it makes that container visible at start and
            // installs the same tap-to-close listener when it ends.
            if (pushInAnimation == null) {
                pushInAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.anim_zenvelix_buy_push_in);
                pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        detailBinding.priceDetailItemsContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                hidePriceDetail();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // Both animations start together: the root fades in while the items container slides
            // in.
            detailBinding.getRoot().startAnimation(alphaInAnimation);
            detailBinding.priceDetailItemsContainer.startAnimation(pushInAnimation);
        }
    }

    /**
     * Clears the shared reference only when the window is showing; a window that exists but is not
     * showing stays referenced.
     */
    final void dismissBubbleTips() {
        if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
            bubbleTipsWindow.dismiss();
            bubbleTipsWindow = null;
        }
    }

    /**
     * Static, so a single tips window reference is shared by every instance of this holder in the
     * process.
     */
    private static BubbleTipsWindow bubbleTipsWindow;

    /**
     * Clears the detail flag first so that showBubbleTips, called next, may show the bubble again.
     * Then it fades the root out and slides the footer out; the popup itself is dismissed only
     * when the fade ends, after the root is set GONE.
     */
    final void hidePriceDetail() {
        ((PriceBarViewModel) viewModelComponent).isDetailShow.set(Boolean.FALSE);
        showBubbleTips();

        if (alphaOutAnimation == null) {
            alphaOutAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.alpha_out);
            alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Removing the click listener as the fade starts stops repeated taps from
                    // calling hidePriceDetail again during the exit.
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The root is hidden before the window is dismissed; the next showPriceDetail
                    // makes it visible again from the fade-in listener.
                    detailBinding.getRoot().setVisibility(View.GONE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (pushOutAnimation == null) {
            pushOutAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.anim_zenvelix_buy_push_out);
            pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    detailBinding.getRoot().setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The footer is hidden when its slide-out ends; showPriceDetail makes it
                    // visible again at the start of its next call.
                    detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // The fade runs on the root and the slide on the footer container, at the same time.
        detailBinding.getRoot().startAnimation(alphaOutAnimation);
        detailBinding.priceDetailFooterContainer.startAnimation(pushOutAnimation);
    }

    /**
     * With no extra model, a single title shows d's title. With an extra model, two tabs show d
     * and extra, and the underline marks whichever equals selected, compared by reference. Each
     * tab click moves the underline and calls showPriceDetail with that tab's model; because the
     * popup is already showing, only the content is replaced. Example: selected == extra shows the
     * right underline and opens with extra's data.
     */
    private void refreshDetail(View anchor, PriceBarDetailModel d, PriceBarDetailModel extra, PriceBarDetailModel selected) {
        if (extra == null) {
            detailBinding.priceDetailTitle.setVisibility(View.VISIBLE);
            detailTitleContainer.setVisibility(View.GONE);
            detailBinding.priceDetailTitle.setText(d.title.get());
        } else {
            detailBinding.priceDetailTitle.setVisibility(View.GONE);
            detailTitleContainer.setVisibility(View.VISIBLE);
            detailLeftTitle.setText(d.title.get());
            detailRightTitle.setText(extra.title.get());
            detailLeftLine.setVisibility(d == selected ? View.VISIBLE : View.INVISIBLE);
            detailRightLine.setVisibility(extra == selected ? View.VISIBLE : View.INVISIBLE);
            detailLeftContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    detailLeftLine.setVisibility(View.VISIBLE);
                    detailRightLine.setVisibility(View.INVISIBLE);
                    showPriceDetail(view, d);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalTabClick(view);
                }
            });
            detailRightContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    detailLeftLine.setVisibility(View.INVISIBLE);
                    detailRightLine.setVisibility(View.VISIBLE);
                    showPriceDetail(view, extra);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberTabClick(view);
                }
            });
        }
        // A null selection falls back to d, which is what onDetailClick relies on when it passes
        // null for both extra and selected.
        showPriceDetail(anchor, selected != null ? selected : d);
    }

    /**
     * Writes the price unit followed by the total price, with the unit alone at 10dp. Past 5
     * characters the whole price drops to 13dp, otherwise it is 16dp: "¥" plus "1299" is 5
     * characters and gets 16dp, while "¥" plus "12999" is 6 and gets 13dp. A null model returns
     * early and leaves the views as they were.
     */
    private void bindButtonPrice(PricerBarButtonItemModel model, @NonNull TextView price, TextView info,
                                 TextView bottomInfo, TextView priceInfo) {
        if (model == null) {
            return;
        }

        String priceUnit = model.priceUnit;
        String totalPrice = model.totalPrice;
        String totalDesc = model.text;
        String totalTaxDesc = model.subText;
        SpannableStringBuilder priceStr = new SpannableStringBuilder();
        // Null unit or price become empty strings so the appends and the span range below never
        // see null.
        if (null == priceUnit)
            priceUnit = "";
        if (null == totalPrice)
            totalPrice = "";
        priceStr.append(priceUnit);
        priceStr.append(totalPrice);
        // The span covers only the unit; an empty unit gives a zero-length span that changes
        // nothing.
        priceStr.setSpan(new AbsoluteSizeSpan(10, true), 0, priceUnit
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (priceStr.length() > 5) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        TextUtil.setText(price, priceStr, true);
        TextUtil.setText(info, totalDesc, true);
        TextUtil.setText(bottomInfo, totalTaxDesc, true);
        TextUtil.setText(priceInfo, model.totalPriceDesc, true);
    }

    /**
     * Runs on each data update. It binds the pay action handler, may redirect to a web page, may
     * switch to the loading spinner, and otherwise fills the bar, buttons, tips and promotion
     * views. The early returns mean the steps after them run only for a normal, non-loading bind.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        mComponent = component;
        super.onBindData(mComponent);
        // The biz-specific pay action handler is bound again on every update, possibly with a null
        // view model when the cast check fails.
        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) context;
            BuyNewPayActionHandler payActionHandler = buyNewActivity.getBizPayActionHandler(buyNewActivity.biz);
            PriceBarViewModel priceBarViewModel = null;
            if (viewModelComponent instanceof PriceBarViewModel) {
                priceBarViewModel = (PriceBarViewModel) viewModelComponent;
            }
            if (payActionHandler != null) {
                payActionHandler.bind(priceBarViewModel, component);
            }
        }

        // When a redirect to the web page happens, nothing further is read or bound for this page.
        boolean h5 = convertNativeForH5Invoke(component);
        if (h5) {
            //这表示这个页面准备降级到h5，那个这里直接阻断，也不再读取更多的其他东西
            return;
        }
        //设置协议关联属性，属于独立的功能，放在这里
        ZenvelixBuyNewProtocolViewHolder.bindProtocols(getPresenter());
        // Hotel protocol validators are bound through the same presenter right after the generic
        // protocol binding.
        ZenvelixHotelProtocolViewHolder.bindProtocolValidators(getPresenter());
        // Loading mode hides both bars and spins the image 0 to 360 degrees every 700 ms,
        // restarting without end, then returns before any price binding.
        if (component.getFields() != null && component.getFields().getBooleanValue("nativeLoadingMode")) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
            objectAnimator.setDuration(700);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.start();
            return;
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        // From here on viewModelComponent is cast without a check and registered in the engine
        // under the PriceBarViewModel class.
        PriceBarViewModel priceBarViewModel = (PriceBarViewModel) viewModelComponent;
        mEngine.registerService(PriceBarViewModel.class, priceBarViewModel);
        // Reads the ext handler from the activity afresh rather than using the field, with an
        // unchecked cast of the context.
        BuyNewPriceBarExtHandler extHandler = ((ZenvelixBuyNewActivity) this.context).getPriceBarExtHandler();
        if (extHandler != null) {
            extHandler.onComponentBind(getRootView(), component, priceBarViewModel);
        }
        handlerMultiButtonShow(component);

        // A null anywhere along getPriceBarBean().getPriceMsg() is caught and logged, leaving the
        // tips, label and symbol views as they were.
        try {
            //tipList
            PriceMsgBean priceMsgBean = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getPriceMsg();
            SpannableString spannableString = priceMsgBean.getSpannableStringTipsList();
            TextUtil.setText(tipListView, spannableString, true);
            String preLabel = priceMsgBean.getPreLabel();
            TextUtil.setText(preLabelView, preLabel, true);
            String priceUnit = priceMsgBean.getPriceUnit();//币种符号，写死
            // setTextOrHide receives "¥" as its last argument; the currency symbol comes from the
            // price message.
            TextUtil.setTextOrHide(priceSymbolView, priceUnit, false, "¥");

            // The sub-title is bold when the price message asks for it and normal otherwise, so a
            // rebind can undo an earlier bold.
            if (subTitleView != null)
                subTitleView.setTypeface(null, priceMsgBean.isSubTitleBold() ? Typeface.BOLD : Typeface.NORMAL);
        } catch (Exception e) {
            UniApi.c().e("PriceBarViewHolder", e);
        }

        try {
            // Every icon slot is hidden first, so a rebind with a different placement leaves no
            // stale icon or text visible.
            priceLeftIconLayout.setVisibility(View.GONE);
            priceLeftIcon.setVisibility(View.GONE);
            priceLeftScrollText.setVisibility(View.GONE);
            priceRightIcon.setVisibility(View.GONE);
            priceRightScrollText.setVisibility(View.GONE);
            PriceMsgBean priceMsgBean = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getPriceMsg();
            String scoreBuy = priceMsgBean.getScoreBuy();
            String iconUrl = priceMsgBean.getPromotionIcon();
            // Only a positive width shows the icon, and that width becomes the icon's layout
            // width.
            int mWidth = ZenvelixBuyNewUtils.getImageWidth(iconUrl, UIUtils.dip2px(14), 0);
            int iconInLeft = priceMsgBean.getPromotionIconInLeft();
            // Placement 0 uses the right slot and 1 the left; any other value leaves all five
            // views hidden.
            if (iconInLeft == 0) {
                if (mWidth > 0) {
                    priceRightIcon.setVisibility(View.VISIBLE);
                    priceRightIcon.getLayoutParams().width = mWidth;
                    priceRightIcon.setImageUrlSkipAutoSize(iconUrl);
                }
                // A parsed font size above 0 is used as dp; an empty or non-positive value falls
                // back to 11dp. The same rule applies to the left slot below.
                if (!TextUtils.isEmpty(priceMsgBean.scoreBuyFontSize)) {
                    float scoreBuyFontSize = ZenvelixBuyUtils.parseFontSize(priceMsgBean.scoreBuyFontSize);
                    if (scoreBuyFontSize > 0) {
                        priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (scoreBuyFontSize * 1.0f));
                    } else {
                        priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                } else {
                    priceRightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }
                TextUtil.setText(priceRightScrollText, scoreBuy, true);
            } else if (iconInLeft == 1) {
                // In the left placement the whole left layout is shown even when no icon width is
                // available, so the score-buy text can still appear.
                priceLeftIconLayout.setVisibility(View.VISIBLE);
                if (mWidth > 0) {
                    priceLeftIcon.setVisibility(View.VISIBLE);
                    priceLeftIcon.getLayoutParams().width = mWidth;
                    priceLeftIcon.setImageUrlSkipAutoSize(iconUrl);
                }
                if (!TextUtils.isEmpty(priceMsgBean.scoreBuyFontSize)) {
                    float scoreBuyFontSize = ZenvelixBuyUtils.parseFontSize(priceMsgBean.scoreBuyFontSize);
                    if (scoreBuyFontSize > 0) {
                        priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (scoreBuyFontSize * 1.0f));
                    } else {
                        priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                } else {
                    priceLeftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }
                TextUtil.setText(priceLeftScrollText, scoreBuy, true);
            }
        } catch (Exception e) {
            UniApi.c().e("PriceBarViewHolder", e);
        }
        // Insurance tracking is configured only on the normal path, after the bar has been bound.
        bindInsuranceActive();
    }

    /**
     * The fields carry extraMaps as a JSON string. When it sets degrateNative2H5 to true and has a
     * non-empty degrateNative2H5Url, the web view page is opened with that URL, the current page
     * is popped and true is returned. Any parse or navigation exception returns false, so the
     * native page goes on binding.
     */
    private boolean convertNativeForH5Invoke(@NonNull IDMComponent component) {
        try {
            JSONObject fields = component.getFields();
            if (fields != null && fields.containsKey("extraMaps")) {
                JSONObject extraMaps = JSON.parseObject(fields.getString("extraMaps"));
                if (extraMaps != null && extraMaps.containsKey("degrateNative2H5") && extraMaps.getBoolean("degrateNative2H5")) {
                    if (extraMaps.containsKey("degrateNative2H5Url")) {
                        String degrateUrl = extraMaps.getString("degrateNative2H5Url");
                        if (!TextUtils.isEmpty(degrateUrl)) {//降级成功
                            Bundle b = new Bundle();
                            b.putString("url", degrateUrl);
                            // The web page is opened before this page is popped, so there is
                            // always a page on screen.
                            NavHelper.openPage(context, "page://act_webview", b);
                            NavHelper.popToBack(context);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * More than one button switches to the two-button layout bound from entries 0 and 1; any
     * further entries are ignored. A null bean, a null list, or one button keeps the single bar.
     * Listeners and exposure tracking are set again on every bind, and each listener captures that
     * bind's model.
     */
    private void handlerMultiButtonShow(@NonNull IDMComponent component) {
        List<PricerBarButtonItemModel> buttonList = null;
        if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null) {
            buttonList = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getButtonList();
        }
        if (buttonList != null && buttonList.size() > 1) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.VISIBLE);
            multiBtnDetail.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View sender) {
                    // Clicking the detail area passes this holder to the ext handler, which can
                    // call back into onDetailClick or onDetailExtraClick.
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.bindDetailClick(sender, ((PriceBarViewModel) viewModelComponent), PriceBarViewHolder.this);
                    }
                }
            });
            final PricerBarButtonItemModel leftModel = buttonList.size() > 0 ? buttonList.get(0) : null;
            bindButtonPrice(leftModel, leftPrice, leftInfo, leftBottomInfo, leftPriceInfo);

            leftContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View sender) {
                    ZenvelixBuyNewHotelTrackUtil.Common.trackLeftPriceButtonClick(sender);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalPayClickWithArgs(sender, mComponent);
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.onPriceBarButtonClick(sender, ((PriceBarViewModel) viewModelComponent), leftModel);
                    }
                }
            });
            // Exposure of the left, normal-pay button is tracked on every bind of the two-button
            // layout.
            ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalPayExposure(leftContainer, mComponent);

            final PricerBarButtonItemModel rightModel = buttonList.size() > 1 ? buttonList.get(1) : null;
            bindButtonPrice(rightModel, rightPrice, rightInfo, rightBottomInfo, rightPriceInfo);

            rightContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View sender) {
                    ZenvelixBuyNewHotelTrackUtil.Common.trackRightPriceClick(sender);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberPayClickWithArgs(sender, mComponent);
                    if (priceBarExtHandler != null) {
                        priceBarExtHandler.onPriceBarButtonShow(sender, ((PriceBarViewModel) viewModelComponent), rightModel);
                    }
                }
            });
            // Exposure of the right, member-pay button is tracked the same way.
            ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberPayExposure(rightContainer, mComponent);
        } else {
            // The single bar is restored when the button count drops back to one or fewer.
            priceBarLayout.setVisibility(View.VISIBLE);
            multiBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * mComponent is set at the top of onBindData, so it is non-null here. The activity id is
     * updated only when the host is the buy activity.
     */
    private void bindInsuranceActive() {
        InsuranceLogicUtils.setTrackConfig(mComponent.getFields());
        if (context instanceof ZenvelixBuyNewActivity) {
            InsuranceLogicUtils.setActivityId(((ZenvelixBuyNewActivity) context).getPageSpmCnt());
        }
    }

    @Override
    public Class getViewModelClass() {
        return PriceBarViewModel.class;
    }

    /**
     * Sets the binding's view model and registers this holder as its detail click target, which is
     * how onDetailClick and onDetailExtraClick get called. It observes the button font size and
     * wires the submit, disabled and left-price click targets.
     */
    @Override
    public void bindView() {
        final LayoutZenvelixBuyPriceBarNewBinding layoutZenvelixBuyPriceBarNewBinding = (LayoutZenvelixBuyPriceBarNewBinding) binding;
        layoutZenvelixBuyPriceBarNewBinding.setVm((PriceBarViewModel) viewModelComponent);

        ((PriceBarViewModel) viewModelComponent).setPriceBarDetailClick(this);

        ((PriceBarViewModel) viewModelComponent).liveDataButtonFontSize.observe(viewModelComponent.getLifecycle(), new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer integer) {
                layoutZenvelixBuyPriceBarNewBinding.originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, integer);
            }
        });

        ((LayoutZenvelixBuyPriceBarNewBinding) binding).trainGrabSpeedLayout
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Click tracking is wrapped so that a tracking failure cannot block
                        // handlePayAction.
                        ZenvelixBuyNewActivity fman = (ZenvelixBuyNewActivity) mEngine.getContext();
                        ZenvelixBuyNewHotelTrackUtil.Hotel.trackSubmitClickWithArgs(view, mComponent);
                        try {
                            fman.trackClick(view, "createOrder",
                                    null, "priceCell", "submitBtn");
                        } catch (Exception e) {

                        }
                        fman.handlePayAction((PriceBarViewModel) viewModelComponent);
                    }
                });

        ZenvelixBuyNewHotelTrackUtil.Hotel.
                trackSubmitExposure(((LayoutZenvelixBuyPriceBarNewBinding) binding).trainGrabSpeedLayout, mComponent);

        ((LayoutZenvelixBuyPriceBarNewBinding) binding).disableLayout
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Tapping the disabled layout still calls handlePayAction with the same
                        // view model; any rejection is left to the activity.
                        ZenvelixBuyNewActivity fman = (ZenvelixBuyNewActivity) mEngine.getContext();
                        try {
                            fman.trackClick(view, "createOrder",
                                    null, "priceCell", "submitBtn");
                        } catch (Exception e) {

                        }
                        fman.handlePayAction((PriceBarViewModel) viewModelComponent);
                    }
                });

        ((LayoutZenvelixBuyPriceBarNewBinding) binding).leftPriceLayout
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Besides tracking, this marks the grabSpeedButton object checked with
                        // submitType "submit" and writes it back. Any exception is printed and the
                        // write-back is skipped.
                        try {
                            if (getPresenter() != null) {
                                getPresenter().trackClickWithSpm(null, "GrabProbabilityPriceBarRight", null,
                                        "jiage", "jiagerightclick");
                            }

                            ZenvelixBuyNewActivity fman = (ZenvelixBuyNewActivity) mEngine.getContext();
                            fman.trackClick(view, "createOrder",
                                    null, "priceCell", "submitBtn");
                            IDMComponent component = viewModelComponent.component;
                            JSONObject fields = component.getFields();
                            if (fields != null && fields.containsKey("grabSpeedButton")) {
                                JSONObject btnObj = fields.getJSONObject("grabSpeedButton");
                                if (btnObj != null) {
                                    // The flags are written into the same JSONObject held by the
                                    // component's fields before it is handed to the write-back.
                                    btnObj.put("checked", "true");
                                    btnObj.put("submitType", "submit");
                                    HashMap submitData = new HashMap<>();
                                    submitData.put("grabSpeedButton", btnObj);
                                    // The data is written back before the linkage request, so the
                                    // linkage sees the updated grabSpeedButton.
                                    viewModelComponent.writeDataBackToComponent(viewModelComponent.component, submitData);
                                    viewModelComponent.respondToLinkage(viewModelComponent.component);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 详情浮窗点击
     */
    @Override
    public void onDetailClick(View view, PriceBarDetailModel d) {
        // A single model opens the popup with no tabs and no preselected model.
        onDetailExtraClick(view, d, null, null);
    }

    /**
     * 多个价格项浮窗点击
     */
    @Override
    public void onDetailExtraClick(View view, PriceBarDetailModel d, PriceBarDetailModel extra, PriceBarDetailModel selected) {
        // A null model is ignored. When the popup exists and is showing, a click closes it at once
        // and clears the exit animation, which cannot run on the detached views. Otherwise the popup is
        // rebuilt and opened; open tracking fires only when the popup already existed.
        if (d != null) {
            // The binding receives the model before the branch, so its data-bound views update
            // even when the click only closes the popup.
            detailBinding.setPriceBarDetailModel(d);
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    hidePriceDetail();
                    detailBinding.getRoot().clearAnimation();
                    detailBinding.priceDetailFooterContainer.clearAnimation();
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailCloseClick(view);
                } else {
                    refreshDetail(view, d, extra, selected);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailOpenClick(view);
                }
            } else {
                // On the first click there is no popup yet, so refreshDetail creates it and no
                // open tracking is sent.
                refreshDetail(view, d, extra, selected);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_buy_price_bar_new;
    }

    /**
     * Caches every child view the other methods use. The layout listener added at the end drives
     * the comparison bubble for the life of the view.
     */
    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);

        TextView oriPriceTitle = (TextView) rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_ori_title);
        oriPriceTitle.getPaint().setAntiAlias(true);
        // The original price title is drawn with a strike-through line.
        oriPriceTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tipListView = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_tip_list);
        preLabelView = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_pre_label);
        subTitleView = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_sub_title);
        priceSymbolView = rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_price_symbol);
        priceBarLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar);
        multiBtnLayout = rootView.findViewById(R.id.ll_price_bar_multi_btn_layout);

        loadingLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding);
        loadingView = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding_view);
        // The spinner image is loaded once here; onBindData only shows it and rotates it.
        loadingView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01iPuluj1kAXcTlHqbh_!!6000000004643-2-tps-60-60.png");
        multiBtnDetail = rootView.findViewById(R.id.ll_price_bar_multi_btn_detail);

        leftContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_left_container);
        rightContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_right_container);

        leftPrice = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price);
        leftInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_left_info);
        leftBottomInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_left_bottom_info);
        rightPrice = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price);
        rightInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_right_info);
        rightBottomInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_right_bottom_info);

        leftPriceInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price_info);
        rightPriceInfo = (TextView) rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price_info);

        priceLeftIconLayout = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon_layout);
        priceLeftIcon = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon);
        priceLeftScrollText = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text);
        priceRightIcon = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_icon);
        priceRightScrollText = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text);

        buttonContainer = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_button);
        huabeiPayContainer = rootView.findViewById(R.id.huabei_pay_btn_container);

        SuperTextView huabeiPayBtn = (SuperTextView) rootView.findViewById(R.id.buy_huabei);
        SuperTextView payBtn = (SuperTextView) rootView.findViewById(R.id.buy_normal);

        // Runs on every layout pass. When double-bar comparison is on, it dismisses the bubble if
        // the keyboard or the popup is showing and otherwise posts showBubbleTips 500 ms later.
        // Example: root height 2400 with a visible bottom of 1500 leaves 900 hidden, which is more
        // than 800, so the keyboard counts as open. Repeated passes may post several runnables,
        // but showBubbleTips returns early once a bubble is showing.
        if (rightInfo != null) {
            rightInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null && ((PriceBarViewModel) viewModelComponent).getPriceBarBean().enableDoubleBarComparison) {
                        Rect r = new Rect();
                        rightInfo.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rightInfo.getRootView() != null ? rightInfo.getRootView().getHeight() : 0;
                        // soft keyboard covers more than a third of the screen
                        boolean keyboardboolean = screenHeight - r.bottom > screenHeight / 3;
                        boolean isShow = ((PriceBarViewModel) viewModelComponent).isDetailShow != null && ((PriceBarViewModel) viewModelComponent).isDetailShow.get().booleanValue();
                        if (keyboardboolean || isShow) {
                            dismissBubbleTips();
                        } else {
                            // show the bubble after a short delay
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
     * Shows the bubble only when rightInfo is visible, no popup or keyboard is open, comparison is
     * enabled, two buttons have totals and the member card fee is set. The member total plus the
     * fee must not exceed the first total: 420 + 60 = 480 is at most 500, so it shows, while 420 +
     * 100 = 520 does not.
     */
    final void showBubbleTips() {
        if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
            return;
        }
        if (rightInfo != null && rightInfo.getVisibility() == View.VISIBLE) {
            if (isDetailShow()) {
                dismissBubbleTips();
                return;
            }
            Rect r = new Rect();
            rightInfo.getWindowVisibleDisplayFrame(r);
            int screenHeight = rightInfo.getRootView() != null ? rightInfo.getRootView().getHeight() : 0;
            // soft keyboard covers more than a third of the screen
            boolean keyboardboolean = screenHeight - r.bottom > screenHeight / 3;
            if (keyboardboolean) {
                dismissBubbleTips();
                return;
            }
            if (((PriceBarViewModel) viewModelComponent).getPriceBarBean() != null) {
                PriceBarBean priceBarBean = ((PriceBarViewModel) viewModelComponent).getPriceBarBean();
                if (priceBarBean.enableDoubleBarComparison) {
                    List<PricerBarButtonItemModel> buttonList = ((PriceBarViewModel) viewModelComponent).getPriceBarBean().getButtonList();
                    // The first two entries are compared; both totals and the card fee must be
                    // non-empty strings before any parsing.
                    if (buttonList.size() > 1 && !TextUtils.isEmpty(buttonList.get(0).totalPrice) && !TextUtils.isEmpty(buttonList.get(1).totalPrice) && !TextUtils.isEmpty(priceBarBean.memberCardFee)) {
                        try {
                            // A value that does not parse as a double throws, and the exception is
                            // caught and printed below, so no bubble appears.
                            double disposableTotalPrice = Double.parseDouble(buttonList.get(0).totalPrice);
                            double memberTotalPrice = Double.parseDouble(buttonList.get(1).totalPrice) + Double.parseDouble(priceBarBean.memberCardFee);
                            if (memberTotalPrice <= disposableTotalPrice) {
                                int[] loc = new int[2];
                                rightInfo.getLocationOnScreen(loc);
                                // A location of (0, 0) means rightInfo has no place on screen yet,
                                // so the bubble waits for a later layout pass.
                                if (loc[0] == 0 && loc[1] == 0) {
                                    return;
                                }
                                // A new window replaces the shared static reference each time a
                                // bubble is shown.
                                bubbleTipsWindow = new BubbleTipsWindow(context);
                                bubbleTipsWindow.setTouchMode(1);
                                int width = rightInfo.getMeasuredWidth();
                                // The bubble points at the horizontal centre of rightInfo, 10
                                // pixels below its top edge on screen, and shows the pop
                                // description from the bean.
                                bubbleTipsWindow.show(rightInfo, loc[0] + width / 2, loc[1] + 10, 2, 0, priceBarBean.doublePriceBarPopDesc, null);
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

    /**
     * Returns false when the observable is absent, so callers can treat a missing flag as a closed
     * popup.
     */
    private boolean isDetailShow() {
        boolean retVal = false;
        if (((PriceBarViewModel) viewModelComponent).isDetailShow != null) {
            retVal = ((PriceBarViewModel) viewModelComponent).isDetailShow.get().booleanValue();
        }

        return retVal;
    }

    /**
     * Builds styled text in two passes. The first concatenates the non-empty titles; the second
     * walks the items again to give each title's range its own styling. Example: "Room " then
     * "¥300" gives "Room ¥300" with ranges [0,5) and [5,9). A null list returns null, and an empty
     * list gives an empty string.
     */
    private SpannableString buildPriceSpan(@Nullable ObservableArrayList<PriceBarListItemModel> items, String defaultColor) {
        if (items == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            for ( PriceBarListItemModel item : items) {
                if (item != null) {
                    final String t = item.title.get();
                    if (!TextUtils.isEmpty(t)) {
                        builder.append(t);
                    }
                }
            }

            SpannableString spannableString = new SpannableString(builder);
            builder = new StringBuilder();
            for (PriceBarListItemModel item : items) {
                if (item == null)
                    continue;

                // s and e bracket the current item's title within the running text, matching its
                // position in the string built by the first pass.
                int s = builder.length();
                builder.append(item.title.get());
                int e = builder.length();

                //进行字体大小设置
                int fontSize = 14;
                if (!TextUtils.isEmpty(item.hintText.get())) {
                    fontSize = (int) TextUtil.parseFontSize(item.hintText.get());
                }
                spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //对字体颜色进行设置，如果为空则使用指定颜色
                String color = TextUtils.isEmpty(item.value.get()) ?
                        defaultColor : item.value.get();
                if (!TextUtils.isEmpty(color)) {
                    try {
                        spannableString.setSpan(new ForegroundColorSpan(
                                        ColorUtils.c(color, Color.WHITE)),
                                s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {

                    }
                }
                //进行字体风格设置
                boolean strong = item.disabled.get();
                // A true disabled flag on the item makes its range bold.
                if (strong) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        } catch (Throwable e) {
            UniApi.c().e("PriceBarViewHolder", e);
        }
        return null;
    }

    /**
     * Wraps the array as {"fields": {"priceList": [...]}} and renders it with the template of the
     * component tagged "PriceDetailPop", through the DinamicX engine reached from the presenter.
     * If no such component exists or rendering throws, the footer is hidden and the native price
     * list is not used instead.
     */
    private void dynamicDetailShow(JSONArray detailArr) {
        DXRootView dxRootView = null;
        try {
            JSONObject templateJsonObject = new JSONObject();
            templateJsonObject.put("priceList", detailArr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fields", templateJsonObject);
            IDMComponent component = ComponentHelper.findComponentByTag(context, "PriceDetailPop");
            if (component != null) {
                dxRootView = DinamicUtils.createDinamicView(context, this.getPresenter().getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine(), component.getContainerInfo(), jsonObject);
            }
        } catch (Exception e) {
            UniApi.c().e("PriceBarViewHolder", e);
        }
        if (dxRootView != null) {
            detailBinding.priceDetailFooterContainer.addView(dxRootView);
            detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        } else {
            detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
        }
    }
}
