// Stand-in for ProtocolModel from the maker's SDK (com.ali.user.mobile.register): only the members the app calls.
package com.ali.user.mobile.register;

public class ProtocolModel {
    public String protocolTitle;
    public java.util.Map<String, String> protocolItems;
    public int protocolItemColor;
}
