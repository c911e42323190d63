/*
 * Opens a WeChat mini program for an ad click, building the launch request by reflection so the
 * WeChat SDK classes are needed only at runtime. The proxy package name and two app switches are
 * checked first. Each outcome sends exactly one result code to EventReporter. On success the click
 * trigger fires and then the observer's success callback, and the returned ClickResult carries the
 * success flag.
 */
package com.anythink.basead.click2;

import android.text.TextUtils;

import com.anythink.core.common.cache2.EventReporter;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AppSetting;
import com.anythink.core.common.util.CommonUtils;

import java.lang.reflect.Method;

public final class WxMiniProgramClickAction extends BaseClickAction {


    public WxMiniProgramClickAction(BaseClickAction.Builder builder) {
        super(builder);
    }

    @Override
    public ClickResult openWxMiniProgram() {
        // The observer gets prepare and start before any check runs, even when the launch later
        // fails.
        if (observer != null) {
            observer.onPrepare();
            observer.onStart();
        }

        boolean res = false;
        // Without an offer or request info, no result code is reported and the method returns a
        // failure.
        if (offer != null && requestInfo != null) {
            AppSetting setting = GlobalConfig2.getInstance().getAppSetting();
            boolean isClausesEnabled = setting.getClausesSwitch() == 1;
            boolean isDescribeEnabled = setting.getDescribeSwitch() == 1;
            String proxyPackageName = CommonUtils.getProxyPackageName();

            // Checks run in a fixed order, and the first failing one decides the single code
            // reported: missing proxy package, then clauses switch off, then describe switch off,
            // then missing mini program id.
            if (TextUtils.isEmpty(proxyPackageName)) {
                // proxy package name is empty
                EventReporter.reportWxMiniProgramResult(requestInfo, offer, 5);
            } else if (!isClausesEnabled) {
                EventReporter.reportWxMiniProgramResult(requestInfo, offer, 3);
            } else if (!isDescribeEnabled) {
                EventReporter.reportWxMiniProgramResult(requestInfo, offer, 1);
            } else {
                // The mini program id is taken from the offer's version tag, and the page path
                // from its landing URL.
                String miniProgramId = offer.getVersionTag();
                String path = offer.getLandingUrl();
                if (TextUtils.isEmpty(miniProgramId)) {
                    // miniProgramId 为空
                    EventReporter.reportWxMiniProgramResult(requestInfo, offer, 4);
                } else {
                    try {
                        // Any exception from creating the API object, a missing WeChat class or
                        // field, or the send itself lands in the catch below and is reported as a
                        // failure.
                        Object iwxapi = CommonUtils.createWxApi(proxyPackageName);
                        Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                        Object reqObj = reqClass.newInstance();
                        // init params
                        // 拉起的小程序的username
                        reqClass.getField("userName").set(reqObj, miniProgramId);
                        // 拉起小程序页面的路径，为空时不设置
                        if (!TextUtils.isEmpty(path)) {
                            reqClass.getField("path").set(reqObj, path);
                        }
                        // 正式版
                        reqClass.getField("miniprogramType").set(reqObj,
                                reqClass.getField("MINIPTOGRAM_TYPE_RELEASE").get(null));

                        Class<?> iwxapiClass = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                        Method m = iwxapiClass.getMethod("sendReq", Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq"));
                        // Success here means sendReq returned without throwing.
                        m.invoke(iwxapi, reqObj);
                        // success
                        EventReporter.reportWxMiniProgramResult(requestInfo, offer, 0);
                        res = true;
                    } catch (Throwable e) {
                        e.getMessage();
                        res = false;
                        // error
                        EventReporter.reportWxMiniProgramResult(requestInfo, offer, 2);
                    }
                }
            }
        }

        // Both run only after a successful launch, with the trigger before the observer.
        if (res && trigger != null) {
            trigger.trigger();
        }
        if (res && observer != null) {
            observer.onSuccess();
        }

        return res ? ClickResult.create(true, "WXMiniClickAction execute success")
                : ClickResult.create(false, "WXMiniClickAction execute fail");
    }
}
