package com.zenvelix.android.so.config;

import java.io.Serializable;
import java.util.List;

/**
 * The remote library config: its version and the libraries it lists.
 */
public class SoConfig implements Serializable {
    public String version;
    public List<SoConfigItem> soList;
}
