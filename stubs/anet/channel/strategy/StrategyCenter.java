// Stand-in for the ANet network library (anet.channel): the connection-strategy store; the plain HTTP transport has no strategies to load.
package anet.channel.strategy;

import android.content.Context;

public final class StrategyCenter {
    private static final IStrategyInstance INSTANCE = new IStrategyInstance() {
        @Override
        public void initialize(Context context) {
        }
    };

    private StrategyCenter() {
    }

    public static IStrategyInstance getInstance() {
        return INSTANCE;
    }
}
