// Stand-in for the update SDK (com.taobao.update.framework): only the members the app calls; no service behind it.
package com.taobao.update.framework;

public class TaskContext {
}
