// Stand-in for the MTOP gateway client (mtopsdk): the state of one call as handed to response filters.
package mtopsdk.framework.domain;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopContext {
    /** The client instance. */
    public Mtop a;
    /** The request. */
    public MtopRequest b;
    /** The response. */
    public MtopResponse c;
    /** The transport settings. */
    public MtopNetworkProp d;
    /** The builder that sent the call. */
    public MtopBuilder n;
}
