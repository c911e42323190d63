/*
 * Email input cell. restoreState switches the cell keyboard to email-address text after the base
 * restore. validate runs the base input check first, then accepts an empty value or one for which
 * CheckService.checkEmail returns nothing. Otherwise it marks the cell as an error and toasts the
 * returned message.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.trip.usercenter.commoninfos.util.CheckService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

public class ViewBoardEmailInputRender extends ViewBoardInputRender {

    @Override
    public boolean validate(boolean toast) {
        if (super.validate(toast)) {
            String email = cellView.getResult();
            // An empty address passes here; whether empty is allowed was already decided by the
            // base check.
            if (TextUtils.isEmpty(email)) {
                return true;
            }
            // checkEmail returns an error message, or an empty one when the address is accepted.
            String check = CheckService.checkEmail(email);
            if (TextUtils.isEmpty(check)) {
                return true;
            }
            cellView.setError();
            UIHelper.showToast(StaticContext.context(), check, Toast.LENGTH_SHORT);
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        cellView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
