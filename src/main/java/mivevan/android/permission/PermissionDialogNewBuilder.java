/*
 * Builds and shows a permission prompt as an AlertDialog with its own inflated layout. The chained
 * setters only store values in an AlertParams holder, and nothing is built until show(). show()
 * calls create() for the dialog window, shows it, swaps in the layout, then calls bindViews() to
 * fill the texts, wire the buttons and set the width. Each button click reports through track()
 * before acting and dismisses the dialog if it is still showing.
 */
package mivevan.android.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

public class PermissionDialogNewBuilder {
    /**
     * There is one mutable holder per builder. Setters write into it, and create() and bindViews()
     * read it only when show() runs, so setter calls made after show() do not change the dialog
     * already on screen.
     */
    private final AlertParams params = new AlertParams();

    static class AlertParams {
        public Context context;
        public String title;
        public String subtitle;
        public boolean cancelable;
        public CharSequence positiveText;
        public CharSequence negativeText;
        /**
         * Only the positive button takes a caller listener; the negative button just tracks and
         * dismisses.
         */
        public DialogInterface.OnClickListener positiveListener;
    }

    public PermissionDialogNewBuilder(Context context) {
        params.context = context;
    }

    public PermissionDialogNewBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }
    public PermissionDialogNewBuilder setNegativeButtonText(CharSequence text) {
        params.negativeText = text;
        return this;
    }
    public PermissionDialogNewBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        params.positiveListener = listener;
        return this;
    }
    public PermissionDialogNewBuilder setPositiveButtonText(CharSequence text) {
        params.positiveText = text;
        return this;
    }
    public PermissionDialogNewBuilder setSubtitle(String subtitle) {
        params.subtitle = subtitle;
        return this;
    }

    public PermissionDialogNewBuilder setTitle(String title) {
        params.title = title;
        return this;
    }


    /**
     * Call this after all setters. Any Throwable from showing, inflating or binding is caught and
     * logged as a warning, so the caller gets no error signal.
     */
    public void show() {
        AlertDialog dialog = create();
        try {
            dialog.show();
            // The layout is set after show() because AlertDialog installs its own content on first
            // show, which would replace content set earlier.
            View mContentView = LayoutInflater.from(params.context).inflate(R.layout.mivevan_permission_dialog_layout, null);
            dialog.setContentView(mContentView);
            bindViews(dialog, mContentView);
        } catch (Throwable e) {
            UniApi.getLogger().w("StackTrace", e);
        }
    }

    protected AlertDialog create() {
        AlertDialog dialog = null;
        dialog = new AlertDialog.Builder(params.context, R.style.ZenvelixDialog).create();

        dialog.setCancelable(params.cancelable);
        if (params.cancelable) {
            // Outside-touch cancel is switched on only for cancelable dialogs; a non-cancelable
            // dialog keeps the setting left by setCancelable(false).
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    protected void bindViews(AlertDialog alertDialog, View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A null or empty title hides the view with GONE so it takes no space; the subtitle below
        // follows the same rule.
        if (!TextUtils.isEmpty(params.title)) {
            tvTitle.setText(params.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvSubTitle = view.findViewById(R.id.tv_subtitle);
        if (!TextUtils.isEmpty(params.subtitle)) {
            tvSubTitle.setText(params.subtitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        ZenvelixImageView imgContent = view.findViewById(R.id.img_content);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(null)) {
            imgContent.setImageUrl(null);
            if (imgContent.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) imgContent.getLayoutParams()).dimensionRatio = null;
            }
            imgContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(null)) {
            tvContent.setText(null);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            imgContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.GONE);
            imgContent.setVisibility(View.GONE);
        }
        TextView positive = view.findViewById(R.id.btn_positive);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs first and catches its own exceptions, so the caller's listener and
                // the dismiss still run if reporting fails.
                track(PermissionDialogNewBuilder.this, v, "positiveBtn", "LBSPermissionDialog", "positiveBtn");
                // The listener gets the dialog and BUTTON_POSITIVE, as with a standard AlertDialog
                // button, and runs while the dialog is still showing; the dismiss comes after it.
                if (params.positiveListener != null && alertDialog != null) {
                    params.positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // With no text set, the button keeps the text and visibility from the layout, but the
        // click listener is attached either way.
        if (!TextUtils.isEmpty(params.positiveText)) {
            positive.setText(params.positiveText);
            positive.setVisibility(View.VISIBLE);
        }
        TextView negative = view.findViewById(R.id.btn_negative);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(PermissionDialogNewBuilder.this, v, "negativeBtn", "LBSPermissionDialog", "negativeBtn");
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        if (!TextUtils.isEmpty(params.negativeText)) {
            negative.setText(params.negativeText);
            negative.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams attr = alertDialog.getWindow().getAttributes();
        if (alertDialog.getWindow() != null
                && alertDialog.getWindow().getAttributes() != null) {
            // Only the width changes, to 270 dp converted by UiUtils.dip2px; the other window
            // attributes are written back as they were read.
            attr.width = UiUtils.dip2px(view.getContext(), 270.0F);
            alertDialog.getWindow().setAttributes(attr);
        }
    }

    /**
     * Picks the reporting call from the current page. When its spm value is non-empty, the click
     * is uploaded with the view, referrer name and tag id; otherwise a plain click is reported
     * under the current page name. Any Exception is printed and logged at error level.
     */
    static void track(PermissionDialogNewBuilder permissionDialog, View v, String name, String referrerName, String tagId) {
        try {
            if (!TextUtils.isEmpty(UniApi.getUserTracker().getCurrentPage().getSpmCnt())) {
                UniApi.getUserTracker().uploadClickPropsWithSpmCD(v, name, null, referrerName, tagId);
            } else {
                UniApi.getUserTracker().trackClick(
                        UniApi.getUserTracker().getCurrentPageName(),
                        null,
                        name,
                        null
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().e("PermissionDialogNewBuilder", "handleTrack -> e=" + e.toString());
        }
    }

}
