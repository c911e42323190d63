// Stand-in for com.meishu.sdk.core.domain.SdkAdInfo of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.domain;

public class SdkAdInfo {
}
