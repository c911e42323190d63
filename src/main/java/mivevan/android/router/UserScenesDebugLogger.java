/*
 * Sends user-scene log lines to the navigator's static logger at debug level, under the same
 * Nav.ZenvelixNavigator tag the navigator uses.
 */
package mivevan.android.router;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.userscenes.UserScenesLogger;

public class UserScenesDebugLogger
implements UserScenesLogger {
    private static transient ISurgeon $surgeonFlag;

    UserScenesDebugLogger(ZenvelixNavigatorImpl zenvelixNavigatorImpl) {
    }

    /**
     * Forwards user-scene log lines to the navigator's logger at debug level.
     */
    @Override
    public void log(String log) {
        ISurgeon iSurgeon = $surgeonFlag;
        // If the flag supports "1", the call goes to surgeon$dispatch with this and the line
        // instead.
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            ZenvelixNavigatorImpl.logger.d("Nav.ZenvelixNavigator", log);
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, log});
        }
    }
}
