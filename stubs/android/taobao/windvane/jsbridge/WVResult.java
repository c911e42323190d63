// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

import org.json.JSONObject;

public class WVResult {
    public WVResult() {
    }
    public WVResult(String p0) {
    }

    public void setData(JSONObject p0) {
        
    }
    public void addData(String p0, String p1) {
        
    }
}
