// Stand-in for the Taobao SDK package com.taobao.taopassword.check (com.taobao.taopassword.check): only the members the app calls; no service behind it.
package com.taobao.taopassword.check;

public class TPRegexLoaderAdapter {
    public String loadPriceRegex() {
        return null;
    }
    public String loadMatchAllRegex() {
        return null;
    }
    public String loadTypeCode() {
        return null;
    }
    public String c() {
        return null;
    }
    public String a() {
        return null;
    }
    public String b() {
        return null;
    }
}
