// Stand-in for com.anythink.core.common.entity.AdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.entity;

public class AdInfo {
}
