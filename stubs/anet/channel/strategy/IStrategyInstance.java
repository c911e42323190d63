// Stand-in for the ANet network library (anet.channel): the connection-strategy store.
package anet.channel.strategy;

import android.content.Context;

public interface IStrategyInstance {
    void initialize(Context context);
}
