/*
 * Service provider that returns a new ZenvelixPageLifecycleDispatcherImpl on every provide call.
 */
package mivevan.android.router;

import mivevan.android.getit.ServiceProvider;

public class ZenvelixPageLifecycleDispatcherImplProvider implements ServiceProvider {
    @Override
    public Object provide() {
        return new ZenvelixPageLifecycleDispatcherImpl();
    }
}
