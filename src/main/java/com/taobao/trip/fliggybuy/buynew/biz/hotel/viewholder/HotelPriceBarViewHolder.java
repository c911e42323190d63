/*
 * Renders the hotel order price bar and the price-detail popup that opens from it. onBindData
 * reads the bound component and the PriceBarViewModel and picks one of four states: a redirect to
 * a web page, a spinning loading state, a single price bar, or two buttons side by side. A detail
 * click reaches onDetailExtraClick through the PriceBarDetailClick callback; showPriceDetail
 * builds the title tabs and renderPriceDetail fills the popup, while hidePriceDetail plays the
 * exit animations and dismisses it. The popup and the comparison bubble share the view model's
 * isDetailShow flag and one static bubble window, so each one hides the other. Each method first
 * asks InstrumentAPI.support about its numbered entry and, when that entry is handled, hands the
 * call to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;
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
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyNewProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceBarHotelBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailItemBinding;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyProtocolBinding;
import com.taobao.trip.fliggybuy.internal.TextUtil;
import com.taobao.trip.fliggybuy.ui.widget.BubbleTipsWindow;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

import java.util.List;

import app.util.StringPair;

/**
 * A view holder that works both as the price-bar component and as its own PriceBarDetailClick
 * listener, so the view model calls back into this instance when a detail area is tapped.
 */
public class HotelPriceBarViewHolder extends ZenvelixAacBaseViewHolder implements PriceBarDetailClick {

