// Stand-in for the messaging SDK (com.taobao.message.feature.api.tools): only the members the app calls; no service behind it.
package com.taobao.message.feature.api.tools;

public class GetABCall {
}
