/*
 * Dialog base that sets the content from getLayoutId and calls initView inside its constructor,
 * enabling back-key and outside-touch cancel.
 */
package com.taobao.trip.fliggybuy.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class BaseDialog extends Dialog {
    public Context context;
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(getLayoutId());
        setCancelable(true); // 可通过返回键关闭
        setCanceledOnTouchOutside(true); // 点击 Dialog 外部可取消
        // Runs before any subclass constructor body or field initializers, so initView must not
        // rely on them.
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

}
