/*
 * Reads or sets the brightness of one activity window for two actions. It uses the host context
 * when that is an Activity, otherwise the top of the running page stack. Reading reports the
 * window's own brightness override, falling back to the system setting scaled to 0 to 1. Setting
 * changes only that window's attributes. Any other action returns false.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = {"get_brightness","set_brightness"},runOnMainThread = true,securityLevel = 0)
public class BrightnessPlugin extends JsApiPlugin {
		
		@Override
		protected boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
				Activity aty = mContext instanceof Activity ? (Activity)mContext : RunningPageStack.getTopActivity();
				if("get_brightness".equals(action)){
						float curBirghtness = getActivityBrightness(aty);
						// -1 means the window has no override and follows the system brightness.
						if(curBirghtness == -1F){
								// If the system setting is missing, the exception is swallowed and
								// -1 is reported as is.
								try {
										int defaultBri = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
										// The system setting runs from 0 to 255, so 128 becomes
										// about 0.502.
										curBirghtness = defaultBri/255F;
								} catch (Settings.SettingNotFoundException e) {
								}
						}
						CallBackResult result = new CallBackResult();
						result.addData("brightness",curBirghtness);
						callbackContext.success(result);
						return true;
				} else if("set_brightness".equals(action)){
						float curBirghtness = params.getFloatValue("brightness");
						// Values from -1 to 1 pass; -1 hands control back to the system
						// brightness. A missing key reads as 0, the dimmest setting.
						if(curBirghtness<-1 || curBirghtness>1){
								callbackContext.error("-1","brightness is invalid",true);
						}else{
								setActivityBrightness(aty,curBirghtness);
								callbackContext.success();
						}
						return true;
				}
				
				return false;
		}
		
		private float getActivityBrightness(Activity context) {
				return context.getWindow().getAttributes().screenBrightness;
		}
		
		private void setActivityBrightness(Activity context,float brightness){
				Window localWindow = context.getWindow();
				WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
				localLayoutParams.screenBrightness = brightness;
				// Changing the attribute object alone has no effect until it is written back to
				// the window here.
				localWindow.setAttributes(localLayoutParams);
		}
}
