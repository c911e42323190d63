// Stand-in for the Taobao SDK package com.taobao.taobao.message.monitor.upload.sls.core.http (com.taobao.taobao.message.monitor.upload.sls.core.http): only the members the app calls; no service behind it.
package com.taobao.taobao.message.monitor.upload.sls.core.http;

public class HttpMethod {
}
