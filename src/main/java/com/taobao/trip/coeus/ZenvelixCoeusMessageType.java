package com.taobao.trip.coeus;

/**
 * The message types of the devtools socket. getType() is the number sent as "type" in each
 * envelope and compared with the "type" of each incoming message.
 */
public enum ZenvelixCoeusMessageType {
    CoeusWSMessageTypeCommonReqLogin(1001),
    CoeusWSMessageTypeDebuggerFrontAppLog(2001),
    CoeusWSMessageTypeDebuggerServerLogsForURL(2002),
    CoeusWSMessageTypeDebuggerSendLogsForURL(2003),
    CoeusWSMessageTypeDebuggerServerCookie(2004),
    CoeusWSMessageTypeDebuggerSendCookie(2005),
    CoeusWSMessageTypeDebuggerSendAccessPageContent(2006),
    CoeusWSMessageTypeDebuggerServerSandbox(2007),
    CoeusWSMessageTypeDebuggerSendSandbox(2008);

    private final int type;

    ZenvelixCoeusMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
