/*
 * Two-argument hook whose intercept method returns a boolean decision.
 */
package com.taobao.android.detail.core.standard.mainpic.locator.callback;

public interface IAliSDetailLocatorTriggerInterceptor<FIRST, SECOND> {
    boolean intercept(FIRST first, SECOND second);
}