    /**
     * Static dispatch hook checked at the top of every method. When InstrumentAPI.support accepts
     * it for a method's index, the method forwards its receiver and arguments and skips its local
     * logic.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public static factory, so a holder can be built from just a ViewEngine without calling the
     * constructor directly.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (AbsViewHolder) iSurgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            // Normal path: a fresh holder for each create call, with no instances shared or
            // cached.
            return new HotelPriceBarViewHolder(viewEngine);
        }
    };
    /**
     * Created lazily by createPopWindow on the first detail open and reused after that. It stays
     * null if building it threw, and every use checks for null.
     */
    private PopupWindow popupWindow;
    private ZenvelixPriceView price;
    private TextView tipList;
    private TextView preLabel;
    private TextView subTitle;
    private View priceBarLayout;
    /**
     * Views of the two-button layout. They are found in setRootView and filled in onBindData when
     * the bean has more than one button.
     */
    private View multiBtnLayout, multiBtnDetail, leftContainer, rightContainer;
    private ZenvelixPriceView leftPrice, rightPriceView;
    private TextView leftInfo, leftBottomInfo, leftPriceInfo;
    /**
     * Package-private because it is also the anchor and layout probe for the comparison bubble in
     * bindStatusListener and showBubbleTips.
     */
    TextView rightInfo;
    private TextView rightBottomInfo, rightPriceInfo;
    /**
     * Each animation is loaded the first time it is needed and keeps the listener attached at that
     * point, so listeners are never stacked on repeated opens and closes.
     */
    private Animation alphaInAnimation, alphaOutAnimation, pushInAnimation, pushOutAnimation;
    private View leftIconLayout;
    private ZenvelixImageView leftIcon, rightIcon;
    private TextView leftScrollText, rightScrollText;
    View buttonLayout;
    /**
     * Static, so one bubble window is shared by every instance of this holder. dismissBubbleTips
     * sets it back to null, which lets the next showBubbleTips build a new window.
     */
    private transient static BubbleTipsWindow bubbleTipsWindow;
    private View loadingLayout;
    private ZenvelixImageView loadingView;
    /**
     * Bound to the main looper, so the delayed showBubbleTips posted from the layout listener runs
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Inflated with no parent while the field initializers run, which happens after
     * super(viewEngine) returns, so it relies on context already being set by the superclass
     * constructor. Its root later becomes the popup's content view and is reused for every open.
     */
    LayoutZenvelixBuyPriceDetailBinding detailBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.layout_zenvelix_buy_price_detail, null, false);
    /**
     * This cast requires the holder's context to be a ZenvelixBuyNewActivity; any other context
     * fails while the holder is being built.
     */
    BuyNewPriceBarExtHandler priceBarExtHandler = ((ZenvelixBuyNewActivity)context).getPriceBarExtHandler();
    /**
     * These detail-popup views come from detailBinding's root in the constructor, unlike the bar
     * views, which come from setRootView.
     */
    private View dummyPriceBar;
    private View titleContainer;
    private TextView leftTitle;
    private TextView rightTitle;
    View leftLine;
    View rightLine;
    private View leftLayout;
    private View rightLayout;

    /**
     * Builds the holder, looks up the tab views inside the detail layout and registers a broadcast
     * receiver on the context's broadcast center.
     */
    public HotelPriceBarViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // dummy bar
            View rootView = detailBinding.getRoot();
            // The lookups search only inside the detail binding's root, so these views already
            // exist before setRootView runs and before the popup is first shown.
            dummyPriceBar = rootView.findViewById(R.id.zenvelix_buy_dummy_price_bar);
            titleContainer = rootView.findViewById(R.id.ll_zenvelix_buy_price_detail_title_container);
            leftTitle = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_detail_left_title);
            rightTitle = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_detail_right_title);
            leftLine = rootView.findViewById(R.id.view_zenvelix_buy_price_detail_left_line);
            rightLine = rootView.findViewById(R.id.view_zenvelix_buy_price_detail_right_line);
            leftLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_detail_left);
            rightLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_detail_right);
        }

        // Registers a new Receiver with that key string each time a holder is constructed. The
        // anonymous subclass declares only its own dispatch flag.
        BroadcastCenterManager.getCenter(context).addReceiver(new Receiver("Type_UpdatePriceBarHolderHeight:") {
            private static transient ISurgeon $surgeonFlag;
        });
    }


    /**
     * Fills the popup from one detail model and then shows it if it is not already open. The
     * footer is filled from a JSON template when footer holds a non-empty array, and otherwise
     * from the nested priceList. Below the footer comes the description list. Tab clicks call this
     * method again while the popup is open, and then only the content is rebuilt.
     */
    final void renderPriceDetail(final View priceBar, final PriceBarDetailModel detailModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this, priceBar, detailModel});
            return;
        }
        // Both containers are emptied before they are rebuilt, so switching tabs or reopening
        // never adds rows on top of the previous model's rows.
        detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
        detailBinding.priceDetailFooterContainer.removeAllViews();

        // json stays null when footer is empty or does not parse as an array, and that sends
        // rendering to the native priceList branch below.
        JSONArray json = null;
        if (!TextUtils.isEmpty(detailModel.footer.get())) {
            try {
                json = JSON.parseArray(detailModel.footer.get());
            } catch (Exception ex) {
                // A parse failure is only logged. json is set back to null, so the popup still
                // falls back to priceList instead of staying empty.
                UniApi.getLog().e("PriceBarViewHolder", "refactorPriceList " + detailModel.footer.get(), ex);
                json = null;
            }
        }

        // Template path: the array is wrapped as {"fields":{"priceList":[...]}} and rendered with
        // the container info of the component tagged PriceDetailPop.
        if (json != null && json.size() > 0) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                surgeon.surgeon$dispatch("19", new Object[]{this, json});
            } else {
                View dinamicView = null;
                try {
                    // The wrapping must match the shape the template reads, with the array under
                    // fields.priceList, so changing these keys breaks the template binding.
                    final JSONObject data = new JSONObject();
                    data.put("priceList", json);
                    final JSONObject dinamicData = new JSONObject();
                    dinamicData.put("fields", data);
                    // With no PriceDetailPop component, or when creating the view throws,
                    // dinamicView stays null and the footer is hidden instead of showing stale
                    // rows.
                    final IDMComponent idmComponent = ComponentHelper.findComponentByTag(context, "PriceDetailPop");
                    if (idmComponent != null) {
                        dinamicView = DinamicUtils.createDinamicView(context, this.getPresenter().getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine(),
                            idmComponent.getContainerInfo(), dinamicData);
                    }
                } catch (Exception e) {
                    UniApi.getLog().e("PriceBarViewHolder", e);
                }

                // A template view replaces all native rows; the native priceList is not drawn in
                // this branch.
                if (dinamicView != null) {
                    detailBinding.priceDetailFooterContainer.addView(dinamicView);
                    detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
                } else {
                    detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                }
            }
        } else {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                surgeon.surgeon$dispatch("20", new Object[]{this, detailModel});
            } else {
                // Native path with up to three levels: each priceList entry adds a row, each
                // subModuleList entry under it adds a smaller row, and each string in that entry's
                // items adds a value-only row. For example, 2 entries where the first has 1
                // sub-entry with 2 items gives 2 + 1 + 2 = 5 rows, plus one separator.
                if (detailModel.priceList != null && detailModel.priceList.size() > 0) {
                    for (int i = 0; i < detailModel.priceList.size(); i++) {
                        LayoutZenvelixBuyPriceDetailItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                        // Top-level rows bind name as the title with no color override and total
                        // as the value in #ff5000.
                        TextUtil.bindPriceBarText(itemBinding.title, detailModel.priceList.get(i).name.get(), true, "");
                        TextUtil.bindPriceBarText(itemBinding.value, detailModel.priceList.get(i).total.get(), true, "#ff5000");
                        detailBinding.priceDetailFooterContainer.addView(itemBinding.getRoot());
                        /**二级费用*/
                        if (detailModel.priceList.get(i).subModuleList != null && detailModel.priceList.get(i).subModuleList.size() > 0) {
                            // Second-level rows use the small text style, with primaryItem on the
                            // left and secondaryItem on the right, and no color override.
                            for (int j = 0; j < detailModel.priceList.get(i).subModuleList.size(); j++) {
                                LayoutZenvelixBuyPriceDetailItemBinding itemBinding2 = DataBindingUtil.inflate(LayoutInflater.from(context),
                                    R.layout.layout_zenvelix_buy_price_detail_item, null, false);
                                TextUtil.bindPriceBarSmallText(itemBinding2.title, detailModel.priceList.get(i).subModuleList.get(j).primaryItem.get(), true, "");
                                TextUtil.bindPriceBarSmallText(itemBinding2.value, detailModel.priceList.get(i).subModuleList.get(j).secondaryItem.get(), true, "");
                                detailBinding.priceDetailFooterContainer.addView(itemBinding2.getRoot());
                                /**三级费用*/
                                if (detailModel.priceList.get(i).subModuleList.get(j).items != null && detailModel.priceList.get(i).subModuleList.get(j).items.size() > 0) {
                                    // Third-level rows fill only the value view, so the title side
                                    // of these rows stays as the layout inflates it.
                                    for (int k = 0; k < detailModel.priceList.get(i).subModuleList.get(j).items.size(); k++) {
                                        LayoutZenvelixBuyPriceDetailItemBinding itemBinding3 = DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.layout_zenvelix_buy_price_detail_item, null, false);

                                        // Each items element is a plain string bound with the
                                        // small text style.
                                        TextUtil.bindPriceBarSmallText(itemBinding3.value, detailModel.priceList.get(i).subModuleList.get(j).items.get(k), true, "");
                                        detailBinding.priceDetailFooterContainer.addView(itemBinding3.getRoot());
                                    }
                                }
                            }
                        }
                        // An entry whose name text, total and subModuleList are all null gets no
                        // separator. Every other entry except the last gets a 1px inset line after
                        // its rows, so 3 entries give separators after entries 0 and 1 only.
                        if (detailModel.priceList.get(i).name.get() == null && detailModel.priceList.get(i).total == null && detailModel.priceList.get(i).subModuleList == null) {
                        } else {
                            // Comparing with size() - 1 keeps a separator from ever hanging under
                            // the final block.
                            if (i < detailModel.priceList.size() - 1) {
                                View line = new View(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                params.leftMargin = UIUtils.dip2px(12);
                                params.rightMargin = UIUtils.dip2px(12);
                                line.setLayoutParams(params);
                                line.setBackgroundColor(context.getResources().getColor(R.color.order_price_detail_separate_line));
                                detailBinding.priceDetailFooterContainer.addView(line, params);
                            }
                        }
                    }
                    // The footer is shown whenever priceList has at least one entry, even if every
                    // entry rendered as an empty row.
                    detailBinding.priceDetailFooterContainer.setVisibility(View.VISIBLE);
                } else {
                    detailBinding.priceDetailFooterContainer.setVisibility(View.GONE);
                }
            }
        }

        /**描述部分*/

        detailBinding.priceDetailContainer.removeAllViews();
        // Becomes true only when at least one description row is added, and it alone decides
        // whether the description container is shown.
        boolean descs = false;
        if (detailModel.descList != null && detailModel.descList.size() > 0) {
            for (DescListItemModel item : detailModel.descList) {

                // Entries with no icon, no title items and no desc items are skipped before any
                // spans are built.
                if (TextUtils.isEmpty(item.icon.get()) && (item.titleItems == null || item.titleItems.isEmpty()) &&
                    (item.descItems == null || item.descItems.isEmpty())) {
                    continue;
                }
                // buildSpannable returns null for a null list, and TextUtils.isEmpty treats null
                // as empty, so an entry with only an icon still fails the check below and adds no
                // row.
                SpannableString titleStr = buildSpannable(item.titleItems, "#666666");
                SpannableString contentStr = buildSpannable(item.descItems, "#8A8A8A");

                // Each description row is preceded by its own 1px inset line, so the first row is
                // also separated from the footer above.
                if (!TextUtils.isEmpty(titleStr) || !TextUtils.isEmpty(contentStr)) {
                    View line = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = UIUtils.dip2px(12);
                    params.rightMargin = UIUtils.dip2px(12);
                    // The 7dp bottom margin gives space between the line and the row under it,
                    // which the footer separators do not have.
                    params.bottomMargin = UIUtils.dip2px(7);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(context.getResources().getColor(R.color.order_price_detail_separate_line));
                    detailBinding.priceDetailContainer.addView(line);

                    // Each row is a fresh protocol-layout binding inflated with no parent and then
                    // added to the description container.
                    final LayoutZenvelixBuyProtocolBinding protocolBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.layout_zenvelix_buy_protocol, null, false);
                    // The icon is hidden when the URL is empty, so the title and content move left
                    // instead of leaving an empty slot.
                    if (TextUtils.isEmpty(item.icon.get())) {
                        protocolBinding.icon.setVisibility(View.GONE);
                    } else {
                        protocolBinding.icon.setVisibility(View.VISIBLE);
                        protocolBinding.icon.setImageUrl(item.icon.get());
                    }

                    // The null checks let the same row layout be used even if it lacks a title or
                    // content view.
                    if (protocolBinding.title != null) {
                        protocolBinding.title.setText(titleStr);
                    }
                    if (protocolBinding.content != null) {
                        protocolBinding.content.setText(contentStr);
                    }

                    descs = true;
                    detailBinding.priceDetailContainer.addView(protocolBinding.getRoot());
                }
            }
        }
        // Shown only when descs is true; otherwise the container collapses even if descList had
        // entries that were all skipped.
        detailBinding.priceDetailContainer.setVisibility(descs ? View.VISIBLE : View.GONE);
        // When the popup is already open, as on a tab switch, the content has been refreshed above
        // and showing and animating again is skipped.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // The popup is built once around the detail root, and later opens reuse it with the
        // content rebuilt above.
        if (popupWindow == null) {
            popupWindow = createPopWindow(detailBinding.getRoot());
        }

        // The popup is focusable, so key events reach its content. A back press on key down closes
        // the popup directly and consumes the event; other keys pass through.
        detailBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean)surgeon.surgeon$dispatch("1", new Object[]{this, v, keyCode, event});
                } else {
                    // Only ACTION_DOWN is handled, so the matching key-up does not act a second
                    // time after the popup is gone.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            }
        });

        // Show sequence: mark the detail as shown, hide the bubble, place the popup and start the
        // two entry animations together.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, priceBar});
        } else {
            ((PriceBarViewModel)viewModelComponent).isDetailShow.set(true);
            // isDetailShow is set to true first, so a layout pass during opening finds it set and
            // does not bring the bubble back over the popup.
            dismissBubbleTips();
            if (popupWindow != null) {
                // On API level 24 (Build.VERSION_CODES.N) the popup is placed with NO_GRAVITY at y
                // equal to the status bar height; on every other level it is anchored at the
                // bottom with zero offsets.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    popupWindow.showAtLocation(priceBar, Gravity.NO_GRAVITY, 0,
                        StatusBarUtils.getStatusBarHeight(context));
                } else {
                    popupWindow.showAtLocation(priceBar, Gravity.BOTTOM, 0, 0);
                }

                // update() re-applies the popup's current settings after it has been shown.
                popupWindow.update();

                // The fade-in makes the root visible when it starts, undoing the GONE left by the
                // last close. Only when the fade ends does it install the tap-to-close listener,
                // so a tap during the entry animation cannot start the exit.
                if (alphaInAnimation == null) {
                    alphaInAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
                    alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                            } else {
                                // Needed because the alpha-out listener in hidePriceDetail leaves
                                // the root GONE after each close.
                                detailBinding.getRoot().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                            } else {
                                // Any single click on the root, including the dimmed area around
                                // the items, closes the detail through hidePriceDetail.
                                detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSingleClick(View v) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                        } else {
                                            hidePriceDetail();
                                        }
                                    }
                                });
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

                // The slide-in shows the items container when it starts and also installs the
                // tap-to-close listener when it ends, so the close handler is set by whichever
                // entry animation finishes last.
                if (pushInAnimation == null) {
                    pushInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zenvelix_buy_push_in);
                    pushInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                            } else {
                                // The items container is made visible here, at the start of the
                                // slide, rather than before, so it never shows in place before the
                                // animation begins.
                                detailBinding.priceDetailItemsContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                            } else {
                                detailBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSingleClick(View v) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                        } else {
                                            hidePriceDetail();
                                        }
                                    }
                                });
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

                // Both entry animations start in the same frame: the whole root fades while the
                // items container slides.
                detailBinding.getRoot().startAnimation(alphaInAnimation);
                detailBinding.priceDetailItemsContainer.startAnimation(pushInAnimation);
            }
        }
    }

    /**
     * Hides the shared bubble if it is showing and forgets it. A bubble that exists but is not
     * showing is left as it is.
     */
    final void dismissBubbleTips() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
                bubbleTipsWindow.dismiss();
                // Setting the static field to null makes the next showBubbleTips create a new
                // BubbleTipsWindow instead of reusing the dismissed one.
                bubbleTipsWindow = null;
            }
        }
    }

    /**
     * Reverses renderPriceDetail's open: it clears isDetailShow, offers the bubble again, fades
     * out the root and slides out the footer. The popup itself is dismissed only when the fade-out
     * ends.
     */
    final void hidePriceDetail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        ((PriceBarViewModel)viewModelComponent).isDetailShow.set(false);

        // Called after isDetailShow has become false, because showBubbleTips backs off while the
        // detail is marked as shown.
        showBubbleTips();
        // Like the entry animations, both exit animations are loaded once and their listeners
        // attached once.
        if (alphaOutAnimation == null) {
            alphaOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
            alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        // Removing the click listener at the start of the exit stops repeated taps
                        // from starting hidePriceDetail again while the popup is closing.
                        detailBinding.getRoot().setOnClickListener(null);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                    } else {
                        // The root is left GONE, and the alpha-in listener makes it visible again
                        // on the next open. The popup is then dismissed if it exists.
                        detailBinding.getRoot().setVisibility(View.GONE);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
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

        // The slide-out also clears the root's click listener when it starts, so either exit
        // animation is enough to block re-entry.
        if (pushOutAnimation == null) {
            pushOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zenvelix_buy_push_out);
            pushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        detailBinding.getRoot().setOnClickListener(null);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                    } else {
                        // The footer stays GONE after the slide; renderPriceDetail makes it
                        // VISIBLE again before the next show.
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

        // The slide-out runs on the footer container, while the slide-in ran on the items
        // container, and the fade-out runs on the root.
        detailBinding.getRoot().startAnimation(alphaOutAnimation);
        detailBinding.priceDetailFooterContainer.startAnimation(pushOutAnimation);
    }

    /**
     * Sets up the title area for one or two detail models and renders the first visible one.
     * detailleftModel must be non-null, which onDetailExtraClick checks before calling.
     */
    private void showPriceDetail(View priceBar, final PriceBarDetailModel detailleftModel, final PriceBarDetailModel detailrightModel,
                                 PriceBarDetailModel detailBoth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, priceBar, detailleftModel, detailrightModel, detailBoth});
            return;
        }
        // title area: a single title, or left/right tabs when two models are given
        ISurgeon titleSurgeon = $surgeonFlag;
        // Tabs are used only when a right model is given; a null detailrightModel always means a
        // single plain title from the left model.
        if (InstrumentAPI.support(titleSurgeon, "18")) {
            titleSurgeon.surgeon$dispatch("18", new Object[]{this, detailleftModel, detailrightModel, detailBoth});
        } else if (detailrightModel == null) {
            detailBinding.priceDetailTitle.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
            detailBinding.priceDetailTitle.setText(detailleftModel.title.get());
        } else {
            detailBinding.priceDetailTitle.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            leftTitle.setText(detailleftModel.title.get());
            rightTitle.setText(detailrightModel.title.get());
            // The underline marks the tab whose model is the same object as detailBoth. For
            // example, with detailBoth == detailrightModel, the right line is visible and the left
            // one is INVISIBLE, so it still takes up layout space.
            leftLine.setVisibility(detailleftModel == detailBoth ? View.VISIBLE : View.INVISIBLE);
            rightLine.setVisibility(detailrightModel == detailBoth ? View.VISIBLE : View.INVISIBLE);
            // Tab handlers move the underline and re-render with their own model. Because the
            // popup is already open, renderPriceDetail only rebuilds the content and does not
            // animate again.
            leftLayout.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        leftLine.setVisibility(View.VISIBLE);
                        rightLine.setVisibility(View.INVISIBLE);
                        // The tapped tab view is passed as the price bar argument, but it is only
                        // used for placement when the popup is not yet showing.
                        renderPriceDetail(v, detailleftModel);
                        ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalTabClick(v);
                    }
                }
            });
            rightLayout.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        leftLine.setVisibility(View.INVISIBLE);
                        rightLine.setVisibility(View.VISIBLE);
                        renderPriceDetail(v, detailrightModel);
                        ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberTabClick(v);
                    }
                }
            });
        }
        // Renders detailBoth when it is given, otherwise the left model, which matches the tab
        // underlined above.
        renderPriceDetail(priceBar, detailBoth != null ? detailBoth : detailleftModel);
    }

    /**
     * Wires the data binding, the detail callback, the font-size observer and the submit button to
     * this holder.
     */
    @Override
    public void bindView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // binding is cast to the hotel price-bar binding, which fits the layout returned by
        // getLayoutId.
        final LayoutZenvelixBuyPriceBarHotelBinding priceBarBinding = (LayoutZenvelixBuyPriceBarHotelBinding)binding;
        priceBarBinding.setViewModel((PriceBarViewModel)viewModelComponent);
        ((PriceBarViewModel)viewModelComponent).setPriceBarDetailClick(this);
        // The observer is tied to the view model's lifecycle, so it stops delivering when that
        // lifecycle ends.
        BaseViewModel viewModel = viewModelComponent;
        ((PriceBarViewModel)viewModel).liveDataButtonFontSize.observe(viewModel.getLifecycle(), new Observer<Integer>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged(@Nullable Integer fontSize) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fontSize});
                } else {
                    // Each new size from liveDataButtonFontSize is applied in dip to the submit
                    // button text.
                    priceBarBinding.submitButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.intValue());
                }
            }
        });
        ((LayoutZenvelixBuyPriceBarHotelBinding)binding).submitButton.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    // Submit flow: tracking first, then the pay action on the activity taken from
                    // the engine's context, which must be the buy activity for the cast to
                    // succeed.
                    ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity)mEngine.getContext();
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackSubmitClickWithArgs(v, mComponent);
                    // A failure in trackClick is swallowed on purpose, so a tracking error can
                    // never stop the pay action below.
                    try {
                        activity.trackClick(v, "createOrder", null, "priceCell", "submitBtn");
                    } catch (Exception e) {
                    }
                    // The view model is handed over so the activity reads the current price bar
                    // state when paying.
                    activity.handlePayAction((PriceBarViewModel)viewModelComponent);
                }
            }
        });
        // Exposure is reported at bind time for the submit button and the current component.
        ZenvelixBuyNewHotelTrackUtil.Hotel.trackSubmitExposure(((LayoutZenvelixBuyPriceBarHotelBinding)binding).submitButton, mComponent);
    }

    /**
     * Tells the base holder which view model type to create, so viewModelComponent can be cast to
     * PriceBarViewModel everywhere in this holder.
     */
    @Override
    public Class getViewModelClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Class)surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            return PriceBarViewModel.class;
        }
    }

    /**
     * A single-model click is a two-tab click with no right model and no detailBoth, so it shows a
     * plain title and renders the left model.
     */
    @Override
    public void onDetailClick(View priceBar, PriceBarDetailModel detailModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, priceBar, detailModel});
        } else {
            onDetailExtraClick(priceBar, detailModel, null, null);
        }
    }

    /**
     * Toggles the detail popup: it closes it when it is showing and opens it with the given models
     * otherwise.
     */
    @Override
    public void onDetailExtraClick(View priceBar, PriceBarDetailModel detailleftModel, PriceBarDetailModel detailrightModel, PriceBarDetailModel detailBoth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, priceBar, detailleftModel, detailrightModel, detailBoth});
        } else {
            // A null left model does nothing, because every show path reads its title.
            if (detailleftModel == null) {
                return;
            }
            // The binding's model is updated before the toggle, so views bound to it show the
            // clicked model on both paths.
            detailBinding.setPriceBarDetailModel(detailleftModel);
            if (popupWindow != null) {
                // While the popup is open a click closes it at once. hidePriceDetail then clears
                // the flag and restores the bubble; its exit animations cannot run on the detached
                // views and are cleared.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    hidePriceDetail();
                    detailBinding.getRoot().clearAnimation();
                    detailBinding.priceDetailFooterContainer.clearAnimation();
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailCloseClick(priceBar);
                } else {
                    showPriceDetail(priceBar, detailleftModel, detailrightModel, detailBoth);
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackDetailOpenClick(priceBar);
                }
            } else {
                // The first open, before any popup exists, goes straight to showPriceDetail and
                // records no open-click event, unlike later opens.
                showPriceDetail(priceBar, detailleftModel, detailrightModel, detailBoth);
            }
        }
    }

    /**
     * The hotel price-bar layout; setRootView looks up views by ids from this layout.
     */
    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer)surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return R.layout.layout_zenvelix_buy_price_bar_hotel;
        }
    }

    /**
     * Looks up every price-bar view from the inflated root, sets up the original-price text and
     * the loading image, then starts the layout listener.
     */
    @Override
    protected void setRootView(View rootView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, rootView});
        } else {
            super.setRootView(rootView);
            TextView tips = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_ori_title);
            // The paint flags are set on the original-price title view, which is then reached only
            // through the binding.
            tips.getPaint().setAntiAlias(true);
            tips.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The single-bar views are cached as fields because onBindData sets them directly
            // instead of through data binding.
            tipList = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_tip_list);
            preLabel = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_pre_label);
            subTitle = (TextView)rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_sub_title);
            price = (ZenvelixPriceView)rootView.findViewById(R.id.tv_zenvelix_buy_price_bar_price);
            priceBarLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar);
            multiBtnLayout = rootView.findViewById(R.id.ll_price_bar_multi_btn_layout);
            loadingLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding);
            loadingView = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_laoding_view);
            // The loading image is set once here; onBindData only turns its container on and
            // rotates it.
            loadingView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01iPuluj1kAXcTlHqbh_!!6000000004643-2-tps-60-60.png");
            multiBtnDetail = rootView.findViewById(R.id.ll_price_bar_multi_btn_detail);
            leftContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_left_container);
            rightContainer = rootView.findViewById(R.id.ll_price_bar_multi_btn_right_container);
            leftPrice = (ZenvelixPriceView)rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price);
            leftInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_left_info);
            leftBottomInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_left_bottom_info);
            rightPriceView = (ZenvelixPriceView)rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price);
            rightInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_right_info);
            rightBottomInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_right_bottom_info);
            leftPriceInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_left_price_info);
            rightPriceInfo = (TextView)rootView.findViewById(R.id.tv_price_bar_multi_btn_right_price_info);

            leftIconLayout = rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon_layout);
            leftIcon = (ZenvelixImageView)rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_icon);
            leftScrollText = (TextView)rootView.findViewById(R.id.zenvelix_buy_price_bar_price_left_scroll_by_text);
            rightIcon = (ZenvelixImageView)rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_icon);
            rightScrollText = (TextView)rootView.findViewById(R.id.zenvelix_buy_price_bar_price_right_scroll_by_text);

            buttonLayout = rootView.findViewById(R.id.ll_zenvelix_buy_price_bar_button);

            // Must run after rightInfo has been found above, since the listener is attached to its
            // view tree.
            bindStatusListener();
        }
    }

    /**
     * Adds a global layout listener on rightInfo's view tree that re-decides the comparison bubble
     * on each layout pass. Nothing is added when rightInfo was not found.
     */
    private void bindStatusListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            if (rightInfo != null) {
                // The listener fires on every layout pass, so this logic runs often.
                // showBubbleTips returns early when the bubble is already showing, so repeated
                // posts do not open more windows.
                rightInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onGlobalLayout() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                        } else {
                            // Only the double-bar comparison mode can lead to a delayed show. In
                            // any other mode the code falls through to dismissBubbleTips.
                            if (((PriceBarViewModel)viewModelComponent).getPriceBarBean() != null && ((PriceBarViewModel)viewModelComponent).getPriceBarBean().enableDoubleBarComparison) {

                                Rect r = new Rect();
                                rightInfo.getWindowVisibleDisplayFrame(r);
                                // A missing root view gives a height of 0, so the difference check
                                // below cannot pass.
                                int screenHeight = rightInfo.getRootView() != null ? rightInfo.getRootView().getHeight() : 0;
                                //输入法的高度
                                boolean isShow = false;
                                // Keyboard heuristic: if more than a third of the root height lies
                                // below the visible frame, a keyboard is taken to be up. For
                                // example, height 2400 with visible bottom 1400 gives 1000 > 800,
                                // so the bubble is hidden.
                                int heightDifference = screenHeight - r.bottom;
                                if (heightDifference > (screenHeight / 3)) {
                                    isShow = true;
                                }
                                // An open detail popup counts as a reason to hide, the same as a
                                // keyboard.
                                if (((PriceBarViewModel)viewModelComponent).isDetailShow != null && ((PriceBarViewModel)viewModelComponent).isDetailShow.get()) {
                                    isShow = true;
                                }

                                if (!isShow) {
                                    // With no keyboard and no popup, the bubble is asked for 500
                                    // ms later, after layout settles, and the method returns
                                    // before reaching dismissBubbleTips.
                                    handler.postDelayed(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        public void run() {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "1")) {
                                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                            } else {
                                                showBubbleTips();
                                            }
                                        }
                                    }, 500);
                                    return;
                                }
                            }
                            // Reached when a keyboard or the popup is up, or when comparison mode
                            // is off, and it hides any current bubble.
                            dismissBubbleTips();
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the comparison bubble over rightInfo when rightInfo is visible, no detail or keyboard
     * is covering it, and the comparison prices call for it. In every other case it hides the
     * bubble or does nothing.
     */
    final void showBubbleTips() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            // An already showing bubble is kept as it is; a new one is not built on top of it.
            if (bubbleTipsWindow != null && bubbleTipsWindow.isShowing()) {
                return;
            }
            // A missing or non-visible anchor hides the bubble, since there is nothing to point
            // at.
            if (rightInfo != null && rightInfo.getVisibility() == View.VISIBLE) {
                // An open detail popup always wins over the bubble.
                if (((PriceBarViewModel)viewModelComponent).isDetailShow != null && ((PriceBarViewModel)viewModelComponent).isDetailShow.get()) {
                    dismissBubbleTips();
                    return;
                }

                // Same keyboard test as the layout listener: more than a third of the root height
                // below the visible frame hides the bubble.
                Rect r = new Rect();
                rightInfo.getWindowVisibleDisplayFrame(r);
                int screenHeight = rightInfo.getRootView() != null ? rightInfo.getRootView().getHeight() : 0;
                //输入法的高度
                boolean isShow = false;
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > (screenHeight / 3)) {
                    //隐藏悬浮框
                    isShow = true;

                }
                if (isShow) {
                    dismissBubbleTips();
                    return;
                }
                // Comparison mode only: index 0's total is compared with index 1's total plus
                // memberCardFee, and the bubble shows when the second sum is not greater. For
                // example, 500 against 450 + 30 = 480 shows it; with a fee of 80, 530 > 500 shows
                // nothing.
                if (((PriceBarViewModel)viewModelComponent).getPriceBarBean() != null) {
                    PriceBarBean priceBarBean = ((PriceBarViewModel)viewModelComponent).getPriceBarBean();
                    if (priceBarBean.enableDoubleBarComparison) {
                        List<PricerBarButtonItemModel> buttonList = ((PriceBarViewModel)viewModelComponent).getPriceBarBean().getButtonList();
                        // At least two buttons and all three strings present are needed; otherwise
                        // nothing is shown and no existing bubble is touched.
                        if (buttonList.size() > 1 && !TextUtils.isEmpty(buttonList.get(0).totalPrice) && !TextUtils.isEmpty(buttonList.get(1).totalPrice)
                            && !TextUtils.isEmpty(priceBarBean.memberCardFee)) {
                            try {
                                // Any string that is not a number throws NumberFormatException,
                                // which is caught below, so the bubble simply does not appear.
                                double rightPrice = Double.parseDouble(buttonList.get(0).totalPrice);
                                double leftPrice = Double.parseDouble(buttonList.get(1).totalPrice) + Double.parseDouble(priceBarBean.memberCardFee);
                                if (leftPrice <= rightPrice) {
                                    int[] location = new int[2];
                                    rightInfo.getLocationOnScreen(location);
                                    // A screen location of (0,0) is treated as not yet placed, and
                                    // the method returns without a bubble; a later layout pass can
                                    // try again.
                                    if (location[0] == 0 && location[1] == 0) {
                                        return;
                                    }
                                    // A new window is assigned to the shared static field, so
                                    // dismissBubbleTips from any instance can close it.
                                    bubbleTipsWindow = new BubbleTipsWindow(context);
                                    bubbleTipsWindow.setTouchMode(1);
                                    int anchorWidth = rightInfo.getMeasuredWidth();
                                    // The bubble points at the horizontal center of rightInfo,
                                    // 10px below its top edge on screen.
                                    int x = location[0] + anchorWidth / 2;
                                    int y = location[1] + 10;
                                    bubbleTipsWindow.show(rightInfo, x, y, 2, 0, priceBarBean.doublePriceBarPopDesc, null);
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
     * Fills one button of the two-button layout from its model. A null model leaves the views
     * unchanged.
     */
    private void bindButtonItem(final PricerBarButtonItemModel itemModel, @NonNull ZenvelixPriceView priceView,
                                TextView infoView, TextView infoBottomView, TextView priceInfoView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, itemModel, priceView, infoView, infoBottomView, priceInfoView});
        } else {
            if (itemModel == null) {
                return;
            }
            // The model fields are copied to locals so the null defaults below do not change the
            // model.
            String pre = itemModel.priceUnit;
            String price = itemModel.totalPrice;
            String info = itemModel.text;
            String subTitle = itemModel.subText;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Null unit and amount become empty strings before they are combined, so a missing
            // part does not add text of its own.
            if (pre == null) {
                pre = "";
            }

            if (price == null) {
                price = "";
            }

            // The unit and amount are combined by StringPair.concatPair, and an empty result hides
            // the price view instead of showing a blank price.
            price = StringPair.concatPair(pre, price);
            if (TextUtils.isEmpty(price)) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setSinglePrice(price, false);
                priceView.setPriceStatus(3);
            }

            // The info, bottom info and price info texts come from text, subText and
            // totalPriceDesc.
            TextUtil.setText(infoView, info, true);
            TextUtil.setText(infoBottomView, subTitle, true);
            String originInfo = itemModel.totalPriceDesc;
            TextUtil.setText(priceInfoView, originInfo, true);
        }
    }

    /**
     * Builds the full-screen popup around the detail root: focusable, so back presses reach the
     * key listener, with a fully transparent background, full height and the screen's width.
     */
    private PopupWindow createPopWindow(View rootView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            return (PopupWindow)iSurgeon.surgeon$dispatch("22", new Object[]{this, rootView});
        } else {
            PopupWindow popupWindow = null;
            try {
                popupWindow = new PopupWindow();
                // A background drawable is set, even a transparent one, so the popup draws no
                // default background of its own.
                ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
                popupWindow.setFocusable(true);
                popupWindow.setClippingEnabled(true);
                popupWindow.setBackgroundDrawable(colorDrawable);
                popupWindow.setContentView(rootView);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setWidth((int)UIUtils.getScreenWidth(this.context));
            } catch (Throwable ex) {
                UniApi.getLog().w("PriceBarViewHolder", ex);
                popupWindow = null;
            }
            // Any failure during setup is logged and gives null, which every caller checks before
            // showing.
            return popupWindow;
        }
    }

    /**
     * Joins the non-empty titles of a list into one styled string. Each title gets its own size,
     * color and, when disabled is true, bold spans. A null list or any throwable returns null.
     */
    private SpannableString buildSpannable(ObservableArrayList<PriceBarListItemModel> models, String defaultColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (SpannableString)surgeon.surgeon$dispatch("23", new Object[]{this, models, defaultColor});
        } else {
            // Returning null rather than an empty string lets callers treat a missing list as
            // empty through TextUtils.isEmpty.
            if (models == null) {
                return null;
            }
            try {
                // The first pass builds the full text. Both passes skip the same null models and
                // empty titles, so the span offsets in the second pass line up with this text.
                StringBuilder textBuilder = new StringBuilder();
                for (PriceBarListItemModel model : models) {
                    if (model != null) {
                        String title = model.title.get();
                        if (!TextUtils.isEmpty(title)) {
                            textBuilder.append(title);
                        }
                    }
                }
                SpannableString spannable = new SpannableString(textBuilder);
                StringBuilder titleBuilder = new StringBuilder();
                // Second pass: for titles "Free ", "" and "cancel", the text is "Free cancel" and
                // spans are set on [0,5) and [5,11), with the empty title skipped in both passes.
                for (PriceBarListItemModel model : models) {
                    if (model != null && !TextUtils.isEmpty(model.title.get())) {
                        int start = titleBuilder.length();
                        titleBuilder.append(model.title.get());
                        int end = titleBuilder.length();
                        // 14 dip is the default size; a non-empty hintText is parsed by
                        // TextUtil.parseFontSize and the result, cast to int, replaces it.
                        int size = 14;
                        if (!TextUtils.isEmpty(model.hintText.get())) {
                            size = (int)TextUtil.parseFontSize(model.hintText.get());
                        }
                        spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The model's value is the color string, and defaultColor is used when it
                        // is empty. A color that fails to parse is swallowed, so that title keeps
                        // the default text color.
                        String color = TextUtils.isEmpty(model.value.get()) ? defaultColor : model.value.get();
                        if (!TextUtils.isEmpty(color)) {
                            try {
                                spannable.setSpan(new ForegroundColorSpan(ColorUtils.c(color, Color.WHITE)),
                                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                            }
                        }

                        // A title whose disabled flag is true is drawn bold.
                        if (model.disabled.get()) {
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return spannable;
            } catch (Throwable ex) {
                // A failure anywhere drops the whole string after logging, and the caller's
                // TextUtils.isEmpty check treats it as empty.
                UniApi.getLog().e("PriceBarViewHolder", ex);
                return null;
            }
        }
    }

    /**
     * Binding pipeline: bind the pay handler, possibly redirect to a web page, bind the protocols,
     * then either show loading or register the view model and render the buttons, tips, promotion
     * icon and insurance tracking. The redirect and loading checks each return early and skip the
     * rest.
     */
    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, component});
            return;
        }
        // mComponent is set before super.onBindData, so tracking calls made from click handlers
        // later use this component.
        mComponent = component;
        super.onBindData(component);

        // The pay action handler for the activity's current biz gets the view model, or null if it
        // is of another type, together with the component.
        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity baseContext = (ZenvelixBuyNewActivity)context;
            BuyNewPayActionHandler actionHandler = baseContext.getBizPayActionHandler(baseContext.biz);

            PriceBarViewModel viewModel = null;

            if (this.viewModelComponent instanceof PriceBarViewModel) {
                viewModel = (PriceBarViewModel)this.viewModelComponent;
            }

            // A missing handler for this biz is skipped, and binding carries on.
            if (actionHandler != null) {
                actionHandler.bind(viewModel, component);
            }
        }

        // When the component asks to hand off to a web page, the page has already been opened and
        // the current one popped, so the native bar is not rendered.
        if(isHotelDegrateNative2H5(component)){
            return;
        }
        // Protocols and hotel protocol validators are bound on the presenter before the loading
        // check, so they are in place even while the bar shows only the spinner.
        ZenvelixBuyNewProtocolViewHolder.bindProtocols(getPresenter());
        ZenvelixHotelProtocolViewHolder.bindProtocolValidators(getPresenter());
        // Loading mode hides both bar layouts and spins the loading image 0 to 360 degrees every
        // 700 ms, repeating without end, and returns before the view model is registered.
        if (component.getFields() != null && component.getFields().getBooleanValue("nativeLoadingMode")) {
            priceBarLayout.setVisibility(View.GONE);
            multiBtnLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // The animator is not kept in a field, so nothing here stops it; the next bind without
            // loading mode only hides its container.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
            rotation.setDuration(700);
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
            rotation.setRepeatMode(ObjectAnimator.RESTART);
            rotation.start();
            return;
        } else {
            loadingLayout.setVisibility(View.GONE);
        }

        // Registering the view model as a service on the engine lets other parts look it up by the
        // PriceBarViewModel class.
        PriceBarViewModel viewModel = (PriceBarViewModel)this.viewModelComponent;
        mEngine.registerService(PriceBarViewModel.class, viewModel);

        // This local reads the same getter as the field of the same name and shadows it inside
        // this method; the click handlers below use the field.
        BuyNewPriceBarExtHandler priceBarExtHandler = ((ZenvelixBuyNewActivity)context).getPriceBarExtHandler();

        if (priceBarExtHandler != null) {
            priceBarExtHandler.onComponentBind(getRootView(), component, viewModel);
        }
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "10")) {
            $surgeon.surgeon$dispatch("10", new Object[]{this, component});
        } else {
            // More than one button switches to the two-button layout; zero or one button, or no
            // bean, keeps the single price bar.
            List<PricerBarButtonItemModel> buttonList = null;
            if (((PriceBarViewModel)viewModelComponent).getPriceBarBean() != null) {
                buttonList = ((PriceBarViewModel)viewModelComponent).getPriceBarBean().getButtonList();
            }
            // The two layouts are shown exclusively, one VISIBLE and the other GONE.
            if (buttonList != null && buttonList.size() > 1) {
                priceBarLayout.setVisibility(View.GONE);
                multiBtnLayout.setVisibility(View.VISIBLE);
                // The detail area of the two-button layout goes through the extension handler,
                // which receives this holder as its detail-click target.
                multiBtnDetail.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            if (HotelPriceBarViewHolder.this.priceBarExtHandler != null) {
                                HotelPriceBarViewHolder.this.priceBarExtHandler.bindDetailClick(v, (PriceBarViewModel)viewModelComponent, HotelPriceBarViewHolder.this);
                            }
                        }
                    }
                });
                // Button 0 fills the left side and button 1 the right. The size guards always pass
                // here, since size is greater than 1.
                final PricerBarButtonItemModel leftitemModel = buttonList.size() > 0 ? buttonList.get(0) : null;
                bindButtonItem(leftitemModel, leftPrice, leftInfo, leftBottomInfo, leftPriceInfo);
                leftContainer.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            ZenvelixBuyNewHotelTrackUtil.Common.trackLeftPriceButtonClick(v);
                            ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalPayClickWithArgs(v, mComponent);

                            // The left tap calls onPriceBarButtonClick on the extension handler
                            // with the left model, after the left and normal-pay tracking.
                            if (HotelPriceBarViewHolder.this.priceBarExtHandler != null) {
                                HotelPriceBarViewHolder.this.priceBarExtHandler.onPriceBarButtonClick(v, (PriceBarViewModel)viewModelComponent, leftitemModel);
                            }
                        }
                    }
                });
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackNormalPayExposure(leftContainer, mComponent);
                // The right model is captured as final so its click handler keeps the model from
                // this bind.
                final PricerBarButtonItemModel rightitemModel = buttonList.size() > 1 ? buttonList.get(1) : null;
                bindButtonItem(rightitemModel, rightPriceView, rightInfo, rightBottomInfo, rightPriceInfo);
                rightContainer.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            ZenvelixBuyNewHotelTrackUtil.Common.trackRightPriceClick(v);
                            ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberPayClickWithArgs(v, mComponent);

                            // The right tap calls onPriceBarButtonShow on the extension handler
                            // with the right model, after the right and member-pay tracking.
                            if (HotelPriceBarViewHolder.this.priceBarExtHandler != null) {
                                HotelPriceBarViewHolder.this.priceBarExtHandler.onPriceBarButtonShow(v, (PriceBarViewModel)viewModelComponent, rightitemModel);
                            }
                        }
                    }
                });
                ZenvelixBuyNewHotelTrackUtil.Hotel.trackMemberPayExposure(rightContainer, mComponent);
            } else {
                // Single-bar mode leaves the two-button views as they were and only hides their
                // layout.
                priceBarLayout.setVisibility(View.VISIBLE);
                multiBtnLayout.setVisibility(View.GONE);
            }
        }

        // tips list
        ISurgeon $surgeon1 = $surgeonFlag;
        // Tips section: a missing bean or price message throws inside the try, and the exception
        // is logged, leaving the tip, label and price views as they were.
        if (InstrumentAPI.support($surgeon1, "12")) {
            $surgeon1.surgeon$dispatch("12", new Object[]{this});
        } else {
            try {
                // The tips list comes from the price message already built as a SpannableString.
                PriceMsgBean priceMsg = ((PriceBarViewModel)viewModelComponent).getPriceBarBean().getPriceMsg();
                SpannableString tipsLists = priceMsg.getSpannableStringTipsList();
                TextUtil.setText(tipList, tipsLists, true);
                String label = priceMsg.getPreLabel();
                TextUtil.setText(preLabel, label, true);
                // The price text is the message's unit followed by the view model's price value,
                // and is shown in the main price view.
                String pri = priceMsg.getPriceUnit() + ((PriceBarViewModel)viewModelComponent).price.get();
                if (!TextUtils.isEmpty(pri)) {
                    price.setVisibility(View.VISIBLE);
                    price.setSinglePrice(pri, false);
                } else {
                    price.setVisibility(View.GONE);
                }
                // The subtitle weight follows isSubTitleBold, and the typeface is set to null with
                // that style.
                if (subTitle != null) {
                    subTitle.setTypeface(null, priceMsg.isSubTitleBold() ? Typeface.BOLD : Typeface.NORMAL);
                }
            } catch (Exception e) {
                UniApi.getLog().e("PriceBarViewHolder", e);
            }
        }
        // tips end

        ISurgeon $surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeon2, "13")) {
            $surgeon2.surgeon$dispatch("13", new Object[]{this});
        } else {
            try {
                // Every promotion view is hidden first, so a rebind with a different position or
                // no icon does not leave the previous icon showing.
                leftIconLayout.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
                leftScrollText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                rightScrollText.setVisibility(View.GONE);

                // A null bean or message throws here, and the catch leaves all promotion views
                // hidden.
                PriceMsgBean priceMsg = ((PriceBarViewModel)viewModelComponent).getPriceBarBean().getPriceMsg();
                String scoreBuy = priceMsg.getScoreBuy();
                String scoreBuyIcon = priceMsg.getPromotionIcon();
                // getIconWidth is given the icon and a 14dp height; a width of 0 or less means the
                // icon view stays hidden while the text may still show.
                int width = ZenvelixBuyNewUtils.getIconWidth(scoreBuyIcon, UIUtils.dip2px(14), 0);
                int scorePosition = priceMsg.getPromotionIconInLeft();
                // Position 0 uses the right icon and text, position 1 the left ones together with
                // their wrapper, and any other value leaves everything hidden.
                if (scorePosition == 0) {
                    if (width > 0) {
                        rightIcon.setVisibility(View.VISIBLE);
                        rightIcon.getLayoutParams().width = width;
                        rightIcon.setImageUrlSkipAutoSize(scoreBuyIcon);
                    }
                    // A parsed size greater than 0 is used in dip; a missing or non-positive size
                    // falls back to 11 dip. The left branch below uses the same rule.
                    if (!TextUtils.isEmpty(priceMsg.scoreBuyFontSize)) {
                        float size = ZenvelixBuyUtils.parseFontSize(priceMsg.scoreBuyFontSize);
                        if (size > 0) {
                            rightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 1.0f);
                        } else {
                            rightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        }
                    } else {
                        rightScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                    TextUtil.setText(rightScrollText, scoreBuy, true);
                } else if (scorePosition == 1) {
                    // Only the left side has a wrapper layout, and it is shown even when the icon
                    // is not.
                    leftIconLayout.setVisibility(View.VISIBLE);
                    if (width > 0) {
                        leftIcon.setVisibility(View.VISIBLE);
                        leftIcon.getLayoutParams().width = width;
                        leftIcon.setImageUrlSkipAutoSize(scoreBuyIcon);
                    }
                    if (!TextUtils.isEmpty(priceMsg.scoreBuyFontSize)) {
                        float size = ZenvelixBuyUtils.parseFontSize(priceMsg.scoreBuyFontSize);
                        if (size > 0) {
                            leftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 1.0f);
                        } else {
                            leftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        }
                    } else {
                        leftScrollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                    TextUtil.setText(leftScrollText, scoreBuy, true);
                }
            } catch (Exception e) {
                UniApi.getLog().e("PriceBarViewHolder", e);
            }
        }

        // Insurance tracking is set up from the component fields on every bind that reaches this
        // point.
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "26")) {
            surgeon3.surgeon$dispatch("26", new Object[]{this, component});
        } else {
            InsuranceLogicUtils.setTrackConfig(component.getFields());
            if (this.context instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity)this.context;
                // The activity id comes from the page's spm value, and only when the context is
                // the buy activity.
                InsuranceLogicUtils.setActivityId(activity.getPageSpmCnt());
            }
        }
    }

    /**
     * Returns true only after it has opened a web page and popped the current one. This needs
     * extraMaps holding a JSON string with degrateNative2H5 set to true and a non-empty
     * degrateNative2H5Url.
     */
    private boolean isHotelDegrateNative2H5(IDMComponent component){
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (Boolean)iSurgeon.surgeon$dispatch("14", new Object[]{this, component});
        }
        boolean hotelDegrateNative2H5 = false;
        try {
            // extraMaps is read as a string and parsed again, so a value that is not a string is
            // converted to text before parsing.
            JSONObject obj = component.getFields();
            if(obj != null && obj.containsKey("extraMaps")){
                // A parse failure or a non-boolean flag throws into the catch below, which treats
                // the component as native.
                JSONObject extra = JSON.parseObject(obj.getString("extraMaps"));
                if(extra != null && extra.containsKey("degrateNative2H5") && extra.getBoolean("degrateNative2H5")){
                    if(extra.containsKey("degrateNative2H5Url")){
                        String h5Url = extra.getString("degrateNative2H5Url");
                        if(!TextUtils.isEmpty(h5Url)){
                            hotelDegrateNative2H5 = true;
                            Bundle param = new Bundle();
                            param.putString("url", h5Url);
                            // The URL goes in the url key of the Bundle for the webview page, and
                            // popToBack then leaves the current page. The caller returns before
                            // any native rendering.
                            NavHelper.openPage(context, "page://act_webview", param);
                            NavHelper.popToBack(context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown after navigation has started, reports false, and
            // onBindData then continues native rendering.
            hotelDegrateNative2H5 = false;
        }
        return hotelDegrateNative2H5;
    }
}
