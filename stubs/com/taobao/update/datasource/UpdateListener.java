// Stand-in for the update SDK (com.taobao.update.datasource): only the members the app calls; no service behind it.
package com.taobao.update.datasource;

public interface UpdateListener {
}
