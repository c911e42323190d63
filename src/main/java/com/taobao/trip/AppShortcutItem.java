package com.taobao.trip;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AppShortcutItem implements Serializable {

    public String disabledMessage;
    public String iconResName;
    public String iconUrl;
    public String id;
    public String longLabel;
    public String shortLabel;
    public String ttid;
    public String url;
}
