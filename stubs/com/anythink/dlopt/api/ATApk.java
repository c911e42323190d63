// Stand-in for com.anythink.dlopt.api.ATApk of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.api;

public interface ATApk {
}
