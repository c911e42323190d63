// Stand-in for the Taobao SDK package com.taobao.taopassword.request (com.taobao.taopassword.request): only the members the app calls; no service behind it.
package com.taobao.taopassword.request;

public class MtopTaobaoSharePasswordQuerypasswordRequest {
    public void setPasswordContent(String p0) {
        
    }
    public void setPasswordType(String p0) {
        
    }
}
