// Stand-in for StageType from the maker's SDK (com.alibaba.android.spindle.stage): only the members the app calls.
package com.alibaba.android.spindle.stage;

public enum StageType {
    STAGE_START, STAGE_END;

}
