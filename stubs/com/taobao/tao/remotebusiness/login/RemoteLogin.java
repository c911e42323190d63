// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness.login): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness.login;

public class RemoteLogin {
    public static void getLogin(Object p0) {
        
    }
}
