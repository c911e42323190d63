package mivevan.android.appcompat;

import java.util.List;

/**
 * One rule of the toast text mapping: a toast whose text contains an include and no exclude
 * shows showText instead.
 */
public class BlockMappingConfig {
    public String showText;
    public List<String> includes;
    public List<String> excludes;
}
