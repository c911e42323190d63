// Stand-in for the MTOP gateway client (mtopsdk): the response filters a client instance runs before a listener hears of a call.
package mtopsdk.framework.manager;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;

public interface FilterManager {
    void addAfter(IAfterFilter filter);

    /** Runs the after-filters in order; returns "STOP" when one of them holds the response back, else "CONTINUE". */
    String callback(MtopContext context);
}
