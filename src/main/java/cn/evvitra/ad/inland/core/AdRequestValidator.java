/*
 * Checks the preconditions for an ad load in a fixed order: context, slot request info, the app id
 * held by the SDK manager, then the slot id. The first failing check returns an error built from
 * the matching base error's code and message. A null result also comes back when any check throws,
 * because the throwable is reported to the SDK manager and swallowed.
 */
package cn.evvitra.ad.inland.core;

import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

/**
 * 广告请求参数校验工具类。
 * 单一职责：校验 Context、SlotRequestInfo、AppId 等前置条件，
 * 校验失败时返回对应的 EvvitraAdError，无错则返回 null。
 */
public final class AdRequestValidator {

    /**
     * 校验广告请求参数。
     *
     * @return 校验失败时返回错误对象，校验通过返回 null
     */
    public static EvvitraAdError validateRequest(Context context, SlotRequestInfo info) {
        try {
            if (context == null) {
                return new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorCode(),
                        EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorMessage());
            }
            if (info == null) {
                return new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_SLOT_IS_NULL.getErrorCode(),
                        EvvitraAdBaseError.LOAD_AD_SLOT_IS_NULL.getErrorMessage());
            }
            // The app id comes from the SDK manager singleton rather than from the request, so a
            // valid slot still fails here while no app id is set; TextUtils.isEmpty treats null
            // and empty alike.
            if (TextUtils.isEmpty(EvvitraSDkManager.getInstance().getAppId())) {
                return new EvvitraAdError(EvvitraAdBaseError.AD_APP_ID_IS_EMPTY.getErrorCode(),
                        EvvitraAdBaseError.AD_APP_ID_IS_EMPTY.getErrorMessage());
            }
            if (TextUtils.isEmpty(info.slotId)) {
                return new EvvitraAdError(EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY.getErrorCode(),
                        EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY.getErrorMessage());
            }
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
        return null;
    }
}
