package com.taobao.trip;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AppShortcutData implements Serializable {

    public List<AppShortcutItem> shortcuts;
}
