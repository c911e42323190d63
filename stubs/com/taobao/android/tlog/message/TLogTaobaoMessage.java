// Stand-in for the Taobao SDK package com.taobao.android.tlog.message (com.taobao.android.tlog.message): only the members the app calls; no service behind it.
package com.taobao.android.tlog.message;

public class TLogTaobaoMessage {
}
