// Stand-in for the MTOP gateway client (mtopsdk): keeps the after-filters in order and runs them.
package mtopsdk.framework.manager.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;

public abstract class AbstractFilterManager implements FilterManager {
    public static final String CONTINUE = "CONTINUE";
    public static final String STOP = "STOP";

    protected final List<IAfterFilter> afterFilters = new CopyOnWriteArrayList<>();

    @Override
    public void addAfter(IAfterFilter filter) {
        if (filter != null) {
            afterFilters.add(filter);
        }
    }

    @Override
    public String callback(MtopContext context) {
        for (IAfterFilter filter : afterFilters) {
            if (STOP.equals(filter.b(context))) {
                return STOP;
            }
        }
        return CONTINUE;
    }
}
