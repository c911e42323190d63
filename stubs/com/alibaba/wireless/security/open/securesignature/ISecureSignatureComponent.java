// Stand-in for ISecureSignatureComponent from the maker's SDK (com.alibaba.wireless.security.open.securesignature): only the members the app calls.
package com.alibaba.wireless.security.open.securesignature;

public interface ISecureSignatureComponent {
    String signRequest(com.alibaba.wireless.security.open.SecurityGuardParamContext a0, String a1);
}
