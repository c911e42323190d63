// Stand-in for SecurityGuardParamContext from the maker's SDK (com.alibaba.wireless.security.open): only the members the app calls.
package com.alibaba.wireless.security.open;

import java.util.Map;

/** The parameters of one signing request: it keeps what the caller sets. */
public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
