/*
 * Plays one system beep at a volume taken from the call's parameters and reports success once the
 * tone starts.
 */
package mivevan.android.jsbridge.plugin;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "beep",securityLevel = 0)
public class Beep extends JsApiPlugin {
	/**
	 * Executes the request.
	 */
	@Override
	public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
		try {
			Object volumn;

			// The "volumn" key is read only when "volume" is absent.
			if (params.containsKey("volume")){
				volumn = params.get("volume");
			}else {
				volumn = params.get("volumn");
			}

			// Default volume used when the value is missing, is not an Integer, or lies outside 0
			// to 100. For example, 150 or "50" as a string both give 20.
			int tVolumn = 20;
			if (volumn != null && volumn instanceof Integer) {
				int temp = (Integer) volumn;
				if (temp<=100 && temp>=0) {
					tVolumn = temp;
				}
			}
			ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, tVolumn);
			tone.startTone(ToneGenerator.TONE_PROP_BEEP);
			callbackContext.success();

		} catch (Throwable e) {
			// Failures are only logged; the callback gets neither success nor error.
			JsBridgeLogger.e("Beep", e.getMessage(),e);
		}
		return true;
	}

}
