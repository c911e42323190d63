/*
 * Implements MediationAdLoadInfo without declaring any members of its own.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

public class gs implements MediationAdLoadInfo {
}
