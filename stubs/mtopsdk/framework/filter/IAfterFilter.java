// Stand-in for the MTOP gateway client (mtopsdk): a filter run on a call's response; answers "CONTINUE" or "STOP".
package mtopsdk.framework.filter;

import mtopsdk.framework.domain.MtopContext;

public interface IAfterFilter {
    String getName();

    String b(MtopContext mtopContext);
}
