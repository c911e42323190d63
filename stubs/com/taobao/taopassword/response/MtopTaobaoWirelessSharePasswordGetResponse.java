// Stand-in for the Taobao SDK package com.taobao.taopassword.response (com.taobao.taopassword.response): only the members the app calls; no service behind it.
package com.taobao.taopassword.response;

public class MtopTaobaoWirelessSharePasswordGetResponse {
}
