// Stand-in for the password-share SDK (com.taobao.taopassword.request): the gateway request that looks a share password up; its fields are the call's data.
package com.taobao.taopassword.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoSharePasswordQuerypasswordRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.sharepassword.querypassword";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String passwordContent;
    private String passwordType;

    public void setPasswordContent(String passwordContent) {
        this.passwordContent = passwordContent;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
