// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.notification): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.notification;

import java.util.List;

public class DXNotificationResult {
    public Object finishedTemplateItems;
    public Object templateUpdateRequestList;
    public List failedTemplateItems;
}
