/*
 * Implements IMediationDrawTokenInfo without declaring any members of its own.
 */
package com.bytedance.sdk.openadsdk.mediation.info.manager;

import com.bytedance.sdk.openadsdk.mediation.IMediationDrawTokenInfo;

public class DrawTokenInfo implements IMediationDrawTokenInfo {
}
