package com.taobao.trip.commonbusiness.popfeedback;

import android.text.TextUtils;

import com.taobao.trip.login.LoginManager;

/**
 * Helpers of the floating feedback entry.
 */
public class PopFeedbackUtil {

    /** The signed-in user's id, or null when nobody is signed in. */
    public static String doGetUserId() {
        return LoginManager.getInstance().hasLogin() ? LoginManager.getInstance().getUserId() : null;
    }

    /** The first two parts "a.b" of an spm such as "181.9476855.0.0", or null when it has fewer. */
    public static String getSpmAB(String spm) {
        if (TextUtils.isEmpty(spm)) {
            return null;
        }
        String[] parts = spm.split("\\.");
        if (parts.length < 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            return null;
        }
        return parts[0] + "." + parts[1];
    }
}
