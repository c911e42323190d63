/*
 * Shows a centered, full-width dialog whose own EditText edits the text of another EditText, the
 * source view. Tags on the source view, keyed by TDTextInputWidgetNode constants, supply IME
 * options, input type, placeholder, placeholder color and initial text, and applyTags copies them
 * onto the dialog's input. Confirming writes the typed text back into the source view and reports
 * it to the confirm listener, while cancelling only dismisses. setSourceView and show both call
 * applyTags, so the tags reach the input whichever of the two runs first.
 */
package com.alibaba.android.ultron.trade.dinamicx3.widget;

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

import com.alibaba.android.ultron.trade.dinamicx3.constructor.TDTextInputWidgetNode;
import com.alibaba.android.ultron.trade.dinamicx3.tools.DinamicX3ETTools;
import com.zenvelix.fast.R;

public class TDTextInputDialog extends AlertDialog {

    // 相应事件回调
    public static interface OnClickListener{
        /**
         * Receives this dialog and the confirmed text, the same Editable just set on the source
         * view.
         */
        void onClick(DialogInterface dialog, CharSequence text);
    }

    // 控件需要应用的属性
    EditText sourceView;
    // 弹窗中的控件
    EditText inputView;
    // 确认事件回调
    TDTextInputDialog.OnClickListener confirmListener;

    public TDTextInputDialog(Context context) {
        super(context);
    }

    private void applyTags(){
        // inputView stays null until show() sets the layout. A call from setSourceView before show
        // therefore does nothing, and show applies the tags later.
        if(sourceView != null && inputView != null){
            Object tag;

            //软键盘
            tag = sourceView.getTag(TDTextInputWidgetNode.TAG_IME_OPTIONS);
            if(tag instanceof Integer){
                EditText inputView = this.inputView;
                int imeOption = ((Integer)tag).intValue();
                DinamicX3ETTools.setImeOptions(inputView, imeOption);
            }

            //输入类型
            tag = sourceView.getTag(TDTextInputWidgetNode.TAG_INPUT_TYPE);
            if(tag instanceof Integer){
                EditText inputView = this.inputView;
                int numberFlag = ((Integer)tag).intValue();
                DinamicX3ETTools.setInputType(inputView, numberFlag);
            }

            //占位符
            tag = sourceView.getTag(TDTextInputWidgetNode.TAG_PLACEHOLDER);
            if(tag != null){
                EditText inputView = this.inputView;
                String placeholder = tag.toString();
                if(inputView != null){
                    if(TextUtils.isEmpty(placeholder)){
                        placeholder = "";
                    }
                    inputView.setHint(placeholder);
                }
            }

            // 占位符颜色
            tag = sourceView.getTag(TDTextInputWidgetNode.TAG_PLACEHOLDER_COLOR);
            if(tag instanceof Integer){
                EditText inputView = this.inputView;
                int color = (Integer)tag;
                if(inputView != null){
                    inputView.setHintTextColor(color);
                }
            }

            //实际输入内容
            tag = sourceView.getTag(TDTextInputWidgetNode.TAG_TEXT);
            if(tag != null){
                String text = tag.toString();
                EditText inputView = this.inputView;
                if(inputView != null){
                    inputView.setText(text);
                }
            }

            // 将光标设置到末尾
            Editable editable = this.inputView.getText();
            if (!TextUtils.isEmpty(editable))
            {
                this.inputView.setSelection(editable.length());
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setSourceView(EditText sourceView) {
        this.sourceView = sourceView;
        applyTags();
    }

    public void setConfirmListener(TDTextInputDialog.OnClickListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void show() {
        super.show();

        final Context context = getContext();
        Window window;
        WindowManager.LayoutParams params;

        // inputView is assigned only here, after super.show(). applyTags and the confirm handler
        // therefore act on the input only once show has run.
        setContentView(R.layout.trade_text_input);
        inputView = (EditText)findViewById(R.id.et_input);
        //设置样式
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source view and listener are updated only when a confirm listener is set.
                // Without one, confirm just dismisses the dialog.
                dismiss();
                if(inputView != null && confirmListener != null){
                    Editable editable = inputView.getText();
                    sourceView.setText(editable);
                    confirmListener.onClick(TDTextInputDialog.this, editable);
                }
            }
        });

        window = getWindow();
        params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        //去掉白色背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText work with the soft keyboard.
        // ALWAYS_VISIBLE asks for the keyboard to show when the window takes focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The tags are applied again now that inputView exists.
        applyTags();
    }

}
