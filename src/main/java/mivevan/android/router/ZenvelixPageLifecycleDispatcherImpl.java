package mivevan.android.router;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.google.auto.service.AutoService;

import mivevan.android.getit.annotations.Singleton;

/**
 * Registered as the ZenvelixPageLifecycleDispatcher service. It declares no members of its own
 * besides the dispatch flag.
 */
@AutoService({ZenvelixPageLifecycleDispatcher.class})
@Singleton
public class ZenvelixPageLifecycleDispatcherImpl implements ZenvelixPageLifecycleDispatcher {
    private static transient ISurgeon $surgeonFlag;
}
