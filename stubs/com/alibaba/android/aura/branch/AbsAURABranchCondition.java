// Stand-in for AbsAURABranchCondition from the maker's SDK (com.alibaba.android.aura.branch): only the members the app calls.
package com.alibaba.android.aura.branch;

public class AbsAURABranchCondition {
    public boolean conditionValue(java.util.Map<String, String> params) {
        return false;
    }
    public void onCreate(com.alibaba.android.aura.AURAUserContext context) {
    }
    public void onDestroy() {
    }
}
