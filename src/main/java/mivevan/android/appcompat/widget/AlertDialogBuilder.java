/*
 * Collects dialog settings through chained setters into an AlertParams holder. show() then creates
 * a platform AlertDialog, shows it, swaps its content for an inflated custom layout and fills that
 * layout from the stored settings. Setters only record values, so they may run in any order before
 * show(); values set later do not reach views that are already built. setupViews decides
 * visibility and padding for the title, content, extra text, tips list and buttons. It wraps each
 * button so the stored listener runs and then the dialog is dismissed. Before its own work, most
 * methods ask InstrumentAPI whether a handler is registered under the method's key; if so, the
 * call is handed to it and its result is returned.
 */
package mivevan.android.appcompat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.DialogTrackUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

public class AlertDialogBuilder {
    /**
     * Checked by InstrumentAPI.support at the top of the methods below; when no handler is
     * reported for a key, the method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Mutable holder shared by the setters and setupViews. A null or empty title, content or
     * button text hides the matching view.
     */
    static class AlertParams {
        public CharSequence content;
        public boolean closeButtonVisible;
        public CharSequence title;
        public CharSequence negativeText;
        public CharSequence otherText;
        public ArrayList<String> tips;
        public CharSequence positiveText;
        public Context context;
        /**
         * Defaults to false, so unless setCancelable(true) is called, back presses and outside
         * touches do not cancel the dialog.
         */
        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * When true, URLSpans already present in the content are swapped for MyClickSpan; plain
         * URL text without spans is not turned into links.
         */
        public boolean linkifyEnabled;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener positiveListener;

    }
    /**
     * Passed to the platform builder in show(); if that constructor throws, the context-only
     * constructor is used instead.
     */
    private int theme = R.style.ZenvelixDialog;
    private final AlertParams params;

    /**
     * Only the context is stored here; every other setting keeps its Java default (null or false)
     * until a setter runs.
     */
    public AlertDialogBuilder(Context context) {
        params = new AlertParams();
        params.context = context;
    }

