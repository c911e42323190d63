/*
 * Empty class: it declares no fields, no methods and no explicit constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.init.fx.fx.fx;

public class u {
}
