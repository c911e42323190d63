// Stand-in for the Alimama ad SDK (com.taobao.alimama.net): only the members the app calls; no service behind it.
package com.taobao.alimama.net;

public class NetRequestManager {
}
