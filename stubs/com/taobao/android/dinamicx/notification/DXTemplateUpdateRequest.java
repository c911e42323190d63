// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.notification): a template that was replaced by a newer version; keeps the new template.
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXTemplateUpdateRequest {
    public DXTemplateItem item;
}
