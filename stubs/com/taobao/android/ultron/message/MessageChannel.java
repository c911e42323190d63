// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.message): only the members the app calls; no service behind it.
package com.taobao.android.ultron.message;

public class MessageChannel {
}
