// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

public class CheckResult {
    public boolean a;
    public boolean matched;
    public String passwordType;
    public boolean silentCheck;
    public boolean inHistory;
    public Object isPassed;
    public String action;
}
