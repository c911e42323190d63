// Stand-in for the messaging SDK (com.taobao.message.uibiz.chatparser): only the members the app calls; no service behind it.
package com.taobao.message.uibiz.chatparser;

public class WXConstantsOut {
    public static final String TARGETID = "TARGETID";
}
