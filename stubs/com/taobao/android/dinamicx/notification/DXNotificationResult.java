// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.notification): what one round of template downloads brought; keeps what it is given.
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;

public class DXNotificationResult {
    public List<DXTemplateItem> finishedTemplateItems;
    public List<DXTemplateUpdateRequest> templateUpdateRequestList;
    public List<DXTemplateItem> failedTemplateItems;
}
