// Stand-in for the Taobao SDK package com.taobao.analysis.v3 (com.taobao.analysis.v3): only the members the app calls; no service behind it.
package com.taobao.analysis.v3;

public class FalcoNetworkAbilitySpan {
}
