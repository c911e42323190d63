/*
 * Handles a bridge call by building an action executor around the current ad model, running it on
 * the call's params map and reporting the outcome through the bridge callback.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import com.bytedance.sdk.component.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.component.bridge.core.BridgeCallback;
import com.bytedance.sdk.component.rule.Matcher2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.DeviceInfo2;
import com.bytedance.sdk.openadsdk.core.web.client.action.impl.ActionExecutor;
import com.bytedance.sdk.openadsdk.core.web.client.action.impl.ActionParams;

import java.util.Map;

@BridgeMethod
public class ApiResultHandler implements Matcher2 {
	@Override
	public boolean matches(Map<String, Object> inputParams, Map<String, Object> params, BridgeCallback context) {
		AdModel adModel = SdkContext.getAdModel(null);
		ActionParams actionParams = new ActionParams(adModel, null);
		actionParams.setSource(null);
		actionParams.setTag(null);
		// Before execute runs, the executor has confirmation, silent and tracking all set to
		// false, and its listener, event tag and extra cleared, so the params map is its only real
		// input.
		ActionExecutor executor = new ActionExecutor(actionParams, null, null, new DeviceInfo2(null), null);
		executor.setRequireConfirm(false);
		executor.setSilent(false);
		executor.setTracking(false);
		executor.setListener(null);
		executor.setEventTag(null);
		executor.setExtra(null);
		if (executor.execute(params)) {
			context.onSuccess(params);
		} else {
			context.onFailure(params);
		}
		// Returns true whether execution succeeded or not; the outcome is reported only through
		// onSuccess or onFailure, and each receives the same params map.
		return true;
	}
}
