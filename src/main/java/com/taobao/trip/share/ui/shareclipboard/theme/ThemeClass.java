package com.taobao.trip.share.ui.shareclipboard.theme;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ThemeClass implements Serializable {
}
