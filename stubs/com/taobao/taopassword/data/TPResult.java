// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

import com.taobao.android.dxcontainer.DXContainerModel;
import java.util.Map;

public class TPResult {
    public String c;
    public String b;
    public String a;
    public String password;
    public TPResult extendsParam;
    public String errorCode;
    public String errorMsg;
    public Object bizId;
    public String url;
    public String bizData;

    public DXContainerModel size() {
        return null;
    }
    public Object remove(String p0) {
        return null;
    }
    public void putAll(Map p0) {
        
    }
}
