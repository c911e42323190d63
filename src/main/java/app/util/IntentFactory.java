/*
 * Builds an Intent with the given action, limited by setPackage to components inside packageName.
 */
package app.util;

import android.content.Intent;

public final class IntentFactory {
    public static Intent createPackageIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return intent;
    }
}
