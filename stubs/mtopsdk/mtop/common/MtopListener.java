// Stand-in for the MTOP gateway client (mtopsdk): marker for the callbacks a gateway call reports to.
package mtopsdk.mtop.common;

public interface MtopListener {
}
