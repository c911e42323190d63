// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.template.download): names one template version; keeps what it is given.
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public String templateUrl;
    public long version;

    /** The template's name and version, which together tell one template from another. */
    public String getIdentifier() {
        return name + "_" + version;
    }
}
