// Stand-in for StageType from the maker's SDK (com.alibaba.android.spindle.stage): only the members the app calls.
package com.alibaba.android.spindle.stage;

public class StageType {
    public static final String STAGE_START = "STAGE_START";
    public static final String STAGE_END = "STAGE_END";
    public String name() {
        return null;
    }
}
