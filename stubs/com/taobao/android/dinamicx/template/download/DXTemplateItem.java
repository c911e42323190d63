// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.template.download): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public String templateUrl;
    public String version;

    public String getIdentifier() {
        return null;
    }
}
