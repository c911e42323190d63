/*
 * Supplies the URC-tagged AppLogger, built through the builder registered with GetIt.
 */
package mivevan.android.unicorn.urc;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;

public class URCLogger {

    public static AppLogger getLogger() {
        return GetIt.get(AppLogger.Builder.class).build("URC", null);
    }
}
