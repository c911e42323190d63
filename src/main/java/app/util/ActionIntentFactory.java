/*
 * Builds an Intent carrying only the given action, with no package, component, data or extras set.
 */
package app.util;

import android.content.Intent;

public final class ActionIntentFactory {
    public static Intent createAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }
}
