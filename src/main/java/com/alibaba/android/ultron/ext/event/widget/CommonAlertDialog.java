/*
 * Wraps a platform Dialog showing an inflated confirm layout with an optional title, a message and
 * cancel/confirm buttons. It is configured through chained setters that each return this same
 * instance. The constructor inflates the layout and looks up the child views once, so the setters
 * only change the text and visibility of views already in place. Clicks on either button go to one
 * stored OnAlertListener, and show() displays the dialog while swallowing any exception thrown by
 * doing so.
 */
package com.alibaba.android.ultron.ext.event.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class CommonAlertDialog {

    private Context context;
    private Dialog dialog;
    private View contentView;
    private View confirmContainer;
    private View titleContainer;
    private TextView titleView;
    private View titleSplitLine;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnAlertListener listener;

    public CommonAlertDialog(Context ctx) {
        context = ctx;
        dialog = new Dialog(ctx, R.style.CommonAlertDialog);
        // Inflated from the application context with no parent view, so the root tag's layout
        // params are not applied; setContentView below attaches it to the dialog.
        contentView = LayoutInflater.from(ctx.getApplicationContext()).inflate(R.layout.common_dialog_comfirm, null);
        confirmContainer = contentView.findViewById(R.id.ack_dialog_confirm_container);
        titleContainer = contentView.findViewById(R.id.ack_dialog_confirm_title_container);
        final ImageView titleIcon = contentView.findViewById(R.id.ack_dialog_confirm_title_icon);
        titleView = contentView.findViewById(R.id.ack_dialog_confirm_title);
        titleSplitLine = contentView.findViewById(R.id.ack_dialog_confirm_title_split_line);
        messageView = contentView.findViewById(R.id.ack_dialog_confirm_message);
        cancelButton = contentView.findViewById(R.id.ack_dialog_confirm_bnt_cancel);
        confirmButton = contentView.findViewById(R.id.ack_dialog_confirm_bnt_sure);
        dialog.setContentView(contentView);
    }

    public CommonAlertDialog setMessage(CharSequence message) {
        if (dialog != null && messageView != null) {
            messageView.setText(message);
        }

        return this;
    }

    public CommonAlertDialog setCancelText(CharSequence text) {
        // A null or empty label hides the button as GONE, so it takes no space, rather than
        // showing a blank button.
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Both click handlers read the listener field at click time, so calling this again only swaps
     * the target. The handlers do nothing but forward the click; closing the dialog is left to the
     * listener, which receives the dialog for that purpose.
     */
    public CommonAlertDialog setOnAlertListener(OnAlertListener alertListener) {
        if (dialog != null) {
            listener = alertListener;
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing.
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(dialog);
                    }
                }
            });
        }
        return this;
    }

    public CommonAlertDialog setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        // A null or empty title hides the title view instead of showing an empty line.
        if (TextUtils.isEmpty(title) || dialog == null || titleView == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void show() {
        if (dialog != null) {
            // Any exception from Dialog.show() is caught and dropped, so callers never see a
            // failure to show.
            try {
                dialog.show();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Each callback receives the dialog so that the receiver can dismiss it.
     */
    public interface OnAlertListener {
        void onConfirm(DialogInterface dialogInterface);

        void onCancel(DialogInterface dialogInterface);
    }

    public interface OnDismissListener {
    }
}
