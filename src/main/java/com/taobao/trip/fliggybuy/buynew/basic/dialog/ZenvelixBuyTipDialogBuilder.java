/*
 * Builds and shows an AlertDialog of must-read tips with a title, an optional icon, a scrollable
 * message and a single confirm button. For a long message, the button stays disabled until the
 * message has been scrolled to its end. Callers chain the setters to store values, then call
 * create(), which makes the themed dialog, shows it, inflates the custom layout and calls
 * bindViews. bindViews fills the views and registers a layout listener that runs once. That
 * listener calls adjustButtonForHeight, which either enables the button at once or attaches
 * ScrollToBottomListener to enable it later through styleOkButton.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.ui.ScrollViewExtend;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.appcompat.utils.DialogTrackUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyTipDialogBuilder {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence title;
    private String iconUrl;
    private DialogInterface.OnClickListener positiveListener;
    /**
     * Defaults to false, so a dialog built without setCancelable ignores back presses and taps
     * outside.
     */
    private boolean cancelable;
    /**
     * contentView, scrollView and positiveButton stay null until bindViews runs.
     * adjustButtonForHeight and styleOkButton dereference them, so they can only run after
     * binding.
     */
    private TextView contentView;
    private ScrollViewExtend scrollView;
    private TextView positiveButton;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Guards adjustButtonForHeight so the height check and the listener attachment happen once per
     * builder, even if the layout callback fires again.
     */
    private boolean laidOut = false;
    private DialogInterface.OnKeyListener keyListener;

    /**
     * Sets the button's first state from the message height measured in the first layout pass.
     */
    static void adjustButtonForHeight(ZenvelixBuyTipDialogBuilder builder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{builder});
            return;
        }
        if (!builder.laidOut) {
            // A message up to 341 dp tall, converted to pixels by UIUtils.dip2px, counts as fully
            // visible, so the button is enabled at once. Anything taller starts disabled.
            if (builder.contentView.getMeasuredHeight() <= UIUtils.dip2px(builder.context, 341f)) {
                builder.styleOkButton(true);
            } else {
                // Enable the button only once the content has been scrolled to the end
                builder.styleOkButton(false);
                builder.scrollView.setScrollViewListener(new ScrollToBottomListener(builder));
            }
            builder.laidOut = true;
        }
    }

    public ZenvelixBuyTipDialogBuilder(Context context) {
        this.context = context;
    }

    public ZenvelixBuyTipDialogBuilder setCancelable(boolean cancelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("5", new Object[]{this, cancelable});
        }
        this.cancelable = cancelable;
        return this;
    }

    public ZenvelixBuyTipDialogBuilder setMessage(CharSequence message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, message});
        }
        this.message = message;
        return this;
    }

    public ZenvelixBuyTipDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("6", new Object[]{this, keyListener});
        }
        this.keyListener = keyListener;
        return this;
    }

    public ZenvelixBuyTipDialogBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, positiveText, positiveListener});
        }
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public ZenvelixBuyTipDialogBuilder setTitle(CharSequence title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("1", new Object[]{this, title});
        }
        this.title = title;
        return this;
    }

    public ZenvelixBuyTipDialogBuilder setIconUrl(String iconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ZenvelixBuyTipDialogBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, iconUrl});
        }
        this.iconUrl = iconUrl;
        return this;
    }

    /**
     * Key "10" replaces the whole build. Key "7" below replaces only the construction of the
     * dialog object; showing, binding and tracking still run locally after it.
     */
    public AlertDialog create() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (AlertDialog) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        ISurgeon buildSurgeon = $surgeonFlag;
        AlertDialog dialog;
        if (InstrumentAPI.support(buildSurgeon, "7")) {
            dialog = (AlertDialog) buildSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            AlertDialog.Builder builder;
            try {
                builder = new AlertDialog.Builder(this.context, R.style.ZenvelixDialog);
            } catch (Exception e2) {
                // Falls back to the default theme if the ZenvelixDialog style cannot be applied.
                builder = new AlertDialog.Builder(this.context);
            }
            dialog = builder.create();
            // When cancelable is true, taps outside also cancel the dialog. A null keyListener
            // leaves the dialog's default key handling in place.
            dialog.setCancelable(this.cancelable);
            if (this.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (this.keyListener != null) {
                dialog.setOnKeyListener(this.keyListener);
            }
        }
        try {
            // show() must come before setContentView, because AlertDialog installs its standard
            // layout the first time it is shown, and that would replace a content view set
            // earlier.
            dialog.show();
            View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_ticket_must_read_tips, null);
            dialog.setContentView(view);
            bindViews(dialog, view);
        } catch (Throwable e) {
            // Any failure in showing, inflating or binding is logged and swallowed, so create()
            // still returns the dialog, possibly with missing or unbound content.
            UniApi.getLogger().w("StackTrace", e);
        }
        try {
            // Reports the title, message and button text for tracking. HashMap accepts the null
            // values of unset fields. A tracking failure is logged and never stops the dialog from
            // being returned.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("title", this.title);
            paramsMap.put("content", this.message);
            paramsMap.put("positiveText", this.positiveText);
            DialogTrackUtils.trackDialog(this.context, paramsMap);
        } catch (Throwable th) {
            UniApi.getLogger().e("Dialog", "track is error");
        }
        return dialog;
    }

    /**
     * Fills the inflated layout from the stored fields and registers the layout listener that runs
     * once. Views are looked up by id inside contentView, so the inflated layout must contain all
     * five ids.
     */
    private void bindViews(final AlertDialog dialog, View contentView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, dialog, contentView});
            return;
        }
        this.contentView = (TextView) contentView.findViewById(R.id.fb_ticket_dialog_content_tv);
        this.scrollView = (ScrollViewExtend) contentView.findViewById(R.id.fb_ticket_dialog_content_sv);
        this.positiveButton = (TextView) contentView.findViewById(R.id.fb_ticket_dialog_ok_tv);
        ZenvelixImageView iconView = (ZenvelixImageView) contentView.findViewById(R.id.fb_ticket_dialog_title_icon);
        TextView titleView = (TextView) contentView.findViewById(R.id.fb_ticket_dialog_title_tv);
        // A null or empty message hides the text view. The title and icon follow the same rule,
        // and a non-empty icon URL is passed to ZenvelixImageView.setImageUrl.
        if (!TextUtils.isEmpty(this.message)) {
            this.contentView.setText(this.message);
            this.contentView.setVisibility(View.VISIBLE);
        }else{
            this.contentView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageUrl(this.iconUrl);
            iconView.setVisibility(View.VISIBLE);
        }

        // With no positive text, the button is still shown with its layout text but gets no click
        // listener here. With text, setOnClickListener also makes the button clickable, so the
        // styleOkButton(false) call from the later layout pass is what disables it for long
        // messages.
        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setVisibility(View.VISIBLE);
        } else {
            this.positiveButton.setText(this.positiveText);
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (ZenvelixBuyTipDialogBuilder.this.positiveListener != null && dialog != null) {
                        // The listener receives -1, the value of DialogInterface.BUTTON_POSITIVE,
                        // and runs before the dialog is dismissed.
                        ZenvelixBuyTipDialogBuilder.this.positiveListener.onClick(dialog, -1);
                    }
                    // Dismisses only a dialog that is still showing, so a listener that already
                    // dismissed it causes no second dismiss. A failed dismiss is logged with its
                    // message.
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            UniApi.getLogger().e("ZenvelixBuyTipDialogBuilder", e.getMessage());
                        }
                    }
                }
            });

        }

        // Check the content height once the first layout pass is done
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ZenvelixBuyTipDialogBuilder.adjustButtonForHeight(ZenvelixBuyTipDialogBuilder.this);
                // Removing itself after the first call stops the height check from running again
                // on later layouts; laidOut also guards against repeats.
                ZenvelixBuyTipDialogBuilder.this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(ZenvelixBuyTipDialogBuilder.this.layoutListener);
            }
        };
        // Registered on the message view's tree, the same tree the listener later removes itself
        // from.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * true applies the OK drawable and makes the button clickable; false applies the cancel
     * drawable and blocks clicks. Nothing in this class switches back from true to false once the
     * scroll listener has enabled the button.
     */
    final void styleOkButton(boolean showOk) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, showOk});
            return;
        }
        this.positiveButton.setBackground(showOk ? context.getResources().getDrawable(R.drawable.common_dialog_ok_shape) : context.getResources().getDrawable(R.drawable.common_dialog_cancel_shape));
        positiveButton.setClickable(showOk);
    }

    /**
     * Attached only for messages taller than the threshold. It keeps a reference to the builder
     * and only ever enables the button.
     */
    private static class ScrollToBottomListener implements ScrollViewExtend.ScrollViewListener {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixBuyTipDialogBuilder builder;

        ScrollToBottomListener(ZenvelixBuyTipDialogBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldX, int oldY) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, scrollView, x, y, oldX, oldY});
                return;
            }
            // The scroll view's first child holds the content; if there is none, nothing happens.
            View view = scrollView.getChildAt(0);
            if (view != null) {
                int scrollViewMeasuredHeight = view.getMeasuredHeight();
                // The bottom is reached when the child's height equals the viewport height plus
                // the scroll offset. With a 2000 px child and an 800 px viewport, scrollY 1200
                // gives 800 + 1200 = 2000 and enables the button, while scrollY 1199 does not.
                int scrollY = scrollView.getScrollY();
                // Scrolled to the bottom of the content
                if (scrollViewMeasuredHeight == scrollView.getHeight() + scrollY) {
                    builder.styleOkButton(true);
                }
            }
        }
    }
}
