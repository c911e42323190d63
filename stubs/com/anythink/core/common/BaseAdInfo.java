// Stand-in for com.anythink.core.common.BaseAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class BaseAdInfo {
}
