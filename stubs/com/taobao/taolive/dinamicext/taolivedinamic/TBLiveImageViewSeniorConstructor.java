// Stand-in for the live-room SDK (com.taobao.taolive.dinamicext.taolivedinamic): only the members the app calls; no service behind it.
package com.taobao.taolive.dinamicext.taolivedinamic;

public class TBLiveImageViewSeniorConstructor {
}
