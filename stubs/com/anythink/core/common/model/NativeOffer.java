// Stand-in for com.anythink.core.common.model.NativeOffer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class NativeOffer {
}
