package com.zenvelix.android.golayout.utils;

import java.util.HashMap;
import java.util.Map;

/** The layout attributes a view was given for drawing, by name ("_border_width", "_solid_color", ...). */
public class GoAttributes {
    public final Map<String, String> uiAttrs = new HashMap<>();
}
