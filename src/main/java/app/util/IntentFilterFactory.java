/*
 * Builds an IntentFilter that matches intents whose action is action1 or action2, with no
 * categories or data set.
 */
package app.util;

import android.content.IntentFilter;

public final class IntentFilterFactory {
    
    public static IntentFilter createIntentFilter(String action1, String action2) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action1);
        intentFilter.addAction(action2);
        return intentFilter;
    }
}
