/*
 * Records milestones and failures of the item detail page flow to DetailTLog through stateless
 * static helpers. Each helper builds a TLogInfo with a position label, a code string passed as
 * errorMsg, a level and optional params or detail, renders it with DetailTLog.logMsg and writes it
 * under the caller's id. Level 0 entries go to DetailTLog.i; most level 1 and 2 entries go to
 * DetailTLog.e. Calls are independent of one another and share no state, so callers may invoke
 * them in any order. uploadTrace passes a Context to DetailTLog.uploadLog.
 */
package com.taobao.android.detail.core.detail.profile;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.model.QueryParams;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.android.detail.datasdk.engine.structure.MainStructureResponse;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.track.TLogInfo;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.util.SingleEntryMap;

/**
 * 详情特定节点埋点工具
 *
 */
public class TBFlowTracer {

    /**
     *  入参错误
     *  Detail入参错误
     */
    public static void traceDetailUrlIsInvalid(String callerId, QueryParams params) {
         /*Detail入参错误*/
        DetailTLog.e(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                                .position("track")
                                .errorMsg("ADT_001")
                                .params(params.getSnapshot())
                                .level(2)
                                .build())
        );
    }

    /**
     * Uses the same ADT_001 code as the invalid-input trace but logs at info level 0. The two
     * outcomes are told apart only by level and log method. params must be non-null because
     * getSnapshot is called on it directly.
     */
    public static void traceDetailUrlIsValid(String callerId, QueryParams params) {
         /*Detail入参正确*/
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                                .position("track")
                                .errorMsg("ADT_001")
                                .params(params.getSnapshot())
                                .level(0)
                                .build())
        );
    }

    /**
     * Every activity lifecycle trace below shares code ADT_003 and level 0. Only the position
     * string, such as "onCreate" or "onStop", tells the events apart.
     */
    public static void traceActivityOnCreate(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                                .position("onCreate")
                                .errorMsg("ADT_003")
                                .level(0)
                                .build()));

    }

    /**
     * Named touch rather than trace, but it builds the same kind of info entry as
     * traceActivityOnCreate.
     */
    public static void touchActivityOnResume(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onResume")
                        .errorMsg("ADT_003")
                        .level(0)
                        .build()));
    }

    public static void touchActivityOnPause(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onPause")
                        .errorMsg("ADT_003")
                        .level(0)
                        .build()));
    }

    public static void touchActivityOnDestroy(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onDestroy")
                        .errorMsg("ADT_003")
                        .level(0)
                        .build()));
    }

    public static void touchActivityOnStart(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onStart")
                        .errorMsg("ADT_003")
                        .level(0)
                        .build()));
    }

    public static void touchActivityOnStop(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onStop")
                        .errorMsg("ADT_003")
                        .level(0)
                        .build()));
    }

    /**
     * ADT_006 is also used by touchWebViewRend, so both mark the web rendering path and differ
     * only in position.
     */
    public static void touchDetailNoWeexUrl(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("onCreate no weex url")
                        .errorMsg("ADT_006")
                        .level(0)
                        .build()));
    }

    /**
     * Send and success of the main request both use ADT_004. They are distinguished by the
     * positions "loadDetailWithItemId" and "executeSuccessBlock".
     */
    public static void touchMainRequestSend(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("loadDetailWithItemId")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    public static void touchMainRequestSuccess(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("executeSuccessBlock")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    /**
     * @return configNode 的数据状态非 0 时返回 true
     */
    public static boolean touchMainRequestSuccessResult(String callerId, MainStructureResponse mainStruct, Map<String, String> invalidParams, NodeBundle configNode, String noticeStr) {
        //拉取异常的情况
        if (mainStruct != null && mainStruct.isDynamicDataEmpty) {
            // An empty dynamic payload is logged as an ADT_007 error with the invalid params.
            DetailTLog.e(callerId,
                    DetailTLog.logMsg(new TLogInfo.Builder()
                            .position("executeSuccessBlock")
                            .errorMsg("ADT_007")
                            .params(invalidParams)
                            .level(2)
                            .build()));
            // This branch is checked first, so it returns false even when configNode carries a
            // nonzero status.
            return false;
        }

        // Any nonzero status makes the method return true. For example, status 1 returns true with
        // no log, status -1 returns true after an error log, and status 0 or a null node falls
        // through to false.
        if (configNode != null && configNode.getDataStatus() != 0) {
            // Replaces a null or empty notice with "" so the detail field is never null.
            if(TextUtils.isEmpty(noticeStr)) {
                noticeStr = "";
            }
            // Of the nonzero statuses, only -1 produces a log entry.
            if (configNode.getDataStatus() == -1) {
                DetailTLog.e(callerId,
                        DetailTLog.logMsg(new TLogInfo.Builder()
                                .position("executeSuccessBlock")
                                .errorMsg("ADT_007")
                                .params(invalidParams)
                                .detail(noticeStr)
                                .level(2)
                                .build()));
            }
            return true;
        }

        return false;
    }

    /**
     * Logs a failed main request. errorMsg carries the return code and message instead of an ADT
     * code.
     */
    public static void touchMainRequestNetWorkError(String callerId, Map<String,String> params,MtopResponse response) {
        // The outer catch keeps any failure while tracing from reaching the caller.
        try {
            // With a null response, both errorMsg and detail stay empty strings.
            String detail = "";
            String retInfo = "";

            if (response != null) {
                // Joins code and message with a pipe, so code "X" and message "Y" give "X|Y".
                retInfo = response.getRetCode() + "|" + response.getRetMsg();
                // Decodes the raw response body as UTF-8. Any exception, including the
                // NullPointerException from null byte data, leaves detail as "".
                try {
                    detail = new String(response.getBytedata(), "utf-8");
                } catch (Exception e) {

                }
            }

            DetailTLog.e(callerId,
                    DetailTLog.logMsg(new TLogInfo.Builder()
                            .position("executeFailureBlock")
                            .errorMsg(retInfo)
                            .params(params)
                            .detail(detail)
                            .level(2)
                            .build()));
        } catch (Throwable e) {
            // Logs under the fixed tag "TBFlowTracer" instead of callerId, with the throwable
            // attached.
            DetailTLog.e("TBFlowTracer", "touchMainRequestNetWorkError", e);
        }
    }

    /**
     * The desc data and desc template helpers all use ADT_004. The position names the request and,
     * with the Success suffix, its completion.
     */
    public static void touchDescDataRequestSend(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("loadProductDataPool")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    public static void touchDescDataRequestSuccess(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("loadProductDataPoolSuccess")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    public static void touchDescTemplateRequestSend(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("loadProductTemplate")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    public static void touchDescTemplateRequestSuccess(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("loadProductTemplateSuccess")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    /**
     * The template failure entry has no errorMsg and uses level 1. It identifies the failure only
     * by position "productTemplate" and the url param.
     */
    public static void touchDescTemplateRequestError(String callerId, String detailUrl) {
        // Wraps detailUrl as the only params entry, keyed "url".
        HashMap paramsMap = SingleEntryMap.createMap(1, "url", detailUrl);
        DetailTLog.e(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("productTemplate")
                        .level(1)
                        .params(paramsMap)
                        .build()));
    }

    /**
     * Pairs with touchDetailNoWeexUrl under ADT_006 and marks the point where the web view is
     * rendered.
     */
    public static void touchWebViewRend(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("renderWebview")
                        .errorMsg("ADT_006")
                        .level(0)
                        .build()));
    }

    /**
     * Refresh send and success share ADT_005, which keeps them separate from the initial load's
     * ADT_004.
     */
    public static void touchRefreshDetailRequestSend(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("reloadData")
                        .errorMsg("ADT_005")
                        .level(0)
                        .build()));
    }

    public static void touchRefreshDetailRequestSuccess(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("handleRequestDataEvent")
                        .errorMsg("ADT_005")
                        .level(0)
                        .build()));
    }

    /**
     * Reloading H5 desc content reuses ADT_004 with position "reloadH5Data".
     */
    public static void touchH5DescUrlLoad(String callerId) {
        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("reloadH5Data")
                        .errorMsg("ADT_004")
                        .level(0)
                        .build()));
    }

    /**
     * Although it reports an error, this entry is written with DetailTLog.i at level 0 under
     * ADT_004.
     */
    public static void touchIsvGetUrlError(String callerId, Map paramsMap, String method, String apiVersion) {
        // Builds the detail from version, method and the map's toString. For example, "1.0", "get"
        // and a map printing "{a=b}" give "1.0::get::{a=b}". A null paramsMap prints as "null".
        String detail = apiVersion + "::" + method + "::" + paramsMap;

        DetailTLog.i(callerId,
                DetailTLog.logMsg(new TLogInfo.Builder()
                        .position("isvGetUrlError")
                        .errorMsg("ADT_004")
                        .level(0)
                        .detail(detail)
                        .build()));
    }

    /**
     * Does no formatting of its own and hands the context straight to DetailTLog.uploadLog.
     */
    public static void uploadTrace(Context context) {
        DetailTLog.uploadLog(context);
    }
}
