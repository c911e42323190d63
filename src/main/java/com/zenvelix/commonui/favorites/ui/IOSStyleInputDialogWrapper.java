/*
 * Builds a text-input dialog from a layout holding an edit field and cancel and confirm views, and
 * stops taps outside it from closing it. Click listeners given to the setters are only stored;
 * show() attaches them to the views, so the setters must be called before show() for the buttons
 * to respond. show() also sizes the dialog window to three quarters of the screen width.
 */
package com.zenvelix.commonui.favorites.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

public class IOSStyleInputDialogWrapper {
    private TextView cancelView;
    private TextView sureView;
    private EditText editText;
    private AlertDialog dialog;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener sureClickListener;
    private Context context;
    public IOSStyleInputDialogWrapper(Context context){
        this.context = context;
        View dialogView = View.inflate(context, R.layout.commonui_favorites_input_dialog, null);
        editText = dialogView.findViewById(R.id.et_write_name);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
        sureView = dialogView.findViewById(R.id.tv_sure);
        // Makes the edit field focusable by touch and asks for focus now, so the field is the
        // focused view once the dialog is shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.zenvelix_favorites_dialog);

        builder.setView(dialogView);
        dialog = builder.create();
        // Outside taps are ignored, so the dialog closes only through whatever the cancel and
        // confirm listeners do.
        dialog.setCanceledOnTouchOutside(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public AlertDialog getInputDialog() {
        return dialog;
    }

    public void setOnCancelClickListener(OnSingleClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnSureClickListener(OnSingleClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    /**
     * The dialog is shown first and its window is resized after. On a screen 1080 px wide the
     * width becomes (int)(1080 * 0.75f) = 810 px, while the height wraps the content.
     */
    public AlertDialog show(){
        dialog.show();
        if(dialog.getWindow() != null){
            Window dlgWindow = dialog.getWindow();
            WindowManager.LayoutParams dlgWindowLP = dlgWindow.getAttributes();
            dlgWindowLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dlgWindowLP.width = (int)(UIDataTools.getScreenWidth(context)*0.75f);
            dlgWindow.setAttributes(dlgWindowLP);
        }
        // Binds whatever listeners are stored at this moment; a setter called after show() has no
        // effect on the visible dialog.
        if(sureView != null){
            sureView.setOnClickListener(sureClickListener);
        }
        if(cancelView != null){
            cancelView.setOnClickListener(cancelClickListener);
        }
        return dialog;
    }
}
