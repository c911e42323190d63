/*
 * Edits text on behalf of an existing EditText in a centered dialog that has its own layout.
 * Keyboard type, max length, hint, hint color and text are copied from view tags on that EditText
 * into the dialog's field. Because the dialog's field is only looked up inside show(), copying in
 * setOriginalEditText has effect only after show() has run, and show() copies again itself. Cancel
 * and confirm both dismiss first and then call their listener, and confirm also writes the typed
 * text back to the source EditText.
 */
package com.taobao.android.sku.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zenvelix.fast.R;
import com.taobao.android.sku.dinamicx.widget.TextInputWidgetNode;
import com.taobao.android.sku.utils.DinamicX3Tools;

public class TextInputDialog extends AlertDialog {
    private EditText mEditText;
    private EditText mOriginalEditText;
    private OnClickListener mNegativeListener;
    private OnClickListener mPositiveListener;
    private String mOriginalText = "";

    /**
     * Does nothing until both views exist. Each tag is applied only when it has the expected type,
     * except the hint, which accepts any non-null tag through toString.
     */
    private void copyEditTextProperties() {
        if (mOriginalEditText != null && mEditText != null) {
            Object keyBoardType = mOriginalEditText.getTag(TextInputWidgetNode.ID_KEY_BOARD);
            if (keyBoardType instanceof Integer) {
                DinamicX3Tools.setKeyBoardType(mEditText, (int) keyBoardType);
            }
            Object maxLength = mOriginalEditText.getTag(TextInputWidgetNode.ID_MAX_LENGTH);
            if (maxLength instanceof Integer) {
                DinamicX3Tools.setMaxLength(mEditText, (int) maxLength);
            }
            Object hint = mOriginalEditText.getTag(TextInputWidgetNode.ID_PLACE_HOLDER);
            if (hint != null) {
                DinamicX3Tools.setHint(mEditText, hint.toString());
            }
            Object hintColor = mOriginalEditText.getTag(TextInputWidgetNode.ID_PLACE_HOLDER_COLOR);
            if (hintColor instanceof Integer) {
                DinamicX3Tools.setHintColor(mEditText, (int)hintColor);
            }

            Object text = mOriginalEditText.getTag(TextInputWidgetNode.ID_TV_TEXT);
            if (text != null) {
                // mOriginalText changes only when a text tag is present; otherwise it keeps its
                // earlier value, starting as "".
                mOriginalText = text.toString();
                DinamicX3Tools.setText(mEditText, mOriginalText);
            }
            Editable ed = mEditText.getText();
            // Puts the cursor after the copied text, so "abc" gets selection 3; an empty field is
            // skipped.
            if (!TextUtils.isEmpty(ed)) {
                mEditText.setSelection(ed.length());
            }
        }
    }

    public TextInputDialog(Context context) {
        super(context);
    }

    public TextInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TextInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        // Runs after super.show(), so this layout replaces whatever content the AlertDialog set up
        // while showing.
        setContentView(R.layout.xsku_text_input);
        mEditText = findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The cancel listener still receives the current, uncommitted text. Nothing is
                // written back to the source view.
                if (mEditText != null && mNegativeListener != null) {
                    mNegativeListener.onClick(TextInputDialog.this, mEditText.getText());
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mEditText != null && mPositiveListener != null) {
                    Editable editable = mEditText.getText();
                    // The source view is updated before the positive listener runs, so the
                    // listener sees both views holding the same text.
                    mOriginalEditText.setText(editable);//触发同步更改外层逻辑
                    mPositiveListener.onClick(TextInputDialog.this, editable);
                }
            }
        });
    }

    /**
     * Full width, content height and centered with no offset. The transparent background leaves
     * all drawing to the layout.
     */
    private void initWindow() {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.x = 0;
        lp.y = 0;
        w.setAttributes(lp);

        w.setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing this flag lets the field take input-method focus, and the soft input mode then
        // shows the keyboard when the window gains focus.
        w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setNegativeListener(OnClickListener negativeListener) {
        mNegativeListener = negativeListener;
    }

    public void setOriginalEditText(EditText originalEditText) {
        mOriginalEditText = originalEditText;
        copyEditTextProperties();
    }

    public void setPositiveListener(OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    @Override
    public void show() {
        // The order matters: the window must be showing before the layout and window settings are
        // applied, and the copy needs the mEditText that initDialog finds.
        super.show();
        initDialog(getContext());
        initWindow();
        copyEditTextProperties();
    }

    /**
     * Called with this dialog and the field's text at the moment of the click.
     */
    public interface OnClickListener {
        void onClick(DialogInterface dialogInterface, CharSequence charSequence);
    }
}
