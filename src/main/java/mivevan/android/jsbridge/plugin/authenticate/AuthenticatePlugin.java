/*
 * Exposes the device's local authentication checks and prompt to JavaScript callers as a bridge
 * plugin. execute first binds a fresh LocalAuthPlugin to the top activity, then dispatches on the
 * action name. The three query actions answer at once through success, carrying either a value
 * under "success" or a wrapped error under "error". "authenticate" turns the JSON "options" and
 * "config" objects into Messages objects and answers later from the Messages.Result callback.
 * wrapError gives every error path the same three-element list.
 */
package mivevan.android.jsbridge.plugin.authenticate;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The method names declared here are the same strings that execute switches on.
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(securityLevel = 1, method = {"is_device_supported",
        "can_check_biometrics",
        "get_available_biometrics",
        "authenticate"})
public class AuthenticatePlugin extends JsApiPlugin {
    // TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
    // yield defValue; for example, config {"reason":""} gives the default reason.
    private String getStringOrDefault(JSONObject jsonObject, String key, String defValue){
        String value = jsonObject.getString(key);
        if(TextUtils.isEmpty(value)){
            return defValue;
        }
        return value;
    }

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callBackContext) {
        // A new LocalAuthPlugin is created for every call and bound to whatever activity is on top
        // at that moment, so services always come from the currently visible page.
        LocalAuthPlugin plugin = new LocalAuthPlugin();
        // instanceof is false for null, so having no top activity also takes the error branch.
        if (RunningPageStack.getTopActivity() instanceof FragmentActivity) {
            plugin.setServicesFromActivity((FragmentActivity)RunningPageStack.getTopActivity());
        } else {
            CallBackResult callBackResult = new CallBackResult();
            callBackResult.addData("error","当前页面不可用");
            callBackContext.error(callBackResult);
            // Returning here skips the switch entirely, because no plugin services were set.
            return true;
        }
        switch (action) {
            case "is_device_supported":
                // A Throwable from the query is still delivered through success(), so the caller
                // has to check for an "error" key rather than rely on the callback type.
                CallBackResult callBackResult = new CallBackResult();
                try {
                    callBackResult.addData("success", plugin.isDeviceSupported());
                }catch (Throwable t){
                    ArrayList<Object> wrapError = wrapError(t);
                    callBackResult.addData("error",wrapError);
                }
                callBackContext.success(callBackResult);
                break;
            case "can_check_biometrics":
                CallBackResult result = new CallBackResult();
                try {
                    result.addData("success", plugin.deviceCanSupportBiometrics());
                }catch (Throwable t){
                    ArrayList<Object> wrapError = wrapError(t);
                    result.addData("error", wrapError);
                }
                callBackContext.success(result);
                break;
            case "get_available_biometrics":
                CallBackResult result2 = new CallBackResult();
                try {
                    result2.addData("success",plugin.getEnrolledBiometrics());
                }catch (Throwable t){
                    ArrayList<Object> wrapError = wrapError(t);
                    result2.addData("error",wrapError);
                }
                callBackContext.success(result2);
                break;
            case "authenticate":
                try {
                    // Both objects are required; if either is missing, a plain string error is
                    // sent instead of a CallBackResult.
                    JSONObject options = params.getJSONObject("options");
                    JSONObject config = params.getJSONObject("config");
                    if(options != null && config != null){
                        final CallBackResult callBackResult1 = new CallBackResult();
                        Messages.AuthOptions authOptions = new Messages.AuthOptions();
                        // getBooleanValue returns false for absent keys, so every flag left out of
                        // options is off.
                        authOptions.setBiometricOnly(options.getBooleanValue("biometric_only"));
                        authOptions.setSensitiveTransaction(options.getBooleanValue("sensitive_transaction"));
                        authOptions.setSticky(options.getBooleanValue("sticky"));
                        authOptions.setUseErrorDialgs(options.getBooleanValue("use_error_dialogs"));

                        Messages.AuthStrings authStrings = new Messages.AuthStrings();
                        // Each prompt string falls back to a built-in default when its key is
                        // absent or empty.
                        authStrings.setReason(getStringOrDefault(config, "reason", "身份验证"));
                        authStrings.setBiometricHint(getStringOrDefault(config,"biometric_hint","身份验证"));
                        authStrings.setBiometricNotRecognized(getStringOrDefault(config,"biometric_not_recognized","无法识别,再试一次"));
                        authStrings.setBiometricRequiredTitle(getStringOrDefault(config,"biometric_required_title","身份验证请求"));
                        authStrings.setCancelButton(getStringOrDefault(config,"cancel_button","取消"));
                        authStrings.setDeviceCredentialsRequiredTitle(getStringOrDefault(config,"device_credentials_required_title","需要密码"));
                        authStrings.setDeviceCredentialsSetupDescription(getStringOrDefault(config,"device_credentials_setup_description","请设置密码"));
                        authStrings.setGoToSettingsButton(getStringOrDefault(config,"settings_button","去设置"));
                        authStrings.setGoToSettingsDescription(getStringOrDefault(config,"settings_description","您的设备上未设置生物识别身份验证。转到“设置>安全性”以添加生物识别身份验证"));
                        authStrings.setSignInTitle(getStringOrDefault(config,"sign_in_title","身份验证请求"));
                        // The callback may run after execute returns, which is why callBackResult1
                        // is final and captured by the anonymous class.
                        plugin.authenticate(authOptions, authStrings, new Messages.Result<Messages.AuthResult>() {
                            @Override
                            public void success(Messages.AuthResult result) {
                                Map<String, Object> map = new HashMap<>();
                                // "value" is true only for SUCCESS, while "status" carries the
                                // enum's index field, so the caller can tell the other outcomes
                                // apart.
                                map.put("value",result == Messages.AuthResult.SUCCESS);
                                map.put("status",result.index);
                                callBackResult1.addData("success",map);
                                callBackContext.success(callBackResult1);
                            }

                            @Override
                            public void error(Throwable error) {
                                ArrayList<Object> objects = wrapError(error);
                                callBackResult1.addData("error",objects);
                                callBackContext.error(callBackResult1);
                            }
                        });
                    }else{
                        callBackContext.error("参数错误");
                    }
                }catch (Throwable throwable){
                    ArrayList<Object> wrapError = wrapError(throwable);
                    CallBackResult callBackResult1 = new CallBackResult();
                    callBackResult1.addData("error",wrapError);
                    callBackContext.error(callBackResult1);
                }
                break;
        }
        // Every path through the switch reports true.
        return true;
    }

    @NonNull
    protected static ArrayList<Object> wrapError(@NonNull Throwable exception) {
        // Index 0 holds toString(), index 1 the simple class name, and index 2 the cause and full
        // stack trace. For example, IllegalStateException("x") with no cause gives
        // ["java.lang.IllegalStateException: x", "IllegalStateException", "Cause: null,
        // Stacktrace: ..."].
        ArrayList<Object> errorList = new ArrayList<>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }


}
