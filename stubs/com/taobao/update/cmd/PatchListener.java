// Stand-in for the update SDK (com.taobao.update.cmd): only the members the app calls; no service behind it.
package com.taobao.update.cmd;

public class PatchListener {
}
