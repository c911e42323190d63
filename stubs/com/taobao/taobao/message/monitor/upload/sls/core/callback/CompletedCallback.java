// Stand-in for the Taobao SDK package com.taobao.taobao.message.monitor.upload.sls.core.callback (com.taobao.taobao.message.monitor.upload.sls.core.callback): only the members the app calls; no service behind it.
package com.taobao.taobao.message.monitor.upload.sls.core.callback;

public class CompletedCallback {
}
