/*
 * Records staged performance timings for the detail page into the StageTrace that the current
 * Activity or Context exposes through IStageTrace, and for some calls also into an APM procedure.
 * Every helper first resolves the trace with getStageTrace and returns false when the context
 * provides none. Otherwise it forwards to the trace and returns true. Any Throwable is swallowed
 * and also yields false. The nested interfaces hold the scene, stage, parameter and error names
 * that are passed as string keys.
 */
package com.taobao.android.detail.core.perf;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.spindle.stage.StageProfile;
import com.alibaba.android.spindle.stage.StageTrace;
import com.alibaba.android.spindle.stage.StageType;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.monitor.procedure.IProcedure;
import com.taobao.monitor.procedure.ProcedureManagerProxy;

import java.util.HashMap;
import java.util.Map;

public class StageTraceUtils {

    public static final String DETAIL_BIZ_NAME = "Page_Detail";

    /**
     * Constant keys only: the methods below take scene and stage as free strings, so nothing
     * checks that a name comes from one of these groups.
     */
    public interface SCENE {

        String FCP = "ProductDetail_FirstScreen";

        String FCP_CACHE = "ProductDetail_FirstScreen_Cache";

        @Deprecated
        String FCP_ROOT = "fcp_root";

    }

    public interface STAGE_FCP {

        String DETAIL_NAV = "detailNav";

        @Deprecated
        String DEBUG_NAV_START_ACTIVITY = "detailNavStartActivity";

        @Deprecated
        String DEBUG_NAV_NAVIGATOR = "detailNavNavigator";

        String CHECK_ENABLE = "checkEnable";

        String DETAIL_REFRESH_LAYOUT = "detailRefreshLayout";

        String CONTAINER_INIT = "containerInit";

        String MAINPIC_DATA_PROCESS = "mainPicDataProcess";

        String DETAIL_DATA_PROCESS = "detailDataProcess";

        String ULTRON_DATA_PROCESS = "ultronDataProcess";

        String NETWORK_REQUEST = "networkRequest";

        String DETAIL_RENDER = "viewRender";

        String MAINPIC_VIEW_CREATE = "mainPicViewCreate";

        String MAINPIC_VIEW_RENDER = "mainPicViewRender";

        String ULTRON_RENDER_VIEW = "ultronRenderView";

        String VISIBLE = "visible";

        String VISIBLE_INTERVALS = "visibleIntervals";

        String PRELOAD_VISIBLE = "preload_visible";
    }

    public interface STAGE_FCP_CACHE {

        String CACHE_VISIBLE = "cache_visible";

        String CACHE_NETWORK_REQUEST = "cache_networkRequest";

    }

    public interface STAGE_FCP_AURA_CACHE {

        @Deprecated
        String CACHE_AURA_VISIBLE = "cache_aura_visible";

    }

    public interface STAGE_FCP_AURA {

        String AURA_PRELOAD_VISIBLE = "aura_preload_visible";

        String AURA_VISIBLE = "aura_visible";

        String AURA_VISIBLE_INTERVALS = "aura_visibleIntervals";

    }

    public interface GlobalParams {

        String ITEM_ID = "itemId";

        String IS_PRE_FETCH = "isPreFetch";
    }

    public interface QuickDebugError {

        String NET = "errorNet";

        String PLACE_HOLDER = "errorPlaceHolder";

        String REDIRECT_URL_URL = "errorRedirectUrl";

        String RETRY_REQUEST = "retryRequest";

    }

    private static HashMap<Activity, StageTraceUtils> instances = new HashMap<>();

