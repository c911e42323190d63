/*
 * Binds the refund-free row of the buy page to its view model. initViewModel builds a
 * ZenvelixRefundFreeViewModel from the hosting activity, that activity's event center and this
 * holder, which acts as the listener for the title image. bindView then connects the layout
 * binding to the model. The model's LiveData fields drive the row: the enable status clears the
 * shared static tip flags, tip and selection changes hide the tips view or restyle the detail
 * area, and a result string becomes a one-time toast. Clicks on the checkbox area, the info icon
 * and the exchange text report tracking events and then call back into the model, while static
 * helpers let other code hide the tips view on any activity.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixRefundFreeBinding;
import com.taobao.trip.fliggybuy.ui.AacContract.IAacWithEventCenter;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

/**
 * This view holder binds the refund-free row to ZenvelixRefundFreeViewModel. It also receives the
 * view model's title image through onImageLoaded.
 */
public class ZenvelixRefundFreeViewHolder extends ZenvelixAacBaseViewHolder implements ZenvelixRefundFreeViewModel.PhenixImageLoadListener {

    /**
     * Hook read at the start of every method. When InstrumentAPI reports support for that method's
     * key, the call goes to surgeon$dispatch with the receiver and arguments, and the method's own
     * body is skipped. Each anonymous class below repeats this pattern with its own field.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared by all instances and by the static helpers. Within this class the two flags are only
     * ever cleared, when the enable status turns false. hideTipsIfNotShown reads them.
     */
    public static boolean refundTipsShown;
    public static boolean refundTipsDismissed;

    public ZenvelixRefundFreeViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected void initViewModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The context must be a FragmentActivity that also implements IAacWithEventCenter; any
        // other context fails these casts with a ClassCastException.
        Context context = this.context;
        FragmentActivity activity = (FragmentActivity) context;
        FliggyEventCenter zenvelixEventCenter = ((IAacWithEventCenter) context).getZenvelixEventCenter();
        this.viewModelComponent = new ZenvelixRefundFreeViewModel(activity, zenvelixEventCenter, this);
        // The model gets the same presenter this holder uses, together with that presenter's data
        // manager.
        this.viewModelComponent.setDataManager(getPresenter().getDataManager());
        this.viewModelComponent.setPresenter(getPresenter());
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // This layout must inflate to LayoutZenvelixRefundFreeBinding, because bindView and
        // onImageLoaded only act when the binding has that type.
        return R.layout.layout_zenvelix_refund_free;
    }

    @Override
    public Class getViewModelClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Class) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return ZenvelixRefundFreeViewModel.class;
    }

    @Override
    public void bindView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Both type checks fall through silently. With any other binding or model, nothing is
        // wired and no exposure is tracked.
        if (this.binding instanceof LayoutZenvelixRefundFreeBinding) {
            final LayoutZenvelixRefundFreeBinding binding = (LayoutZenvelixRefundFreeBinding) this.binding;
            if (this.viewModelComponent instanceof ZenvelixRefundFreeViewModel) {
                final ZenvelixRefundFreeViewModel viewModel = (ZenvelixRefundFreeViewModel) this.viewModelComponent;
                binding.setViewModel(viewModel);
                // Every observer is tied to the view model's lifecycle. LiveData.observe adds a
                // new observer on each bindView call, whereas the setOnClickListener calls further
                // down replace the previous listener.
                viewModel.enableStatusLiveData.observe(this.viewModelComponent.getLifecycle(), new Observer<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(Boolean bool) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, bool});
                            return;
                        }
                        try {
                            // Only an explicit false resets both flags; null and true leave them
                            // as they are.
                            if (bool != null && !bool.booleanValue()) {
                                ZenvelixRefundFreeViewHolder.refundTipsShown = false;
                                ZenvelixRefundFreeViewHolder.refundTipsDismissed = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                viewModel.tipsShowLiveData.observe(this.viewModelComponent.getLifecycle(), new Observer<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(@Nullable Boolean bool) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, bool});
                            return;
                        }
                        try {
                            // Any value, whether true, false or null, hides the tips view. The
                            // view is looked up by id across the whole activity, not inside this
                            // row.
                            if (ZenvelixRefundFreeViewHolder.this.context instanceof Activity) {
                                View refund_free_tips = ((Activity) ZenvelixRefundFreeViewHolder.this.context).findViewById(R.id.layout_zenvelix_buy_train_refund_free_tips);
                                if (refund_free_tips != null) {
                                    refund_free_tips.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Default detail-area background: 6dp corners and a 0.5dp stroke. This stays in
                // place until selectBackground delivers a value.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(UIUtils.dip2px(this.context, 6.0f));
                gradientDrawable.setStroke(UIUtils.dip2px(this.context, 0.5f), parseColor("#F5D928"));
                gradientDrawable.setColor(parseColor("#FFFCEB"));
                binding.detailArea.setBackground(gradientDrawable);
                viewModel.selectBackground.observe(this.viewModelComponent.getLifecycle(), new Observer<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(@Nullable Boolean bool) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, bool});
                            return;
                        }
                        try {
                            if (ZenvelixRefundFreeViewHolder.this.context instanceof Activity) {
                                // A new drawable is built on every change instead of mutating the
                                // current one. It starts from the same default stroke and fill as
                                // the initial background.
                                GradientDrawable gradientDrawable2 = new GradientDrawable();
                                gradientDrawable2.setCornerRadius(UIUtils.dip2px(ZenvelixRefundFreeViewHolder.this.context, 6.0f));
                                gradientDrawable2.setStroke(UIUtils.dip2px(ZenvelixRefundFreeViewHolder.this.context, 0.5f), ZenvelixRefundFreeViewHolder.this.parseColor("#F5D928"));
                                gradientDrawable2.setColor(ZenvelixRefundFreeViewHolder.this.parseColor("#FFFCEB"));
                                // false replaces the stroke and fill just set with the second pair
                                // of colors. true keeps the defaults.
                                if (!bool.booleanValue()) {
                                    gradientDrawable2.setStroke(UIUtils.dip2px(ZenvelixRefundFreeViewHolder.this.context, 0.5f), ZenvelixRefundFreeViewHolder.this.parseColor("#D2D4D9"));
                                    gradientDrawable2.setColor(ZenvelixRefundFreeViewHolder.this.parseColor("#F7F8FA"));
                                }
                                binding.detailArea.setBackground(gradientDrawable2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                viewModel.exchangeResultToast.observe(this.viewModelComponent.getLifecycle(), new Observer<String>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(@Nullable String toastText) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, toastText});
                            return;
                        }
                        // The toast shows only for non-empty text while showExchangeToast is true.
                        // The flag is set to false before the toast appears, so a later text
                        // change shows nothing until the model raises the flag again.
                        if (!TextUtils.isEmpty(toastText) && viewModel.showExchangeToast.getValue().booleanValue()) {
                            viewModel.showExchangeToast.setValue(false);
                            UIHelper uIHelper = viewModel.mUiHelper;
                            // showToast is called statically with this holder's context; the
                            // uIHelper local above is never used for it.
                            UIHelper.showToast(ZenvelixRefundFreeViewHolder.this.context, toastText, Toast.LENGTH_SHORT);
                        }
                    }
                });
                binding.exchangeButtonLayout.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // The tracking tag reflects the state before the click. A currently
                        // selected box reports the cancel code and an unselected one reports the
                        // check code, and only then does the model handle the click.
                        if (viewModel.select.get()) {
                            UniApi.getUserTracker().uploadClickProps(binding.exchangeButtonLayout, "refundDetailCheckbox", null, "181.12587513.freeRefund.cancel");
                        } else {
                            UniApi.getUserTracker().uploadClickProps(binding.exchangeButtonLayout, "refundDetailCheckbox", null, "181.12587513.freeRefund.check");
                        }
                        viewModel.checkboxClick();
                    }
                });
                binding.infoIcon.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // The view's own context is passed on, so the model shows the tips
                        // wherever the icon is attached.
                        viewModel.showTips(view.getContext());
                    }
                });
                // Exposure for the exchange text is reported only if the text is visible when
                // bindView runs. A later change in its visibility is not tracked here.
                if (binding.freeExchangeButtonText.getVisibility() == View.VISIBLE) {
                    String spm = "181.12587513.freeRefund.exchange";
                    Context context = this.context;
                    UniApi.getUserTracker().trackExposure(spm, context.getPackageName(), "", null);
                }
                binding.freeExchangeButtonText.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // The click is tracked only while the text is visible. The confirmation
                        // dialog opens either way.
                        if (binding.freeExchangeButtonText.getVisibility() == View.VISIBLE) {
                            UniApi.getUserTracker().uploadClickProps(binding.freeExchangeButtonText, "refundDetailButton", null, "181.12587513.freeRefund.exchange");
                        }
                        viewModel.showSecondConfirmDialog(view.getContext());
                    }
                });
                // The row's exposure is reported once per bindView call that passes both type
                // checks.
                String spm = "181.12587513.freeRefund.d0";
                Context context2 = this.context;
                UniApi.getUserTracker().trackExposure(spm, context2.getPackageName(), "", null);
            }
        }
    }

    @Override
    public void onImageLoaded(BitmapDrawable bitmapDrawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, bitmapDrawable});
            return;
        }
        if (this.binding instanceof LayoutZenvelixRefundFreeBinding) {
            ZenvelixImageView imageView = ((LayoutZenvelixRefundFreeBinding) this.binding).titleImage;
            // A null drawable means there is no title image, so the view is hidden and its layout
            // is left unchanged.
            if (bitmapDrawable == null) {
                imageView.setVisibility(View.GONE);
                return;
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The height is fixed at 16dp. The width is scaled by the bitmap's aspect ratio,
            // multiplying before dividing to limit integer truncation. Example: if dip2px gives 48
            // px, a 300×100 bitmap gets width 300*48/100 = 144 px.
            int dip2px = Utils.dip2px(imageView.getContext(), 16.0f);
            layoutParams.height = dip2px;
            // keep the image's aspect ratio at a fixed height
            layoutParams.width = (bitmapDrawable.getBitmap().getWidth() * dip2px) / bitmapDrawable.getBitmap().getHeight();
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(bitmapDrawable);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tips view is hidden only while neither static flag is set. Any exception, including one
     * from a null activity, is caught and printed, so callers never see it.
     */
    public static void hideTipsIfNotShown(Activity activity, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{activity, type});
            return;
        }
        try {
            if (!ZenvelixRefundFreeViewHolder.refundTipsShown && !refundTipsDismissed) {
                View refund_free_tips = activity.findViewById(R.id.layout_zenvelix_buy_train_refund_free_tips);
                if (refund_free_tips != null) {
                    refund_free_tips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hideTipsIfNotShown, this ignores the static flags and always hides the tips view if
     * the activity contains it.
     */
    public static void hideRefundFreeTips(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{activity});
            return;
        }
        try {
            View refund_free_tips = activity.findViewById(R.id.layout_zenvelix_buy_train_refund_free_tips);
            if (refund_free_tips != null) {
                refund_free_tips.setVisibility(View.GONE);
            }
            if (refund_free_tips != null && refund_free_tips.getVisibility() == View.VISIBLE) {
                refund_free_tips.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that builds a fresh holder for each ViewEngine it is given. It uses the same hook
     * pattern as the instance methods.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (AbsViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixRefundFreeViewHolder(viewEngine);
        }
    };
}
