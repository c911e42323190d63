/*
 * Adapts the downloader's AlertBuilder interface to the library's dialog-info builder, so
 * downloader prompts appear through the globally configured download UI factory. Button texts and
 * the message are read from string resources. The click and cancel listeners are held in fields
 * and called later by DialogCallback. show must come last: it attaches that callback, builds the
 * info and wraps the resulting dialog.
 */
package com.ss.android.downloadlib.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.dialog.AlertDialogInfoBuilder;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;

import org.json.JSONObject;

class DialogBuilder implements AlertBuilder {

    private AlertDialogInfoBuilder builder;
    final Context context;

    /**
     * DialogCallback reads these when a button is pressed or the dialog is cancelled; a null
     * listener means the event does nothing.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnCancelListener cancelListener;

    DialogBuilder(DialogFactory factory, Context context) {
        this.context = context;
        builder = new AlertDialogInfoBuilder(context);
    }

    @Override
    public AlertBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public AlertBuilder setNegativeButton(int titleRes, DialogInterface.OnClickListener clickListener) {
        // The resource id must exist in this context's resources, or getString throws.
        String text = context.getResources().getString(titleRes);
        builder.setNegativeText(text);
        this.negativeListener = clickListener;
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(int titleRes, DialogInterface.OnClickListener clickListener) {
        String text = context.getResources().getString(titleRes);
        builder.setPositiveText(text);
        this.positiveListener = clickListener;
        return this;
    }

    @Override
    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public AlertBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    @Override
    public AlertBuilder setMessage(int messageRes) {
        String message = context.getResources().getString(messageRes);
        builder.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogHandle show() {
        DialogCallback callback = new DialogCallback(this);
        builder.setListener(callback);
        JSONObject defaultJson = GlobalConfig.sDefaultJson;
        // The style is fixed to 3 for every dialog this builder shows, and it is set before build
        // so the built info carries it.
        builder.dialogStyle = 3;
        Dialog dialog = GlobalConfig.getDownloadUIFactory().showAlertDialog(builder.build());
        // The holder shows the dialog itself if the factory returned one.
        return new DialogFactory.DialogHolder(dialog);
    }
}