    public AlertDialogBuilder setLinkifyEnabled(boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("7", new Object[]{this, flag});
        }
        params.linkifyEnabled = flag;
        return this;
    }

    public AlertDialogBuilder setCloseButtonVisible(boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("6", new Object[]{this, flag});
        }
        params.closeButtonVisible = flag;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("5", new Object[]{this, cancelable});
        }
        params.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setContent(CharSequence content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, content});
        }
        params.content = content;
        return this;
    }

    /**
     * Goes through setContent, so the same dispatch check and the same content field apply.
     */
    public AlertDialogBuilder setMessage(CharSequence message) {
        return setContent(message);
    }

    /**
     * Both values are stored. The button appears only when the text is non-empty; with a null
     * listener the button still shows and only dismisses.
     */
    public AlertDialogBuilder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener
        listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, negativeText, listener});
        }
        params.negativeText = negativeText;
        params.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("10", new Object[]{this, listener});
        }
        params.cancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setOtherText(CharSequence otherText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("8", new Object[]{this, otherText});
        }
        params.otherText = otherText;
        return this;
    }

    /**
     * Same rules as the negative button: an empty text hides it, and a null listener leaves a
     * button that only dismisses.
     */
    public AlertDialogBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener
        listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, positiveText, listener});
        }
        params.positiveText = positiveText;
        params.positiveListener = listener;
        return this;
    }

    /**
     * The list is kept by reference, so edits made to it before show() appear in the dialog. When
     * rendering, null elements are skipped and empty strings give an empty row.
     */
    public AlertDialogBuilder setTips(ArrayList<String> tips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("11", new Object[]{this, tips});
        }
        params.tips = tips;
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AlertDialogBuilder) surgeon.surgeon$dispatch("1", new Object[]{this, title});
        }
        params.title = title;
        return this;
    }

    /**
     * setupViews calls this after content and title are filled and before tips and buttons are set
     * up. Subclasses can override it to adjust the content view; here it does nothing past the
     * dispatch check.
     */
    protected void onContentViewReady(TextView contentTv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, contentTv});
            return;
        }

    }

    /**
     * Returns the dialog even when building the custom views failed, because those exceptions are
     * logged and swallowed below.
     */
    public AlertDialog show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (AlertDialog) surgeon.surgeon$dispatch("18", new Object[]{this});
        }

        AlertDialog dialog = null;
        ISurgeon createSurgeon = $surgeonFlag;
        // A handler for key 13 may supply the dialog; otherwise it is built from params with the
        // theme.
        if (InstrumentAPI.support(createSurgeon, "13")) {
            dialog = (AlertDialog) createSurgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            AlertDialog.Builder builder;
            try {
                builder = new AlertDialog.Builder(params.context, theme);
            } catch (Exception e) {
                builder = new AlertDialog.Builder(params.context);
            }
            dialog = builder.create();
            dialog.setCancelable(params.cancelable);
            // Outside-touch cancelling is switched on only for cancelable dialogs; for others this
            // call is skipped.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.cancelListener);
            // Clears any dismiss listener, so the cancel listener is the only one attached here.
            dialog.setOnDismissListener(null);
        }

        try {
            // show() runs first because AlertDialog installs its own content when it is created
            // during show. Setting the custom layout afterwards replaces that content instead of
            // being overwritten by it.
            dialog.show();
            View container = LayoutInflater.from(params.context).inflate(R.layout.appcompat_zenvelix_dialog, null);
            dialog.setContentView(container);
            setupViews(dialog, container);
        } catch (Exception e) {
            UniApi.getLogger().e("StackTrace", "", e);
        }
        try {
            // This local map shadows the params field, which is why the stored values are read
            // through this.params.
            final HashMap<String, Object> params;
            params = new HashMap<>();
            params.put("title", this.params.title);
            params.put("content", this.params.content);
            params.put("positiveText", this.params.positiveText);
            params.put("negativeText", this.params.negativeText);
            DialogTrackUtils.trackDialog(this.params.context, params);
        } catch (Throwable t) {
            UniApi.getLogger().e("Dialog", "track is error");
        }
        return dialog;
    }

    /**
     * Looks up views by id in container, so the layout must contain every id used here. Anything
     * thrown propagates to the catch in show(), which leaves the dialog shown but only partly
     * filled.
     */
    private void setupViews(final AlertDialog dialog, View container) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, dialog, container});
            return;
        }

        TextView contentTv = (TextView)container.findViewById(R.id.commonui_zenvelix_content_tv);
        TextView titleTv = (TextView)container.findViewById(R.id.commonui_zenvelix_title_tv);
        if (!TextUtils.isEmpty(params.content)) {
            contentTv.setText(params.content);
            if (params.linkifyEnabled) {
                try {
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = contentTv.getText();
                    // Guards the cast below; text that is not Spannable is left exactly as it was
                    // set.
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable)contentTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // The copy keeps the characters. After clearing, each MyClickSpan is put
                        // back at its URLSpan's offsets, so a link over characters 5–12 stays
                        // clickable over 5–12. Any other styling on the content is lost.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();//should clear old spans
                        for (URLSpan url : urls) {
                            MyClickSpan myClickSpan = new MyClickSpan(url.getURL(), params.context);
                            style.setSpan(myClickSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contentTv.setText(style);
                    }
                } catch (Throwable e) {
                    // A failure here only skips the link conversion; the content is still shown
                    // with its plain text.
                    UniApi.getLogger().e("contentText", e.getMessage());
                }
            }
            contentTv.setVisibility(View.VISIBLE);
            // With content present the title gets 18dp above and below; without content it gets
            // 21dp on top and 3dp below.
            titleTv.setPadding(0, UiUtils.dip2px(params.context, 18f), 0,
                UiUtils.dip2px(params.context, 18f));
        } else {
            titleTv.setPadding(0, UiUtils.dip2px(params.context, 21f), 0,
                UiUtils.dip2px(params.context, 3f));
            contentTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(params.title)) {
            titleTv.setText(params.title);
            // With a title the content has no top padding; without one it gets 18dp on top
            // instead.
            contentTv.setPadding(0, 0, 0, 0);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setPadding(0, UiUtils.dip2px(params.context, 18f), 0, 0);
            titleTv.setVisibility(View.GONE);
        }

        // Stays null when otherText is empty, and that null is what the key 17 handler receives.
        TextView otherTv = null;
        if (!TextUtils.isEmpty(params.otherText)) {
            otherTv = (TextView)container.findViewById(R.id.commonui_zenvelix_other_tv);
            otherTv.setText(params.otherText);
            otherTv.setVisibility(View.VISIBLE);
        }

        // Handlers for keys 15 and 17 receive the title view and the other-text view. Unlike the
        // other checks, these calls do not end the method.
        ISurgeon titleSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(titleSurgeon, "15")) {
            titleSurgeon.surgeon$dispatch("15", new Object[]{this, titleTv});
        }
        onContentViewReady(contentTv);
        ISurgeon otherSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(otherSurgeon, "17")) {
            otherSurgeon.surgeon$dispatch("17", new Object[]{this, otherTv});
        }

        // Errors while building tips are logged, and the buttons below are still set up.
        try {
            LinearLayout tipsLlLayout = (LinearLayout)container.findViewById(R.id.commonui_zenvelix_tips_ll);
            if (params.tips != null && params.tips.size() > 0) {
                tipsLlLayout.setVisibility(View.VISIBLE);
                // Clears existing rows so only the entries from params.tips are shown.
                tipsLlLayout.removeAllViews();
                for (int m = 0; m < params.tips.size(); m++) {
                    String _s = params.tips.get(m);
                    if (_s != null) {
                        // Newlines become <br/> before HTML parsing because Html.fromHtml treats
                        // plain line breaks as spaces; "a\nb" therefore renders on two lines.
                        CharSequence s = TextUtils.isEmpty(_s) ? "" : Html.fromHtml(_s.replace("\n", "<br/>"));
                        LinearLayout tipItemView;
                        tipItemView = (LinearLayout)LayoutInflater.from(params.context).inflate(R.layout.appcompat_dialog_tip_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        TextView tv = (TextView)tipItemView.findViewById(R.id.commonui_zenvelix_tip_item_content);
                        tv.setText(s);
                        tipItemView.setLayoutParams(layoutParams);
                        tipsLlLayout.addView(tipItemView);
                    }
                }
            } else {
                tipsLlLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("StackTrace", e.getMessage());
        }

        TextView okTv = (TextView)container.findViewById(R.id.commonui_zenvelix_ok_tv);
        if (!TextUtils.isEmpty(params.positiveText)) {
            okTv.setText(params.positiveText);
            // Calls the listener with the dialog and BUTTON_POSITIVE, then dismisses, so the
            // listener cannot keep the dialog open.
            okTv.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (params.positiveListener != null && dialog != null) {
                        params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // The isShowing check skips a second dismiss when the listener has already
                    // closed the dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        } else {
            okTv.setVisibility(View.GONE);
        }

        TextView cancelTv = (TextView)container.findViewById(R.id.commonui_zenvelix_cancel_tv);
        if (!TextUtils.isEmpty(params.negativeText)) {
            cancelTv.setText(params.negativeText);
            // Mirrors the positive button, passing BUTTON_NEGATIVE to the stored listener before
            // dismissing.
            cancelTv.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (params.negativeListener != null && dialog != null) {
                        params.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        } else {
            cancelTv.setVisibility(View.GONE);
        }

        final View closeBtn = container.findViewById(R.id.dialog_close_button);
        // When the close button is shown and the content container sits in a FrameLayout, the
        // container gets 10dp side margins and a 63dp bottom margin.
        if (params.closeButtonVisible) {
            LinearLayout contenLl = (LinearLayout)container.findViewById(R.id.commonui_zenvelix_container);
            if (contenLl.getLayoutParams() instanceof FrameLayout.LayoutParams) {

                ((FrameLayout.LayoutParams)contenLl.getLayoutParams()).setMargins(UiUtils.dp2px(10f), 0,
                    UiUtils.dp2px(10f), UiUtils.dp2px(63f));
            }
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Only dismisses; dismiss does not fire the OnCancelListener, and no button
                    // listener is called.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            closeBtn.setVisibility(View.GONE);
        }


    }

    /**
     * Stands in for a URLSpan. A tap opens the URL through UniApi's navigator on the "act_webview"
     * page, with the URL in a "url" bundle entry. The link is drawn without an underline in a
     * fixed color.
     */
    public class MyClickSpan extends ClickableSpan {
        private static transient ISurgeon $surgeonFlag;
        private Context context;
        private String url;

        MyClickSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, widget});
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            UniApi.getNavigator().openPage(context, "act_webview", bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, ds});
                return;
            }
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#149AA8"));
        }
    }

}
