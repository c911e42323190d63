// Stand-in for AliAIHardware from the maker's SDK (com.ali.alihadeviceevaluator): only the members the app calls.
package com.ali.alihadeviceevaluator;

public class AliAIHardware {
    public void onForeground() {
    }
    public int getScore() {
        return 0;
    }
    public static int scoreToLevel(int a0) {
        return 0;
    }
}
