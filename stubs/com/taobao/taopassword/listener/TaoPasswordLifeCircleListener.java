// Stand-in for the password-share SDK (com.taobao.taopassword.listener): the stages of a password lookup; each does nothing unless overridden.
package com.taobao.taopassword.listener;

import com.taobao.taopassword.data.TPResult;

public class TaoPasswordLifeCircleListener extends TPListener {
    public void onCheckStart() {
    }

    public void onPasswordTypeChecked(String passwordType) {
        e(passwordType);
    }

    public void onRequestStart() {
    }

    public void onRequestFinish(TPResult result) {
        d(result);
    }

    public void onCancel() {
    }

    /** Short-named stages some callers override; e and d are the type-checked and request-finished stages. */
    public void a() {
    }

    public void c() {
    }

    public void d(TPResult result) {
    }

    public void e(String passwordType) {
    }

    public void f() {
    }
}
