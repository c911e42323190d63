// Stand-in for ABContext from the maker's SDK (com.alibaba.ut.abtest.internal): only the members the app calls.
package com.alibaba.ut.abtest.internal;

import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentActivateGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the A/B test SDK's context: j() is the context, n() its activation service.
 * No A/B test server is here, so an activated group is only kept, not reported.
 */
public class ABContext {
    private static final ABContext INSTANCE = new ABContext();
    private final ActivateService activateService = new ActivateService();

    public static ABContext j() {
        return INSTANCE;
    }

    public ActivateService n() {
        return activateService;
    }

    /** Takes the experiment groups the app activates. */
    public static class ActivateService {
        private final List<ExperimentActivateGroup> activated = new CopyOnWriteArrayList<>();

        public void k(ExperimentActivateGroup group) {
            if (group != null) {
                activated.add(group);
            }
        }
    }
}
