// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.request): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.request;

public class MtopRequest extends AbsNetRequest {
}
