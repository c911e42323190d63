/*
 * Watches spm page changes from the tracking framework. When a user who is not logged in moves
 * between pages that match a strategy from RedirectLoginStrategyController, it opens the login
 * page after a one-second delay. Only updatePageSpmCnt does work; the other tracker callbacks are
 * empty. The marker login_page_flag in currentPage or previousPage suppresses matching on the
 * transitions into and out of the redirected login.
 */
package com.taobao.trip.login.intercept;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

@AutoService(PageTracker.class)
public class RedirectLoginPageTracker implements PageTracker {

    /**
     * The two most recent spm values, shifted on every update; they form the leave/enter pair
     * passed to isPageJumpMatched.
     */
    private String previousPage = null, currentPage = null;

    /**
     * Time of the last spm update, which the delayed task compares to detect that the user has
     * moved on.
     */
    private long pageEnterTime;

    @Override
    public void pageSkip(Object object) {

    }

    @Override
    public void updatePageSpmCnt(Object object, String spmCnt) {
        previousPage = currentPage;
        currentPage = spmCnt;
        pageEnterTime = System.currentTimeMillis();

        if (UniApi.getLogin().isLogin()) {
            return;
        }
        if (TextUtils.equals("login_page_flag", currentPage) ||
                TextUtils.equals("login_page_flag", previousPage)) {
            UniApi.getLogger().w("RedirectLoginPageTracker", "从登录页来,不消费");
            return;
        }
        if (RedirectLoginStrategyController.getInstance().isPageJumpMatched(previousPage, currentPage)) {
            // Captures this update's timestamp; any later update changes pageEnterTime, so the
            // delayed task returns without acting.
            final long enterTime = pageEnterTime;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enterTime != pageEnterTime) {
                        UniApi.getLogger().w("RedirectLoginPageTracker", "has enter other page.");
                        return;
                    }
                    if (UniApi.getLogin().isLogin() == false) {
                        if (!(RunningPageStack.getTopActivity() instanceof UserLoginActivity)) {
                            // Records the login page as current, so the next spm update, which
                            // leaves it, is skipped instead of triggering another redirect.
                            previousPage = currentPage;
                            currentPage = "login_page_flag";
                            RedirectLoginStrategyController.getInstance().reportStrategyFatigue();
                            UniApi.getLogger().w("RedirectLoginPageTracker", "enter login page.");
                            UniApi.getLogin().login(true);
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void updatePageName(Object object, String pageName) {
    }

    @Override
    public void updatePageProperties(Object object, Map<String, String> properties) {

    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {

    }

    @Override
    public void trackPageEnter(Object object, String pageName, Bundle pageProperties) {

    }

    @Override
    public void trackPageLeave(Object object) {

    }

    @Override
    public void setTrackContext(TrackContext trackContext) {

    }
}
