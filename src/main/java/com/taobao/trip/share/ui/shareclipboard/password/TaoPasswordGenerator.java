/*
 * Builds shareable password text through the taopassword library. generatePassword checks the
 * content, sets the f field to "other" when it is empty, and stores the caller's listener in a
 * field. It then hands the content to the library together with the shared shareListener. The
 * library later calls shareListener, which reports to whichever listener was stored last: either a
 * failure, or success with the formatted text.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopassword.config.TPShareConfig;
import com.taobao.taopassword.data.TPOutputData;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.taopassword.generate.TaoPasswordGenerate;
import com.taobao.taopassword.listener.TPShareHandler;
import com.taobao.taopassword.listener.TPShareListener;
import com.taobao.taopassword.type.TPAction;

import mivevan.android.uniapi.UniApi;

public class TaoPasswordGenerator {
    private PasswordListener passwordListener;
    private TPShareListener shareListener = new TPShareListener() {
        @Override
        public void a(TPShareHandler tpShareHandler, TPOutputData tpOutputData) {
            // An empty b field counts as failure and e is passed on as the reason; otherwise c and
            // the formatted text go to onSuccess.
            if (TextUtils.isEmpty(tpOutputData.b)) {
                passwordListener.onFailed(tpOutputData.e);
            } else {
                passwordListener.onSuccess(tpOutputData.c, formatShareText(tpOutputData));
            }
        }
    };

    private String formatShareText(TPOutputData data) {
        // Joins a fixed lead-in, then a.c inside the brackets, then c, then a.d, with no
        // separators between them.
        return String.format("%s【%s】%s%s", "复制这条信息，打开\uD83D\uDC49飞猪\uD83D\uDC48即可看到", data.a.c, data.c, data.a.d);
    }

    /**
     * 生成淘口令
     */
    public void generatePassword(Context context, TPShareContent shareContent, PasswordListener passwordListener) {
        // Null input returns without calling the listener at all.
        if (context == null || shareContent == null) {
            return;
        }
        if (TextUtils.isEmpty(shareContent.c) || TextUtils.isEmpty(shareContent.d)) {
            passwordListener.onFailed("内容 or 链接 为空");
            return;
        }

        if (TextUtils.isEmpty(shareContent.f)) {
            shareContent.f = "other";
        }
        // A later call replaces this field, so results still pending from an earlier call go to
        // the newer listener.
        this.passwordListener = passwordListener;
        TPShareConfig.c(true);
        try {
            TaoPasswordGenerate.c().b(context, shareContent, TPAction.OTHER, shareListener, UniApi.b().getTtid());
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }
}
