// Stand-in for the password-share SDK (com.taobao.taopassword.check): the SDK's password-pattern check; no pattern ships with the stand-in, so it matches nothing.
package com.taobao.taopassword.check;

import android.content.Context;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;

public class TPPasswordChecker implements ITPChecker {
    @Override
    public CheckResult check(Context context, TaoPasswordItem item, boolean autoCheck) {
        return null;
    }

    /** The short name some callers use for check. */
    public CheckResult a(Context context, TaoPasswordItem item, boolean autoCheck) {
        return check(context, item, autoCheck);
    }
}
