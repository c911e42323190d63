package com.taobao.trip.ultronbusiness.orderlist.base;

import android.content.DialogInterface;

import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.ultronbusiness.base.BaseContainerActivity;

/**
 * A list page drawn by the container engine, with the confirmation dialogs its rows ask for.
 */
public abstract class BaseListActivity extends BaseContainerActivity {

    private UIHelper mUIHelper;

    /** Shows a two-button dialog; a null listener just closes it. */
    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                      String negative, DialogInterface.OnClickListener negativeListener) {
        if (mUIHelper == null) {
            mUIHelper = new UIHelper(this);
        }
        mUIHelper.alert(title, msg, positive, positiveListener, negative, negativeListener);
    }
}
