/*
 * Starts a real-person identity verification for a token supplied by the page, then reports pass
 * or failure back through the callback. Before each run, it selects the verification environment
 * from the app's current environment state and initialises RPVerify. The native flow is always
 * used for rp_face_auth. For real_name_auth, a config switch decides between the native flow and
 * RPVerify.start, and the switch defaults to the native flow.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPDetail;
import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.google.auto.service.AutoService;
import com.taobao.mtop.MtopWVPluginRegister;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import app.util.UniApiStateHelper;

@JsApiMetaData(method = {"real_name_auth", "rp_face_auth"}, securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class RealNameAuthPlugin extends JsApiPlugin {
    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callBackContext) {
        // A null params or an empty token returns true without ever calling the callback.
        if (params != null) {
            final String token = params.getString("token");
            if (!TextUtils.isEmpty(token)) {
                RPEnv env = RPEnv.ONLINE;
                // the state code is the ordinal of the current EnvConstant
                switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
                    // Both daily environments share RPEnv.DAILY, PRECAST maps to PRE, and every
                    // other state falls back to ONLINE.
                    case DAILY:
                    case DAILY2:
                        env = RPEnv.DAILY;
                        break;
                    case PRECAST:
                        env = RPEnv.PRE;
                        break;
                    default:
                        env = RPEnv.ONLINE;
                        break;
                }
                // Initialisation runs on every call, before either start path, with the
                // application-wide context rather than the page context.
                RPVerify.init(StaticContext.getContext(), env);
                MtopWVPluginRegister.a();
                // Defaults to true, so when the key is missing real_name_auth also takes the
                // native path; only an explicit false sends it to RPVerify.start.
                boolean  enable = UniApi.getConfigService().getBoolean("h5container", "real_name_auth_enable",true);
                if("rp_face_auth".equals(action) || enable){
                    RPVerify.startByNative(mContext, token, new RPEventListener() {
                        @Override
                        public void onFinish(RPResult auditResult, RPDetail rpDetail) {
                            // Only AUDIT_PASS counts as success, answered with an empty string;
                            // every other result forwards the detail's code and message as an
                            // error.
                            if (auditResult == RPResult.AUDIT_PASS) {
                                callBackContext.success("");
                            } else {
                                callBackContext.error(rpDetail.getCode(), rpDetail.getMsg(), true);
                            }
                        }
                    });
                }else{
                    RPVerify.start(mContext, token, new RPEventListener() {
                        @Override
                        public void onFinish(RPResult auditResult, RPDetail rpDetail) {
                            if (auditResult == RPResult.AUDIT_PASS) {
                                callBackContext.success("");
                            } else {
                                callBackContext.error(rpDetail.getCode(), rpDetail.getMsg(), true);
                            }
                        }
                    });
                }
            }
        }
        return true;
    }
}
