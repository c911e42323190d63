/*
 * Recognizes clipboard passwords and resolves them through the taopassword library.
 * syncRegexConfig loads three regex settings from remote config, keeping a copy in
 * SharedPreferences as a fallback, and registers them with TPGetConfig. isPasswordValid runs the
 * library checker and keeps the outcome in passwordValid. parse reads that flag and does nothing
 * unless the last check passed, so isPasswordValid must be called first. A resolved result then
 * passes through a bizId allow list before reaching the listener.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopassword.check.TPPasswordChecker;
import com.taobao.taopassword.check.TPRegexLoaderAdapter;
import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TPCommonResult;
import com.taobao.taopassword.data.TPResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.get.TaoPasswordController;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.share.ui.utils.ShareAlarmUtils;

import mivevan.android.uniapi.UniApi;

public class TaoPasswordParser implements IPasswordParser {

    private Context context;
    /**
     * Holds the outcome of the last successful check. It persists across calls and is not reset by
     * empty input or a null check result.
     */
    private boolean passwordValid = false;

    public TaoPasswordParser(Context context) {
        this.context = context;
    }


    public static void syncRegexConfig(final SharedPreferences sharedPreferences) {
        String reflowConfig = UniApi.a().f("trip-share", "clipboard_tao_pwd_reflow_plan", "");
        String regexPlanA = UniApi.a().f("trip-share", "clipboard_tao_pwd_regex_planA", "");
        String regexPlanB = UniApi.a().f("trip-share", "clipboard_tao_pwd_regex_planB", "");
        String reflowPlan = null;
        // When the remote reflow plan is set, all three remote values are cached, including empty
        // regex plans. Otherwise all three cached values replace the remote ones, so remote plans
        // A and B are ignored whenever the remote reflow plan is empty.
        if (!TextUtils.isEmpty(reflowConfig)) {
            reflowPlan = reflowConfig;
            sharedPreferences.edit().putString("clipboard_tao_pwd_reflow_plan", reflowConfig).apply();
            sharedPreferences.edit().putString("clipboard_tao_pwd_regex_planA", regexPlanA).apply();
            sharedPreferences.edit().putString("clipboard_tao_pwd_regex_planB", regexPlanB).apply();
        } else {
            reflowPlan = sharedPreferences.getString("clipboard_tao_pwd_reflow_plan", "");
            regexPlanA = sharedPreferences.getString("clipboard_tao_pwd_regex_planA", "");
            regexPlanB = sharedPreferences.getString("clipboard_tao_pwd_regex_planB", "");
        }

        // If neither source gives a reflow plan, no adapter is registered.
        if (!TextUtils.isEmpty(reflowPlan)) {
            // Final copies are needed because the anonymous adapter captures them.
            final String finalRegexPlanA = regexPlanA;
            final String finalRegexPlanB = regexPlanB;
            final String finalReflowPlan = reflowPlan;
            TPGetConfig.f(new TPRegexLoaderAdapter() {
                @Override
                public String c() {
                    return finalReflowPlan;
                }

                @Override
                public String a() {
                    return finalRegexPlanA;
                }

                @Override
                public String b() {
                    return finalRegexPlanB;
                }

            });
        }
    }

    @Override
    public void parse(String password, final PasswordParserListener listener) {
        // Returns without any listener callback until isPasswordValid has returned true.
        if (!passwordValid) {
            return;
        }

        TaoPasswordItem toParser = new TaoPasswordItem();
        toParser.content = password;
        toParser.text = password;
        try {
            // Only d, which receives the result, does any work; the other lifecycle callbacks are
            // left empty.
            TaoPasswordController.d().c(context, toParser, new TaoPasswordLifeCircleListener() {
                @Override
                public void f() {

                }

                @Override
                public void a() {

                }

                @Override
                public void e(String s) {

                }

                @Override
                public void c() {
                }

                @Override
                public void d(TPResult tpResult) {
                    if (tpResult != null) {
                        final String shareCode = tpResult.c;
                        final String url = tpResult.b;
                        final String bizId = tpResult.a;
                        // userId, title and marketIcon exist only on TPCommonResult and are null
                        // for other result types.
                        final String userId = tpResult instanceof TPCommonResult ? ((TPCommonResult) tpResult).j : null;
                        final String title = tpResult instanceof TPCommonResult ? ((TPCommonResult) tpResult).h : null;
                        final String marketIcon = tpResult instanceof TPCommonResult ? ((TPCommonResult) tpResult).i : null;
                        // The built-in list applies when remote config gives no value. Split on
                        // commas, a bizId of "hanglv_new" matches the list's second entry.
                        final String bizIds = UniApi.a().f("trip-share", "clip_copy_share_tao_pwd_biz_id", "ShareGlobalNavigation_hanglv_new,hanglv_new,zenvelix_dujia,lianmeng-app,windvane,tm_common,20170927taoketop,taoketop");
                        String bizIdArray[] = bizIds.split(",");
                        if (Utils.multiEquals(bizId, bizIdArray)) {//对业务线过滤
                            // onSuccess is called only for TPCommonResult, because its fields
                            // supply the title, icon and user id.
                            if (tpResult instanceof TPCommonResult) {
                                listener.onSuccess(bizId, title, marketIcon, url, shareCode, userId);
                            }
                        } else {
                            // A bizId that is not in the list is reported through the alarm before
                            // onFailed is called.
                            ShareAlarmUtils.a("biz_id", bizId);
                            listener.onFailed("bizId is not in the list");
                        }
                    } else {
                        UniApi.c().w("share", "##TaoPasswordParser:onRequestFinish -- tpResult is null!");
                        ShareAlarmUtils.a("password_parser", "##TaoPasswordParser:onRequestFinish -- tpResult is null!");
                        listener.onFailed("tpResult is null");
                    }
                }
            }, UniApi.b().getTtid());
        } catch (Throwable e) {
            // A thrown error is only logged and the listener is not called.
            Log.w("StackTrace", e);
        }
    }

    public boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            // Empty input skips the checker and returns the previous outcome unchanged.
            return passwordValid;
        }

        TPPasswordChecker tpPasswordChecker = new TPPasswordChecker();
        TaoPasswordItem toChecker = new TaoPasswordItem();
        toChecker.content = password;
        toChecker.text = password;
        CheckResult result = tpPasswordChecker.a(context, toChecker, false);
        // A null result leaves the previous outcome in place.
        if (result != null) {
            passwordValid = result.a;
        }

        return passwordValid;
    }
}