    /**
     * add a scene to this StageTrace
     */
    @Deprecated
    public static boolean addScene(Context context, String scene, String inStepName, StageType inStepType) {
        // Returns false on a missing trace or any thrown error, and true once the scene call
        // completes; it accepts any Context, while the APM helpers require an Activity.
        try {
            StageTrace stageTrace = getStageTrace(context);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.c(scene, inStepName, inStepType);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * add a scene and report to apm and stageTrace
     */
    private static boolean addSceneWithAPM(Activity activity, String scene, String inStepName,
                                          StageType inStepType) {
        // Unlike addScene, this passes the activity into the trace call and logs scene, stage and
        // type afterwards. A null step type makes the log line throw after the trace call, and the
        // catch turns the result into false.
        try {
            StageTrace stageTrace = getStageTrace(activity);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.d(scene, inStepName, inStepType, activity);
            DetailTLog.d("DetailTracing", "scene:" + scene + " stage:" + inStepName + " type=" + inStepType.name());
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * add a StageProfile to this StageTrace
     */
    public static boolean addStage(Activity activity, String inStepName, StageProfile profile) {
        try {
            StageTrace stageTrace = getStageTrace(activity);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.e(inStepName, profile);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }


    /**
     * add Stage and report to apm
     */
    public static boolean addStageWithAPM(Activity activity, String scene, StageProfile stageProfile) {
        try {
            StageTrace stageTrace = getStageTrace(activity);
            if (stageTrace == null) {
                return false;
            }
            // With a null profile nothing is recorded, and the log line below dereferences it, so
            // the catch turns the call into false.
            if (stageProfile != null) {
                stageTrace.e(scene, stageProfile);
                // The procedure found for this activity receives the profile's a, b and c fields
                // only when it exists and m() returns true; the trace records the profile either
                // way.
                IProcedure procedure = ProcedureManagerProxy.b.a(activity);
                if (procedure != null && procedure.m()) {
                    procedure.h(stageProfile.a, stageProfile.b, stageProfile.c);
                }
            }
            DetailTLog.d("DetailTracing", "scene:" + scene + " stage:" + stageProfile.a + " timeCost=" + stageProfile.d);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * add Stage and report to apm
     */
    public static boolean addStageWithAPM(Activity activity, String scene, StageProfile stageProfile, IProcedure procedure, Map<String, String> extraInfoMap) {
        // Here the caller supplies the procedure and the extra info, which go straight to the
        // trace together with the profile instead of being looked up as in the three-argument
        // overload. Because the log reads the profile after the trace call, a null profile still
        // reaches the trace before the caught exception makes the result false.
        try {
            StageTrace stageTrace = getStageTrace(activity);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.f(scene, stageProfile, procedure, extraInfoMap);
            DetailTLog.d("DetailTracing", "scene:" + scene + " stage:" + stageProfile.a + " timeCost=" + stageProfile.d);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * bizcontext 添加业务属性
     */
    public static boolean addBizContextValue(Context context, String bizName, String value) {
        try {
            StageTrace stageTrace = getStageTrace(context);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.a(bizName, value);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * add stage start
     */
    public static boolean addStageStart(Activity context, String stage, String extraInfo) {
        // The stage name is passed as the scene argument and extraInfo as the step name, and the
        // same mapping is used by addStageEnd.
        return addSceneWithAPM(context, stage, extraInfo, StageType.STAGE_START);
    }

    /**
     * add stage end
     */
    public static boolean addStageEnd(Activity context, String stage, String extraInfo) {
        return addSceneWithAPM(context, stage, extraInfo, StageType.STAGE_END);
    }

    /**
     * 失败时需要上报下
     */
    public static boolean reportError(Context context, String biz, String errorCode) {
        try {
            StageTrace stageTrace = getStageTrace(context);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.b(biz, errorCode);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * commit
     */
    public static boolean commit(Context activity) {
        try {
            StageTrace stageTrace = getStageTrace(activity);
            if (stageTrace == null) {
                return false;
            }
            stageTrace.g();
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Only contexts that implement IStageTrace yield a trace. Any other context gives null,
     * including a null context, since instanceof is false for null. Every helper above turns that
     * null into false; for example, an Activity without the interface makes addStageStart return
     * false without touching any procedure.
     */
    public static StageTrace getStageTrace(Context context) {
        StageTrace stageTrace = null;
        if (context instanceof IStageTrace) {
            stageTrace = ((IStageTrace) context).getStageTrace();
        }
        return stageTrace;
    }
}
