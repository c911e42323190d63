// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.request): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core.request;

public class MtopRequest {
}
