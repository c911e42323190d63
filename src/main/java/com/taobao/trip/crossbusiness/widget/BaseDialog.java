/*
 * Base dialog that builds its content inside its constructor. A subclass either returns a view
 * from createContentView or supplies a layout resource through getLayoutId, and then initViews
 * runs. Because this happens during construction, those overrides run before the subclass's own
 * field initializers.
 */
package com.taobao.trip.crossbusiness.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // createContentView takes precedence, and getLayoutId is used only when it returns null.
        View contentView = createContentView();
        if( contentView != null ){
            setContentView( contentView );
        }else {
            setContentView( getLayoutId() );
        }
        setCancelable( true );
        setCanceledOnTouchOutside( true );

        // This runs after the content is set, so the views from either source already exist.
        initViews();


    }

    public View createContentView(){
        return null;
    }

    public abstract void initViews();
    public abstract int getLayoutId();






}
