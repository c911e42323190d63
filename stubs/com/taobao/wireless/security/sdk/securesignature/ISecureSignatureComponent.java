// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.securesignature (com.taobao.wireless.security.sdk.securesignature): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.securesignature;

import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext p0);
}
